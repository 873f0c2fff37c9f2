// Stand-in for the controller library's hex helpers.
package com.integpg.janoslib.utils;

public class HexUtils {
	public static String bytesToHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
