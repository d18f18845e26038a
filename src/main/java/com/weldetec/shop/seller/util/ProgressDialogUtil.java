/*
 * Keeps one static progress dialog at a time: show replaces any visible dialog with a new one
 * using the common layout, and close dismisses it.
 */
package com.weldetec.shop.seller.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.weldetec.lijing.seller.R;

public class ProgressDialogUtil {
	private static ProgressDialog mProgressDialog = null;

	public static void show(Context context, boolean cancelable) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setCancelable(cancelable);
		// The layout is set after the first show so it replaces the content the dialog builds when
		// it is created.
		mProgressDialog.show();
		mProgressDialog.setContentView(R.layout.common_progress_dialog);
		mProgressDialog.show();
	}

	public static void close() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			// The reference is cleared only when the dialog is showing; a dialog dismissed by
			// cancelling stays referenced until the next show replaces it.
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
