/*
 * Opens and closes transmission sessions from tank-selection changes, counts totalizer pulses into
 * the open session, and reads a flow total from a Modbus RTU sensor on the aux serial port. init
 * registers the source and destination tank listeners, starts the digital-input monitor thread,
 * and then opens the Modbus link. A destination other than -1 starts a session when none is open,
 * and -1 ends the open one. _transmissionSession is the shared state: the tank callbacks write it,
 * and the I/O thread reads it.
 */
package com.talviza;

import com.integ.janoslib.iolog.DigitalInputsIoLogMonitor;
import com.integ.janoslib.iolog.IoChannelEvent;
import com.integ.janoslib.iolog.IoChannelLogListener;
import com.integ.janoslib.protocols.modbus.connections.SerialModbusConnection;
import com.integ.janoslib.protocols.modbus.functions.ReadHoldingRegisters;
import com.integ.janoslib.protocols.modbus.protocols.ModbusRTUProtocol;
import com.integpg.janoslib.io.AppLog;
import com.integpg.janoslib.logger.FileLog;
import com.integpg.janoslib.logger.Log;
import com.integpg.janoslib.logger.LogOptions;
import com.integpg.janoslib.system.Application;
import com.integpg.janoslib.system.RegistryHelper;
import com.integpg.janoslib.utils.HexUtils;
import com.integpg.system.ArrayUtils;

class TransmissionMonitor implements IoChannelLogListener {
	
	private final Log _log = FileLog.getLog(new LogOptions(Application.getAppName() + "_transmissionlog.log"));
	/**
	 * This field is null whenever no session is open. Pulse events and Modbus totals are applied
	 * only while it is non-null.
	 */
	private TransmissionSession _transmissionSession = null;
	private int _sourceTank;
	private int _destinationTank;
	private SerialModbusConnection _modbusConnection;
	private ModbusRTUProtocol _modbusProtocol;

	public void init() {
		
		SourceTanks sourceTanks = new SourceTanks();
		sourceTanks.tankChangedListener(new TankChangedListener() {
			
			@Override
			public void onTankChanged(int selectedTank) {
				// The session keeps the source tank it captured at start, so a change here is only
				// logged.
				_sourceTank = selectedTank;
				
				if (null != _transmissionSession && -1 != _sourceTank) {
					_log.info(String.format("source tank changed but transmission in progress.  source tank is now: %d", _sourceTank));
				}				
			}
		});
		sourceTanks.init();	
		
		DestinationTanks destinationTanks = new DestinationTanks();
		destinationTanks.tankChangedListener(new TankChangedListener() {
			
			@Override
			public void onTankChanged(int selectedTank) {
				_destinationTank = selectedTank;
				
				_log.info(String.format("destination tank is now: %d", _destinationTank));
				
				// Only two cases act: a tank with no open session starts one, and -1 with an open
				// session ends it. Any other combination, such as switching from destination 2 to
				// 3 mid-session, is only logged, and the session stays recorded against 2.
				if (-1 != selectedTank && null == _transmissionSession) {
					sessionStart();
				}
				else if (-1 == selectedTank && null != _transmissionSession) {
					sessionEnd();
				} else {
					_log.info("destination tank change logic error, _tranmissionSession: " + _transmissionSession);
				}
			}
		});
		destinationTanks.init();		
		
		DigitalInputsIoLogMonitor ioLogThread = new DigitalInputsIoLogMonitor();
		// Pulse counting depends on this listener, which receives onIoChannelEvent calls from the
		// monitor thread.
		ioLogThread.addIoChannelLogEventListener(this);
		ioLogThread.start();

		
		try {
			
			int baudRate = RegistryHelper.getRegistryKey("auxserial/baudrate", 9600);
			int dataBits = RegistryHelper.getRegistryKey("auxserial/databits", 8);
			int stopBits = RegistryHelper.getRegistryKey("auxserial/stopbits", 1);
			int parity = RegistryHelper.getRegistryKey("auxserial/parity", 2);
			boolean rs485 = RegistryHelper.getRegistryKey("auxserial/rs485", true);
			_modbusConnection = new SerialModbusConnection("aux", baudRate, dataBits, stopBits, parity);
			_modbusConnection.setRS485(rs485);
			_modbusConnection.enableReceiveTimeout(10000);	
			_modbusProtocol = new ModbusRTUProtocol(_modbusConnection, Config.getModbusSlaveId());
			
			// At startup no session is open, so this read only logs the sensor total. If it
			// throws, the catch below reports it as a configuration error.
			readTotalizedFlowFromSensor();
			
		} catch (Exception e) {
			AppLog.error("Error loading modbus configuration", e);
		}
	}

	private void sessionStart() {
	
		try {
			_log.info(String.format("start session from source tank %d to destination tank %d", _sourceTank, _destinationTank));
			// Creating the session captures the start time, both tank numbers and the hardware
			// pulse counter.
			_transmissionSession = new TransmissionSession(System.currentTimeMillis(), _sourceTank, _destinationTank);
	
		} catch (Exception e) {
			AppLog.error("error starting session", e);
		} 
	}
	
	private void sessionEnd() {
		try {
			_log.info(String.format("ending session from source tank %d to destination tank %d", _sourceTank, _destinationTank));

			// Must run before endSession so the Modbus total is in the session before its log rows
			// are written. A failed read still ends the session, its total marked -1.0 as for an
			// empty response.
			try {
				// The read happens before endSession because endSession writes the log rows.
				readTotalizedFlowFromSensor();
			} catch (Exception e) {
				AppLog.error("error reading totalized flow from sensor", e);
				_transmissionSession.setTotalizedQuantityFromModbus(-1.0);
			}
			
			_transmissionSession.endSession(System.currentTimeMillis());
			// Clearing the session stops further pulses from counting toward it and lets the next
			// destination selection start a new one.
			_transmissionSession = null;
		} catch (Exception e) {
			AppLog.error("error ending session", e);
		}
	}

	private void readTotalizedFlowFromSensor() {
		// The startup read and the session-end read both use the same serial protocol, so each
		// write/read pair runs without interleaving.
		synchronized(this) {
			ReadHoldingRegisters pdu = new ReadHoldingRegisters(1048, 2);
			_modbusProtocol.write(pdu);
			_modbusProtocol.read(pdu);

			byte[] responseBytes = pdu.getResponse();

			if(0 < responseBytes.length) {
			    String hexString = HexUtils.bytesToHex(responseBytes);
			    _log.info(String.format("modbus resonse bytes: %s", hexString));

			    // The raw value is scaled down by 10 and then multiplied. For example, a raw value
			    // of 12345 with a multiplier of 2 gives 1234.5 × 2 = 2469.0.
			    int rawTotalizedFlow = ArrayUtils.getInt(responseBytes, 1);
				double totalizedFlow = (((double) rawTotalizedFlow) / 10)  * Config.getTotalizerMultiplier();
				_log.info(String.format("totalized flow from sensor is %.1f", totalizedFlow));
				if (null != _transmissionSession) {
					_transmissionSession.setTotalizedQuantityFromModbus(totalizedFlow);
				}
			} else {
				// An empty response records -1.0, the same value used when the read fails in
				// sessionEnd.
				if (null != _transmissionSession) {
					_transmissionSession.setTotalizedQuantityFromModbus(-1.0);
				}
			}
		}
	}

	@Override
	public void onIoChannelEvent(IoChannelEvent ioEvent) {
		// Only events on the configured pulse input whose State is true, and that arrive while a
		// session is open, add a pulse.
		if (Config.getTotalizerPulseInput() == ioEvent.Channel && ioEvent.State && null != _transmissionSession) {
			_transmissionSession.updateTotalizedFlow();
		}
		
	}
}
