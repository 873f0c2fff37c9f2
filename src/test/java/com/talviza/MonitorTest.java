package com.talviza;

import static org.junit.Assert.assertEquals;

import com.integ.janoslib.iolog.DigitalInputsIoLogMonitor;
import com.integ.janoslib.protocols.modbus.connections.SerialModbusConnection;
import com.integpg.janoslib.system.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;

/**
 * Drives one TransmissionMonitor, as Main starts it, through the controller's inputs and the flow
 * sensor's registers. Each test class runs in its own JVM, and each test leaves every input off.
 */
public abstract class MonitorTest {
	static final String APP = Application.getAppName();
	private static final File DATA = new File("flash", APP);
	static final String MONITOR_LOG = APP + "_transmissionlog.log";
	static final String SESSION_LOG = "temp/" + APP + "_transmissionsession.log";
	static final String ENGINEERING_HEADER = "Sensor Id, Start Time, End Time, Quantity, Source Tank, Destination Tank, Totalized Value \r\n";
	private static final PrintStream STDOUT = System.out;
	final ByteArrayOutputStream _printed = new ByteArrayOutputStream();

	static void start(String setting) throws IOException {
		Files.deleteIfExists(Paths.get(MONITOR_LOG));
		Files.deleteIfExists(Paths.get(SESSION_LOG));
		registry(setting);
		SerialModbusConnection.setSensorRegister(1049, 12345);
		new TransmissionMonitor().init();
	}

	@Before
	public void clear() throws IOException {
		registry("");
		File[] files = DATA.listFiles();
		for (int i = 0; null != files && i < files.length; i++) {
			files[i].delete();
		}
		System.setOut(new PrintStream(_printed, true));
	}

	@After
	public void restore() {
		System.setOut(STDOUT);
	}

	static void registry(String... settings) throws IOException {
		StringBuilder text = new StringBuilder();
		for (String setting : settings) {
			text.append("AppData/").append(APP).append('/').append(setting).append('\n');
		}
		Files.write(Paths.get("registry.properties"), text.toString().getBytes());
	}

	// Steps such as "2+ 5-" turn input 2 on and input 5 off.
	static void inputs(String steps) {
		for (String step : steps.split(" ")) {
			DigitalInputsIoLogMonitor.setInput(Integer.parseInt(step.substring(0, step.length() - 1)), step.endsWith("+"));
		}
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)));
	}

	// The day's file of that type, its times replaced by T.
	static String csv(String type) throws IOException {
		File[] files = DATA.listFiles((dir, name) -> name.startsWith(type + "_1_"));
		assertEquals(1, files.length);
		return read(files[0].getPath()).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "T");
	}
}
