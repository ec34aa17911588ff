/*
 * Looks up resource ids by name and type in the app's own package, and builds small helpers on top
 * of that. There is one id lookup per resource type, and value lookups that turn a name into a
 * string, a colour, a drawable or a child view. Every helper goes through getId, so a name that is
 * not found gives id 0, which the value helpers then pass on to Resources.
 */
package com.uu.gsd.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Resource lookup by name: ids and values of the app's resources, found by name and type.
 */
public final class MR {

	/**
	 * Searches under the context's own package name. Resources.getIdentifier returns 0 when no
	 * resource of that name and type exists.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getIdByLayoutName(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getIdByIdName(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getIdByDrawableName(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getIdByStringName(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getIdByColorName(Context context, String name) {
		return getId(context, name, "color");
	}

	public static int getIdByDimenName(Context context, String name) {
		return getId(context, name, "dimen");
	}

	public static int getIdByArrayName(Context context, String name) {
		return getId(context, name, "array");
	}

	public static int getIdByStyle(Context context, String name) {
		return getId(context, name, "style");
	}

	public static String getStringByName(Context context, String name) {
		return context.getResources().getString(getIdByStringName(context, name));
	}

	public static int getColorByName(Context context, String name) {
		return context.getResources().getColor(getIdByColorName(context, name));
	}

	public static Drawable getDrawableByName(Context context, String name) {
		return context.getResources().getDrawable(getIdByDrawableName(context, name));
	}

	/**
	 * Finds the child by id only inside parent, so the name must belong to a view in that subtree.
	 */
	public static View getViewByIdName(Context context, View parent, String name) {
		return parent.findViewById(getIdByIdName(context, name));
	}
}
