// Stand-in for the controller library's date formatter.
package com.integpg.janoslib.text;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickDateFormat {
	private final String _pattern;

	public QuickDateFormat(String pattern) {
		_pattern = pattern;
	}

	public String format(long millis) {
		return new SimpleDateFormat(_pattern).format(new Date(millis));
	}
}
