// Stand-in for the controller library's file helpers.
package com.integpg.janoslib.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void appendAllBytes(String file, byte[] bytes) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file, true)) {
			out.write(bytes);
		}
	}
}
