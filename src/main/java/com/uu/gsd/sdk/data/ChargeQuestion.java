/*
 * Joins the picked parts into one text: year, month and day run together, then a fixed piece of
 * text, then hour and minute.
 */
package com.uu.gsd.sdk.data;

import obfuse.NPStringFog;

/** A date and time picked for a charge question, each part as the picker shows it. */
public class ChargeQuestion {
	public String year;
	public String month;
	public String day;
	public String hour;
	public String minute;

	@Override
	public String toString() {
		// A part left null appears as the text null.
		return new StringBuilder().append(year).append(month).append(day).append(NPStringFog.decode(""))
				.append(hour).append(minute).toString();
	}
}
