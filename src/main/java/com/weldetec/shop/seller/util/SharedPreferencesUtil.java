/*
 * Typed get and set overloads over the app's default SharedPreferences, each reaching it through
 * the MyApplication instance, so they work only once that instance exists. The overload is chosen
 * by the type of the default or value argument, so a key written as int must be read with an int
 * default. Every write commits synchronously, and clear empties the whole default file.
 */
package com.weldetec.shop.seller.util;

import android.preference.PreferenceManager;

import com.weldetec.shop.seller.MyApplication;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {

	public static int get(String key, int defValue){
		// Reading a key stored under another type makes getInt throw ClassCastException rather
		// than return defValue.
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getInt(key, defValue);
	}
	
	public static long get(String key, long defValue){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getLong(key, defValue);
	}
	
	public static float get(String key, float defValue){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getFloat(key, defValue);
	}
	
	public static String get(String key, String defValue){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getString(key, defValue);
	}
	
	public static boolean get(String key, boolean defValue){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getBoolean(key, defValue);
	}
	/**
	 * Returns every entry in the default preferences file, whatever its type.
	 */
	public static Map<String, ?> getAll(){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getAll();
	}
	public static Set<String> getStringSet(String key ,  Set<String> defValues){
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).getStringSet(key, defValues);
	}
	public static void set(String key, int value){
		// commit blocks the calling thread until the value is written to disk.
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putInt(key, value).commit();
	}
	public static void set(String key, long value){
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putLong(key, value).commit();
	}
	public static void set(String key, float value){
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putFloat(key, value).commit();
	}
	public static void set(String key, String value){
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putString(key, value).commit();
	}
	public static void set(String key, boolean value){
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putBoolean(key, value).commit();
	}
	public static void set(String key, Set<String> values){
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().putStringSet(key, values).commit();
	}
	
	public static void clear(){
		// Removes every key in the default file, including values written by other code that uses
		// the same file.
		PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstances()).edit().clear().commit();
	}
}
