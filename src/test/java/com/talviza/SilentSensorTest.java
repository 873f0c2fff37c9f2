package com.talviza;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

// The slave id is read once at the start, so the monitor starts with one that nothing answers.
public class SilentSensorTest extends MonitorTest {

	@BeforeClass
	public static void start() throws IOException {
		start("ModbusSlaveId=7");
	}

	@Test
	public void aSensorThatGivesNoAnswerLogsMinusOne() throws IOException {
		inputs("2+ 5+ 5- 2-");
		assertTrue(csv("Engineering").endsWith(", 1, 1, -1.00 units\r\n"));
	}
}
