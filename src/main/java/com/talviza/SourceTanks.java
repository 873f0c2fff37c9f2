/*
 * Selects source tanks by the SourceTankInputs list, read anew on each input event.
 */
package com.talviza;

class SourceTanks extends Tanks {
	@Override
	int[] getTankInputs() {
		return Config.getSourceTankInputs();
	}
}
