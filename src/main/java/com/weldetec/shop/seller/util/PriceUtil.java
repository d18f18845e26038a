/*
 * Converts between price numbers and text that starts with the currency sign, using two decimals.
 */
package com.weldetec.shop.seller.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PriceUtil {

	public static String formatPrice(String priceStr){
		if(TextUtils.isEmpty(priceStr)){
			priceStr = "0";
		}
			DecimalFormat decimalFormat = new DecimalFormat("\uffe5#0.00");
			// "12.5" becomes the sign plus "12.50"; empty or null input formats as zero.
			return decimalFormat.format(Float.valueOf(priceStr));
	}
	
	public static String formatPrice(Float price){
		DecimalFormat decimalFormat = new DecimalFormat("\uffe5#0.00");
		return decimalFormat.format(price);
	}
	
	// Parses a price text that starts with the currency sign
	public static float priceText2Float(String strPrice){
		if(TextUtils.isEmpty(strPrice)){
			strPrice = "\uffe50";
		}
		// substring(1) drops the first character, so the sign followed by "12.50" gives 12.5;
		// empty input gives 0.
		return Float.parseFloat(strPrice.substring(1));
	}
}
