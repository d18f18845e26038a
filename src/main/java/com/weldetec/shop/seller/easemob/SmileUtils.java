package com.weldetec.shop.seller.easemob;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Message text for display. The app has no emoticon images, so the text is returned as it is.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text);
	}
}
