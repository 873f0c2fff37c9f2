// Stand-in for the controller's runtime: its digital inputs and their counters, held in memory.
package com.integpg.system;

public class JANOS {
	private static final boolean[] INPUTS = new boolean[33];
	private static final int[] COUNTERS = new int[33];

	public static synchronized int getInputCounter(int index) {
		return COUNTERS[index + 1];
	}

	// Sets input (numbered from 1) and tells whether it changed; each off-to-on change counts once.
	public static synchronized boolean setInput(int input, boolean on) {
		if (INPUTS[input] == on) {
			return false;
		}
		INPUTS[input] = on;
		if (on) {
			COUNTERS[input]++;
		}
		return true;
	}
}
