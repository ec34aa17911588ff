/*
 * Holds the US-ASCII charset as the package's default charset.
 */
package com.uu.gsd.sdk.upload;

import java.nio.charset.Charset;

final class MimeConstants {
	static final Charset DEFAULT_CHARSET = Charset.forName("US-ASCII");
}
