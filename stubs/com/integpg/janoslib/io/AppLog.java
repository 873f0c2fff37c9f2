// Stand-in for the controller library's application log: standard output and standard error.
package com.integpg.janoslib.io;

public class AppLog {
	public static void info(String message) {
		System.out.println(message);
	}

	public static void error(String message, Throwable t) {
		System.err.println(message);
		t.printStackTrace();
	}
}
