/*
 * A callback for a click on an evaluation, with its type and list position.
 */
package com.uu.gsd.sdk.listener;

public interface GsdEvaluationListener {
	void onClickEvalua(int evaluaType, int position);
}
