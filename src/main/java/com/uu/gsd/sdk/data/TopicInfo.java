/*
 * Holds an article's fields for display and sharing; the arrays and lists start null and are set
 * by whatever fills the bean.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

/** An article with its share data, parts of its text, images and replies. */
public class TopicInfo {
	public String id;
	public String title;
	public String tagName;
	public String author;
	public String time;
	public String commentCount;
	public String count;
	public String content;
	public String[] lines;
	public String shareUrl;
	public String shareTitle;
	public String shareIconUrl;
	public String coverUrl;
	public String summary;
	public String[] images;
	public List extras;
	public List replies;
	private String tag;

	public final String getTag() {
		// tag is the only private field, read and written through this pair.
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}
}
