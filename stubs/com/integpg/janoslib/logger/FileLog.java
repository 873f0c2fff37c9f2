// Stand-in for the controller library's file log: one time-stamped line a message.
package com.integpg.janoslib.logger;

import com.integpg.janoslib.io.AppLog;
import com.integpg.janoslib.text.QuickDateFormat;
import com.integpg.janoslib.utils.FileUtils;

import java.io.IOException;

public class FileLog implements Log {
	private static final QuickDateFormat TIME_FORMAT = new QuickDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private final String _fileName;

	private FileLog(String fileName) {
		// The controller's root is the working directory.
		_fileName = fileName.replaceFirst("^/", "");
	}

	public static Log getLog(LogOptions options) {
		return new FileLog(options._fileName);
	}

	@Override
	public synchronized void info(String message) {
		try {
			FileUtils.appendAllBytes(_fileName, String.format("%s %s\r\n", TIME_FORMAT.format(System.currentTimeMillis()), message).getBytes());
		} catch (IOException e) {
			AppLog.error("error writing " + _fileName, e);
		}
	}
}
