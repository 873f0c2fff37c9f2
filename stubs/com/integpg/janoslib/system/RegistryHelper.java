// Stand-in for the controller's registry: key=value lines in registry.properties, read on each call.
package com.integpg.janoslib.system;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RegistryHelper {
	public static String getRegistryKey(String key, String defaultValue) {
		Properties registry = new Properties();
		try (FileInputStream in = new FileInputStream("registry.properties")) {
			registry.load(in);
		} catch (IOException e) {
			// No registry file: every key takes its default.
		}
		return registry.getProperty(key, defaultValue).trim();
	}

	public static int getRegistryKey(String key, int defaultValue) {
		return Integer.parseInt(getRegistryKey(key, Integer.toString(defaultValue)));
	}

	public static boolean getRegistryKey(String key, boolean defaultValue) {
		return Boolean.parseBoolean(getRegistryKey(key, Boolean.toString(defaultValue)));
	}
}
