/*
 * Turns the registry's text into typed settings. get builds each key and supplies the default,
 * getList splits a comma list, and getInputs parses its pieces as input numbers. Each public
 * getter fixes one setting's name and default. Numbers are parsed on every call, so a bad value
 * throws NumberFormatException to that caller.
 */
package com.talviza;

import com.integpg.janoslib.system.Application;
import com.integpg.janoslib.system.RegistryHelper;

/**
 * The application's settings in the controller's registry under AppData/<app name>/. Each is read
 * on every call, so a change takes effect without a restart.
 */
public class Config {

	private static String get(String name, String defaultValue) {
		return RegistryHelper.getRegistryKey("AppData/" + Application.getAppName() + "/" + name, defaultValue);
	}

	private static String[] getList(String name, String defaultValue) {
		// Spaces around commas are dropped and trailing empty pieces vanish, so " a , b," gives
		// {"a", "b"}.
		return get(name, defaultValue).trim().split("\\s*,\\s*");
	}

	private static int[] getInputs(String name, String defaultValue) {
		String[] inputs = getList(name, defaultValue);
		int[] result = new int[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			result[i] = Integer.parseInt(inputs[i]);
		}
		return result;
	}

	public static String getSensorId() {
		return get("SensorId", "1");
	}

	public static String getTotalizerUnits() {
		return get("TotalizerUnits", "units");
	}

	public static String[] getEngineeringEmailRecipients() {
		return getList("EngineeringEmailRecipients", "none");
	}

	public static String[] getProductionEmailRecipients() {
		return getList("ProductionEmailRecipients", "none");
	}

	public static int getModbusSlaveId() {
		return Integer.parseInt(get("ModbusSlaveId", "1"));
	}

	public static double getTotalizerMultiplier() {
		return Double.parseDouble(get("TotalizerMultiplier", "1"));
	}

	public static int getTotalizerPulseInput() {
		return Integer.parseInt(get("TotalizerPulseInput", "1"));
	}

	public static double getTotalizerQtyPerPulse() {
		return Double.parseDouble(get("TotalizerQtyPerPulse", "1"));
	}

	public static int[] getSourceTankInputs() {
		// The default puts tank 1 on input 2, tank 2 on input 3 and tank 3 on input 4.
		return getInputs("SourceTankInputs", "2,3,4");
	}

	public static int[] getDestinationTankInputs() {
		return getInputs("DestinationTankInputs", "5,6,7,8");
	}
}
