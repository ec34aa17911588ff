/*
 * Holds the forum fragment for the red envelope view's state events; it declares no handler
 * methods of its own.
 */
package com.uu.gsd.sdk.ui.bbs;

/** The red envelope state listener that the forum page gives its topic list. */
final class TopicListCallback implements RedEnvelopeView.OnStateListener {
	private GsdBbsFragment fragment;

	TopicListCallback(GsdBbsFragment fragment) {
		this.fragment = fragment;
	}
}
