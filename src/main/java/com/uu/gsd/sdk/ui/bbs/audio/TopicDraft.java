/*
 * Process-wide singleton that keeps a topic's title and body plus an edit flag. Callers call clear
 * once the draft text is no longer needed.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

/**
 * The topic being written: its title and body stay while the user leaves the page, and come back when
 * the page is opened again to edit it.
 */
public class TopicDraft {
	private static TopicDraft instance;

	public String title;
	public String body;
	private boolean editMode;

	private TopicDraft() {
	}

	/**
	 * The method is synchronized so that two threads calling it on first use cannot each create an
	 * instance.
	 */
	public static synchronized TopicDraft getInstance() {
		if (instance == null) {
			instance = new TopicDraft();
		}
		return instance;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/** Whether the topic shown as pending in the list is being edited again. */
	public boolean isPending() {
		return editMode;
	}

	/**
	 * Only the text is cleared; the edit flag keeps its value until setEditMode is called again.
	 */
	public void clear() {
		title = null;
		body = null;
	}
}
