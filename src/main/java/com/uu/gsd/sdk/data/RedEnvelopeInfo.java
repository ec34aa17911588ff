/*
 * Plain holder of a red envelope's text, image and link fields, plus its timing values as longs.
 */
package com.uu.gsd.sdk.data;

public class RedEnvelopeInfo {
	public String id;
	public String amount;
	public String gifUrl;
	public String gifUrlTwo;
	public String linkUrl;
	public String message;
	public String reward;
	public long countDown;
	public long threshold;
	public long delay;
	public long showTime;
	public long hideTime;
}
