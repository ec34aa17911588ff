/*
 * A single process-wide instance, made on the first getInstance call, is read and changed by the
 * grid, the pager dialog and the gallery adapter.
 */
package com.uu.gsd.sdk.ui.gallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/** The photos picked in the album, by path, in the order they were picked; at most MAX_COUNT. */
public final class SelectionHolder extends Observable {
	public static final int MAX_COUNT = 9;
	private static SelectionHolder instance;
	private final List<String> paths = new ArrayList<String>();

	public static SelectionHolder getInstance() {
		if (instance == null) {
			instance = new SelectionHolder();
		}
		return instance;
	}

	public boolean isSelected(String path) {
		return paths.contains(path);
	}

	/** Picks the photo, or leaves it when picked; false where the pick is full. */
	public boolean toggle(String path) {
		// A photo that is already picked is removed and counts as a change, even when the pick is
		// full.
		if (paths.remove(path)) {
			return true;
		}
		// With 9 picked, a new path is refused.
		if (paths.size() >= MAX_COUNT) {
			return false;
		}
		paths.add(path);
		return true;
	}

	public int getSelectedCount() {
		return paths.size();
	}

	public List<String> getSelectedPaths() {
		// The live list itself is returned, so a caller that changes it changes the selection.
		return paths;
	}

	public void clear() {
		paths.clear();
	}
}
