/*
 * Turns a count of cleared questions into its prize, as a digit string, by looking it up in a
 * fixed table of sixteen entries.
 */
package com.vn.welmedor.altrieuphuvn.common;

public class Common {

	// prize for each question cleared, question 1 to 15 (none cleared: 0)
	private static final String[] SCORES = { "0", "200000", "400000",
			"600000", "1000000", "2000000", "3000000", "6000000", "10000000",
			"14000000", "22000000", "30000000", "40000000", "80000000",
			"150000000", "250000000" };

	// the prize, as a digit string, for having cleared the given question
	public static String getScore(int question) {
		// Valid indices are 0 to 15. For example, getScore(7) gives "6000000", and any other index
		// throws ArrayIndexOutOfBoundsException.
		return SCORES[question];
	}
}
