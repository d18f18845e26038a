/*
 * Wraps InputMethodManager calls to show, hide and query the soft keyboard; every method looks the
 * manager up again from the given context.
 */
package com.weldetec.shop.seller.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
	public static void hide(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown implicitly or forced.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void show(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static boolean isShow(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no view is true when any view is active in the input method, which is
		// not the same as the keyboard being on screen.
		return imm.isActive();
	}

	public static void hideForce(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity with a focused view, as the cast and getCurrentFocus
		// call require.
		imm.hideSoftInputFromWindow(
				((Activity) context).getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
