// Stand-in for the controller's aux serial port with the flow sensor on it; there is no wire.
package com.integ.janoslib.protocols.modbus.connections;

import java.nio.ByteBuffer;

public class SerialModbusConnection {
	private static final int SENSOR_ADDRESS = 1;
	private static final int[] SENSOR_REGISTERS = new int[65536];
	private byte[] _received = new byte[0];

	public SerialModbusConnection(String port, int baudRate, int dataBits, int stopBits, int parity) {
	}

	public void setRS485(boolean rs485) {
	}

	public void enableReceiveTimeout(int millis) {
	}

	public static synchronized void setSensorRegister(int address, int value) {
		SENSOR_REGISTERS[address] = value;
	}

	// Only the sensor answers: the byte count, then the registers big-endian.
	public synchronized void sendReadHoldingRegisters(int slaveId, int address, int count) {
		if (SENSOR_ADDRESS != slaveId) {
			_received = new byte[0];
			return;
		}
		ByteBuffer reply = ByteBuffer.allocate(1 + 2 * count).put((byte) (2 * count));
		for (int i = 0; i < count; i++) {
			reply.putShort((short) SENSOR_REGISTERS[address + i]);
		}
		_received = reply.array();
	}

	public synchronized byte[] receive() {
		byte[] received = _received;
		_received = new byte[0];
		return received;
	}
}
