package com.talviza;

import com.integ.janoslib.iolog.DigitalInputsIoLogMonitor;
import com.integ.janoslib.iolog.IoChannelEvent;
import com.integ.janoslib.iolog.IoChannelLogListener;

/**
 * Tank k is selected by the k-th input of its list. An input turning on selects its tank, and the
 * selected tank's input turning off leaves no tank selected (-1).
 */
abstract class Tanks implements IoChannelLogListener {

	private TankChangedListener _tankChangedListener;
	private int _selectedTank = -1;

	abstract int[] getTankInputs();

	public void tankChangedListener(TankChangedListener tankChangedListener) {
		_tankChangedListener = tankChangedListener;
	}

	public void init() {
		DigitalInputsIoLogMonitor ioLogThread = new DigitalInputsIoLogMonitor();
		ioLogThread.addIoChannelLogEventListener(this);
		ioLogThread.start();
	}

	@Override
	public void onIoChannelEvent(IoChannelEvent ioEvent) {
		int[] inputs = getTankInputs();
		for (int i = 0; i < inputs.length; i++) {
			int tank = i + 1;
			if (inputs[i] == ioEvent.Channel && (ioEvent.State || tank == _selectedTank)) {
				_selectedTank = ioEvent.State ? tank : -1;
				_tankChangedListener.onTankChanged(_selectedTank);
			}
		}
	}
}
