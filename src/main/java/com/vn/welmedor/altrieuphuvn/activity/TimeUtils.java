/*
 * Formats a second count as minutes and zero-padded seconds: 125 gives 2 and 5, so "2':05''".
 */
package com.vn.welmedor.altrieuphuvn.activity;

public class TimeUtils {

	public static String convertSecondToMinus(int second) {
		int minus = second / 60;
		int sec = second % 60;
		String result = minus + "':";

		if (sec > 9) {
			result += sec + "''";
		} else {
			result += "0" + sec + "''";
		}

		return result;
	}
}
