/*
 * Wraps one shared async HTTP client with an 11-second timeout and turns relative paths into full
 * URLs under the API base plus "lj/". getInstance creates the single instance on first use. Which
 * get or post overload runs depends on the handler's static type: a JsonHttpResponseHandler picks
 * the more specific overload, which sends params unchanged. A plain AsyncHttpResponseHandler first
 * adds a "token" parameter read from shared preferences.
 */
package com.weldetec.shop.seller.util.http;

import com.weldetec.shop.seller.util.SharedPreferencesUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtil {
	public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
	public static final String APPLICATION_JSON = "application/json";
	public static final String IMAGE_JPEG = "image/jpeg";
	public static final String APPLICATION_ZIP = "application/zip";
	/** The server: the system property seller.api, else the shop's own address. */
	public static final String API = System.getProperty("seller.api", "http://203.0.113.10:8081/");
	private AsyncHttpClient client;
	/**
	 * Created lazily by getInstance and kept for the life of the process, so every caller shares
	 * one client and its timeout.
	 */
	private static HttpUtil mInstance;

	private HttpUtil() {
		client = new AsyncHttpClient();
		// Timeout in milliseconds, so 11000 means 11 seconds.
		client.setTimeout(11000);
	}

	public static HttpUtil getInstance() {
		if (mInstance == null) {
			mInstance = new HttpUtil();
		}
		return mInstance;
	}

	/**
	 * 发送HttpGet请求，data参数获取JSON对象
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void get(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * 发送HttpGet请求，data参数获取二进制输入流
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Writes into the caller's params object, so params must not be null. A missing stored
		// token is sent as "0".
		params.put("token", SharedPreferencesUtil.get("login_token","0"));
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public void post(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
		
	}

	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// Same token step as the binary get; JSON-handler posts skip it.
		params.put("token", SharedPreferencesUtil.get("login_token", "0"));
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	private String getAbsoluteUrl(String relativeUrl) {
		// No slash is added between the parts, so "order/list" becomes API + "lj/order/list", and
		// the base must end with "/".
		return API + "lj/" + relativeUrl;
	}
}
