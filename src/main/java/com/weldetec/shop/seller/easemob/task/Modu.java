package com.weldetec.shop.seller.easemob.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @description:   存储数据的工具
 *
 */
public class Modu {

	/**
	 * 保存用户数据
	 * @param c
	 * @param shareName
	 * @param name
	 * @param content
	 */
	public static void setShareData(Context c, String shareName, String name,String content) {
		SharedPreferences sh = c.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sh.edit();
		editor.putString(name, content);
		// commit() writes synchronously and returns only after the value is stored on disk.
		editor.commit();
	}
	/**
	 * 得到用户数据
	 * @param c
	 * @param name
	 * @param shareName
	 * @return
	 */
	public static String getShareData(Context c,String name,String shareName) {
		// The key comes before the file name here, the reverse of setShareData's order.
		SharedPreferences sh = c.getSharedPreferences(shareName,
				Context.MODE_PRIVATE);
		// A missing key yields the empty default rather than null.
		return sh.getString(name, "");
	}

}
