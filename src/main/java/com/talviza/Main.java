/*
 * Starts the program by building a TransmissionMonitor and calling its init.
 */
package com.talviza;

public class Main {
	public static void main(String[] args) {
		new TransmissionMonitor().init();
	}
}
