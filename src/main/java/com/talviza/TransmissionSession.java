/*
 * Holds one transmission: its start and end times, its tanks, and two flow totals. The first total
 * is a running sum of per-pulse quantity, fed by pulse events. The second is a Modbus reading set
 * from outside. A hardware input-counter difference is read at start and end but is only logged.
 * endSession must be called once, after the Modbus total is set, because it writes both log
 * entries immediately.
 */
package com.talviza;

import com.integpg.janoslib.logger.FileLog;
import com.integpg.janoslib.logger.Log;
import com.integpg.janoslib.logger.LogOptions;
import com.integpg.janoslib.system.Application;
import com.integpg.system.JANOS;

public class TransmissionSession {

	private final Log _log = FileLog.getLog(new LogOptions("/temp/" + Application.getAppName() + "_transmissionsession.log"));
	private final long _startTime;
	private long _endTime;
	private final int _sourceTank;
	private final int _destinationTank;
	private double _totalizedQuantity = 0;
	private double _totalizedQuantityFromModbus = 0;
	private final int _startCount;
	private int _endCount;

	public TransmissionSession(long startTime, int sourceTank, int destinationTank) {
		_startTime = startTime;
		_sourceTank = sourceTank;
		_destinationTank = destinationTank;

		int inputChannel = Config.getTotalizerPulseInput();
		
		// The configured input is 1-based, while the counter index is one lower, so input 3 reads
		// counter 2.
		_startCount = JANOS.getInputCounter(inputChannel - 1);
		_log.info(String.format("transmission start count for input %d is %d", inputChannel, _startCount));
		
	}

	public long getStartTime() {
		return _startTime;
	}

	public void endSession(long endTime) {
		int inputChannel = Config.getTotalizerPulseInput();
		_endCount = JANOS.getInputCounter(inputChannel - 1);
		_log.info(String.format("transmission end count for input %d is %d", inputChannel, _endCount));
		
		// For example, a start count of 100 and an end count of 150 give 50 pulses. With 2 per
		// pulse and a multiplier of 1, the logged value is 100. The CSV rows use
		// _totalizedQuantity, not this value.
		int totalPulses = _endCount - _startCount;
		_log.info(String.format("transmission totalized pulses was %d for a totalized value of %.0f", totalPulses, totalPulses * Config.getTotalizerQtyPerPulse() * Config.getTotalizerMultiplier()));
		
		// The end time is set before makeEntry because both rows print it.
		_endTime = endTime;
		
		// write entry to transmission log
		TransmissionLog.makeEntry(this, true);
		// The engineering entry is written first and then the production entry, and each sends its
		// own emails.
		TransmissionLog.makeEntry(this, false);
	}

	public long getEndTime()
	{
		return _endTime;
	}

	public double getTotalizedQuantity() {
		return _totalizedQuantity;
	}

	public int getSourceTank() {
		return _sourceTank;
	}

	public int getDestinationTank() {
		return _destinationTank;
	}

	public void setTotalizedQuantityFromModbus(double totalizedQuantityFromModbus) {
		_totalizedQuantityFromModbus = totalizedQuantityFromModbus;
	}

	public double getTotalizedQuantityFromModbus() {
		return _totalizedQuantityFromModbus;
	}

	void updateTotalizedFlow() {
		double oldTotalizedQuantity = _totalizedQuantity;
		double qtyPerPulse = Config.getTotalizerQtyPerPulse();
		// Each pulse adds the quantity configured at that moment. Unlike the counter figure logged
		// in endSession, no multiplier is applied here.
		_totalizedQuantity += qtyPerPulse;
		_log.info(String.format("update totalized from from %.2f by %.2f to %.2f", oldTotalizedQuantity, qtyPerPulse, _totalizedQuantity));
	}
}
