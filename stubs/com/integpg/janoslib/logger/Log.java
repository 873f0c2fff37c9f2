// Stand-in for the controller library's log.
package com.integpg.janoslib.logger;

public interface Log {
	void info(String message);
}
