/*
 * Holds a picked date and prints it as year, month and day, with a fixed piece of text between
 * each pair.
 */
package com.uu.gsd.sdk.data;

import obfuse.NPStringFog;

/** A date picked as year, month and day. */
public class DateInfo {
	public String year;
	public String month;
	public String day;

	public DateInfo(String year, String month, String day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public String toString() {
		// A part left null prints as the text null.
		return new StringBuilder().append(year).append(NPStringFog.decode("")).append(month)
				.append(NPStringFog.decode("")).append(day).toString();
	}
}
