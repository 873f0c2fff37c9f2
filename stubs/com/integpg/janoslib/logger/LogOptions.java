// Stand-in for the controller library's log settings: the file a log writes to.
package com.integpg.janoslib.logger;

public class LogOptions {
	final String _fileName;

	public LogOptions(String fileName) {
		_fileName = fileName;
	}
}
