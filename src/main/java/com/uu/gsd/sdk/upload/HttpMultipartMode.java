/*
 * Two modes only; the enum carries no data or behaviour of its own.
 */
package com.uu.gsd.sdk.upload;

/** How the headers of each part are written: all of them, or only those browsers send. */
public enum HttpMultipartMode {
	STRICT, BROWSER_COMPATIBLE
}
