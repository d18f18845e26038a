/*
 * Stores and reads string values in a named private preferences file. The argument order differs:
 * setShareData takes table then key, getShareData takes key then table.
 */
package com.weldetec.shop.seller.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ModUnit {
	
	public static void setShareData(Context context, String tableName, String keyName, String value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(tableName,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(keyName, value);
		// commit writes to disk synchronously before returning.
		editor.commit();
	}
	
	public static String getShareData(Context mContext, String keyName, String tableName) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(tableName,
				Activity.MODE_PRIVATE);
		// A missing key gives the empty string.
		return mySharedPreferences.getString(keyName, "");
	}
	
}
