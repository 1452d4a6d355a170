/*
 * Holds one popup menu entry's title, given directly as text or read from a string resource by id.
 */
package com.velvelix.baoxian;

import android.content.Context;

public class ActionItem {

	public CharSequence mTitle;

	public ActionItem(CharSequence title) {
		mTitle = title;
	}

	public ActionItem(Context context, int titleId) {
		mTitle = context.getResources().getText(titleId);
	}
	
	public ActionItem(Context context, CharSequence title) {
		mTitle = title;
	}
}
