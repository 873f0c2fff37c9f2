/*
 * Checks the logs, daily CSV files and printed mails of one monitor started with
 * TotalizerMultiplier=2 and 12345 in sensor register 1049.
 */
package com.talviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransmissionMonitorTest extends MonitorTest {

	@BeforeClass
	public static void start() throws IOException {
		start("TotalizerMultiplier=2");
	}

	@Test
	public void startLogsTheSensorsTotalizedFlow() throws IOException {
		String log = read(MONITOR_LOG);
		// The reply is the byte count 04, then the registers 0000 and 3039, which is 12345.
		assertTrue(log, log.contains("modbus resonse bytes: 0400003039"));
		// 2469.0 is 12345 / 10 × 2, while the CSV rows below show 1234.50 without the multiplier.
		assertTrue(log, log.contains("totalized flow from sensor is 2469.0"));
	}

	@Test
	public void selectingADestinationStartsASessionAndClearingItEndsIt() throws IOException {
		// With the default lists, input 3 is source tank 2 and input 7 is destination tank 3.
		inputs("3+ 7+ 7- 3-");
		assertTrue(read(MONITOR_LOG).contains("start session from source tank 2 to destination tank 3"));
		assertEquals("Sensor Id, Start Time, End Time, Quantity, Source Tank, Destination Tank\r\n1, T, T, 0 units, 2, 3\r\n", csv("Production"));
	}

	@Test
	public void pulsesCountOnlyWhileASessionIsOpen() throws IOException {
		registry("TotalizerQtyPerPulse=2.5");
		// Only the two pulses between 5+ and 5- count, and 2 × 2.5 gives 5 units.
		inputs("2+ 1+ 1- 5+ 1+ 1- 1+ 1- 5- 1+ 1- 2-");
		assertTrue(csv("Production").endsWith("5 units, 1, 1\r\n"));
		assertTrue(read(SESSION_LOG).contains("transmission totalized pulses was 2 for a totalized value of 5"));
	}

	@Test
	public void sessionsOfADayAddRowsUnderOneHeader() throws IOException {
		inputs("2+ 5+ 5- 6+ 6- 2-");
		String row = "1, T, T, 0 units, 1, %d, 1234.50 units\r\n";
		assertEquals(ENGINEERING_HEADER + String.format(row, 1) + String.format(row, 2), csv("Engineering"));
		assertTrue(csv("Production").endsWith("0 units, 1, 1\r\n1, T, T, 0 units, 1, 2\r\n"));
	}

	@Test
	public void eachFileIsMailedToItsRecipientsButNone() throws IOException {
		registry("EngineeringEmailRecipients=eng@mill.test", "ProductionEmailRecipients=None, prod@mill.test");
		inputs("2+ 5+ 5- 2-");
		String printed = _printed.toString();
		// Two mails go out, one to Engineering's address and one to Production's, and None is sent
		// nothing.
		assertEquals(2, printed.split("MAIL to: ").length - 1);
		assertTrue(printed, printed.contains("MAIL to: eng@mill.test\nsubject: Engineering Flour Tranmission Log Report"));
		assertTrue(printed, printed.contains("MAIL to: prod@mill.test\nsubject: Production Flour Tranmission Log Report"));
		assertTrue(printed, printed.contains("attachment: flash/" + APP + "/Production_1_"));
	}

	@Test
	public void aSessionKeepsTheTanksItStartedWith() throws IOException {
		// The pulse after the first destination's input turns off still counts.
		inputs("2+ 5+ 3+ 6+ 2- 5- 1+ 1- 6- 3-");
		// 6+ moved the selection to destination 2, so 5- changes nothing and 6- ends the session,
		// which is still logged as tanks 1 and 1.
		assertEquals(ENGINEERING_HEADER + "1, T, T, 1 units, 1, 1, 1234.50 units\r\n", csv("Engineering"));
	}
}
