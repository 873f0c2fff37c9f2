/*
 * Callback that reports a newly selected tank number to whoever registered it.
 */
package com.talviza;

public interface TankChangedListener {
	void onTankChanged(int selectedTank);
}
