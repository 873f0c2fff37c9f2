/*
 * Selects destination tanks by the DestinationTankInputs list, read anew on each input event.
 */
package com.talviza;

class DestinationTanks extends Tanks {
	@Override
	int[] getTankInputs() {
		return Config.getDestinationTankInputs();
	}
}
