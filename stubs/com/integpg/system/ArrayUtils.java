// Stand-in for the controller runtime's array helpers.
package com.integpg.system;

import java.nio.ByteBuffer;

public class ArrayUtils {
	// The big-endian 32-bit int at offset.
	public static int getInt(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 4).getInt();
	}
}
