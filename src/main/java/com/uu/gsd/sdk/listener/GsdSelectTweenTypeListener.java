/*
 * A callback handed the tween type the user selected.
 */
package com.uu.gsd.sdk.listener;

import com.uu.gsd.sdk.data.TweenType;

public interface GsdSelectTweenTypeListener {
	void onSelectTweenType(TweenType type);
}
