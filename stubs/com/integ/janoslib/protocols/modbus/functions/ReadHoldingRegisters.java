// Stand-in for the controller library's Modbus read holding registers request and its response.
package com.integ.janoslib.protocols.modbus.functions;

public class ReadHoldingRegisters {
	private final int _address;
	private final int _count;
	private byte[] _response = new byte[0];

	public ReadHoldingRegisters(int address, int count) {
		_address = address;
		_count = count;
	}

	public int getAddress() {
		return _address;
	}

	public int getCount() {
		return _count;
	}

	public byte[] getResponse() {
		return _response;
	}

	public void setResponse(byte[] response) {
		_response = response;
	}
}
