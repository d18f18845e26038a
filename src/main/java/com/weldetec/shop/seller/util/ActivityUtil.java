package com.weldetec.shop.seller.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldetec.shop.seller.activity.ChatActivity;

import java.io.File;

/**
 * Screens opened from the 商家 entries: the customer-service chat and the system share chooser.
 */
public class ActivityUtil {

	/** The chat account of customer service. */
	private static final String CUSTOMER_SERVICE = "10001";

	public static void contactCustomerService(Context context) {
		ChatActivity.startChatActivity(context, CUSTOMER_SERVICE, "在线客服", null);
	}

	/**
	 * Shares text, and the image at imagePath when it is not null, through a chooser titled
	 * chooserTitle.
	 */
	public static void shareApp(Context context, String chooserTitle, String subject, String text, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imagePath == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
