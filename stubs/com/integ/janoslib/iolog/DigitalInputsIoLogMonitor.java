// Stand-in for the controller library's digital input monitor, driven by the controller's console on standard input.
package com.integ.janoslib.iolog;

import com.integ.janoslib.protocols.modbus.connections.SerialModbusConnection;
import com.integpg.system.JANOS;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DigitalInputsIoLogMonitor {
	// Every monitor watches the same inputs, so one list serves the listeners of all of them.
	private static final List<IoChannelLogListener> LISTENERS = new CopyOnWriteArrayList<>();
	private static Thread _console;

	public void addIoChannelLogEventListener(IoChannelLogListener listener) {
		LISTENERS.add(listener);
	}

	// The console is read once the program's start has returned, so every listener hears each line.
	public void start() {
		synchronized (LISTENERS) {
			if (null != _console) {
				return;
			}
			Thread starter = Thread.currentThread();
			_console = new Thread(() -> {
				try {
					starter.join();
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; null != (line = in.readLine());) {
						command(line.trim().split("\\s+"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			_console.start();
		}
	}

	// "in N on|off" sets digital input N, "reg A V" sets the flow sensor's holding register A.
	private static void command(String[] words) {
		try {
			if ("in".equals(words[0])) {
				setInput(Integer.parseInt(words[1]), "on".equals(words[2]));
			} else if ("reg".equals(words[0])) {
				SerialModbusConnection.setSensorRegister(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			System.err.println("console: expected 'in N on|off' or 'reg A V'");
		}
	}

	public static void setInput(int input, boolean on) {
		if (JANOS.setInput(input, on)) {
			for (IoChannelLogListener listener : LISTENERS) {
				listener.onIoChannelEvent(new IoChannelEvent(input, on));
			}
		}
	}
}
