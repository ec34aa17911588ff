/*
 * A callback handed the id of a topic link that was clicked.
 */
package com.uu.gsd.sdk.listener;

public interface GsdTopicLinkListener {
	void onTopicClicked(String topicId);
}
