/*
 * Shows a short toast with the given text, using the application instance as its context.
 */
package com.weldetec.shop.seller.util;

import android.widget.Toast;

import com.weldetec.shop.seller.MyApplication;

public class ToastUtil {
	public static void showToast(String text) {
		Toast.makeText(MyApplication.getInstances(), text, Toast.LENGTH_SHORT).show();
	}
}
