package com.talviza;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

// A slave id that is no number makes the Modbus setup fail at the start.
public class FailedModbusSetupTest extends MonitorTest {

	@BeforeClass
	public static void start() throws IOException {
		start("ModbusSlaveId=none");
	}

	@Test
	public void aFailedSensorReadStillEndsTheSession() throws IOException {
		inputs("2+ 5+ 5- 6+ 6- 2-");
		assertTrue(csv("Engineering").endsWith(", 1, 1, -1.00 units\r\n1, T, T, 0 units, 1, 2, -1.00 units\r\n"));
	}
}
