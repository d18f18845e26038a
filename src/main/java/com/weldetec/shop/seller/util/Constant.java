/*
 * Holds app-wide names: preference keys for the login session and other saved settings, message
 * attribute names, and the folder tree under external storage that FileUtil creates on demand.
 */
package com.weldetec.shop.seller.util;

import android.os.Environment;

public class Constant {
	public static final String SP_KEY_LOGIN_STATUS="1";
	public static final String SP_KEY_LOGIN_NAME="login_name";
	public static final String SP_KEY_LOGIN_PSD="login_psd";
	public static final String SP_KEY_LOGIN_ID="login_id";
	public static final String SP_KEY_LOGIN_USER="login_user";
	public static final String SP_KEY_LOGIN_PHONE="login_phone";
	public static final String SP_KEY_LOGIN_IMG="login_img";

	public static final String SP_KEY_LOGIN_TOKEN="login_token";

	
	public static final String TYPE="2";
	public static final String SP_KEY_IS_ADDED_ALIAS="is_added_alias";
	
	public static final String SP_KEY_KEYBOARD_HEIGHT="keyboard_height";
	
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	
	/**
	 * Computed once, when the class is first loaded, from the external storage path; each folder
	 * below builds on it.
	 */
	public static final String HOMEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/com.weldetec.shop.seller";
	public static final String DOWNLOAD = HOMEFOLDER + "/download";
	public static final String PRODUCT_IMAGE = HOMEFOLDER + "/productImage";
	public static final String DATA = HOMEFOLDER + "/data";
	public static final String DATA_PRODUCT_IMAGE = DATA + "/productImage";
	public static final String DATA_DATA_IMAGE = DATA + "/dataImage";
	
	/**
	 * Not final, so it can be assigned at run time; it starts empty.
	 */
	public static String VERSION_NAME = "";

	/**
	 * Two selection modes, told apart by these int values.
	 */
	public static final int MODE_SINGLE_SELECT = 1;
	public static final int MODE_MULTIPLE_SELECT = 2;
}
