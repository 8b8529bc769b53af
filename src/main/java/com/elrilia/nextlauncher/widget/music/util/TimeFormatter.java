package com.elrilia.nextlauncher.widget.music.util;

/**
 * Quick utility class to format minutes and seconds into mm:ss form.
 * 
 *
 */
public class TimeFormatter {

	/**
	 * Values over 60 become 59, but exactly 60 passes through unchanged. Negative values become 0,
	 * and single digits are zero-padded, e.g. 5 and 7 give "05:07".
	 */
	public static String formatTime(int min, int sec) {
		String result = new String();

		if (min > 60) {
			min = 59;
		} else if (min < 0) {
			min = 0;
		}
		if (sec > 60) {
			sec = 59;
		} else if (sec < 0) {
			sec = 0;
		}
		if (min < 10) {
			result += "0";
		}
		result += min;
		result += ":";
		if (sec < 10) {
			result += "0";
		}
		result += sec;
		return result;
	}

}
