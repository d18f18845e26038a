package com.weldetec.shop.seller.util.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A JSON object from the server, read by key.
 */
public class BaseBean {

	private JSONObject mJson;

	public BaseBean(JSONObject json) {
		mJson = json;
	}

	/**
	 * Nested objects come back as BaseBean and arrays as an ArrayList whose objects are BaseBean;
	 * other values as they are, null when absent.
	 */
	public Object get(String key) {
		return wrap(mJson.opt(key));
	}

	/**
	 * The value as text: "null" for a JSON null, null when the key is absent.
	 */
	public String getStr(String key) {
		return mJson.has(key) ? String.valueOf(mJson.opt(key)) : null;
	}

	private static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new BaseBean((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(wrap(array.opt(i)));
			}
			return list;
		}
		return value;
	}
}
