// Stand-in for the controller library's Modbus RTU protocol; no framing or CRC, as there is no wire.
package com.integ.janoslib.protocols.modbus.protocols;

import com.integ.janoslib.protocols.modbus.connections.SerialModbusConnection;
import com.integ.janoslib.protocols.modbus.functions.ReadHoldingRegisters;

public class ModbusRTUProtocol {
	private final SerialModbusConnection _connection;
	private final int _slaveId;

	public ModbusRTUProtocol(SerialModbusConnection connection, int slaveId) {
		_connection = connection;
		_slaveId = slaveId;
	}

	public void write(ReadHoldingRegisters pdu) {
		_connection.sendReadHoldingRegisters(_slaveId, pdu.getAddress(), pdu.getCount());
	}

	public void read(ReadHoldingRegisters pdu) {
		pdu.setResponse(_connection.receive());
	}
}
