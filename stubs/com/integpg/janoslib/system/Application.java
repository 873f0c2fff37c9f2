// Stand-in for the controller library's application info; the working directory stands for the controller's file system.
package com.integpg.janoslib.system;

import java.io.File;

public class Application {
	static {
		// The controller has these folders; the program makes only the ones below them.
		new File("flash").mkdir();
		new File("temp").mkdir();
	}

	// The controller names an application after the jar it runs from.
	public static String getAppName() {
		String name = new File(Application.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getName();
		return name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
	}
}
