/*
 * Sends a Volley request whose optional string body goes out as UTF-8 JSON, and decodes the reply
 * with Gson into a ResponseResult that wraps the caller's class. Volley calls getHeaders,
 * getBodyContentType and getBody while building the request. It then calls parseNetworkResponse to
 * turn the raw bytes into a ResponseResult, and deliverResponse to pass a successful result to the
 * listener. getType builds the generic type at runtime, so Gson fills the inner value as the given
 * class instead of generic maps. Decoding failures become ParseError results, which Volley hands
 * to the error listener instead of the listener.
 */
package com.weldetec.shop.seller.util.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.weldetec.shop.seller.vo.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<ResponseResult<T>> {
	private static final String PROTOCOL_CHARSET = "utf-8";
	/**
	 * The header names the same charset that getBody encodes with, so the declared and the real
	 * encoding of the body always agree.
	 */
	private static final String PROTOCOL_CONTENT_TYPE = String.format(
			"application/json; charset=%s", PROTOCOL_CHARSET);
	/**
	 * Type erasure hides T at runtime, so this class object is the only source of the inner type
	 * argument that getType passes to Gson.
	 */
	private Class<T> mJavaClass;
	/**
	 * Starts empty, and getHeaders returns this map itself rather than a copy.
	 */
	private Map<String, String> headers;
	private Gson mGson;
	private final Response.Listener<ResponseResult<T>> mListener;
	private final String mRequestBody;

	public GsonRequest(int method, String url, Class<T> mJavaClass,
			String requestBody, Response.Listener<ResponseResult<T>> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.headers = new HashMap<String, String>();
		this.mGson = new Gson();
		this.mJavaClass = mJavaClass;
		this.mListener = listener;
		this.mRequestBody = requestBody;
	}



	@Override
	protected void deliverResponse(ResponseResult<T> response) {
		mListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@Override
	protected Response<ResponseResult<T>> parseNetworkResponse(
			NetworkResponse response) {
		// Both the success branch and each catch branch assign this, so it is always set by the
		// time it is returned.
		Response result;
		try {
			// Decodes the bytes with the charset named in the Content-Type header, falling back to
			// Volley's default when the header names none.
			String parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// For example, with mJavaClass set to Order.class, the JSON is read as
			// ResponseResult<Order>.
			ResponseResult<T> parsedGSON = mGson.fromJson(parsed,
					getType(mJavaClass));
			// The cache entry built from the response headers lets Volley's cache keep the reply
			// according to the server's caching headers.
			result = Response.success(parsedGSON,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException je) {
			// Malformed JSON is reported like an encoding failure, so callers see a single
			// ParseError type for both.
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			// A null request body stays null, and Volley then sends no body; otherwise the string
			// is encoded as UTF-8 bytes.
			body = mRequestBody == null ? null : mRequestBody
					.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			VolleyLog
					.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
							mRequestBody, PROTOCOL_CHARSET);
		}
		return body;
	}

	// Builds ResponseResult<args...> so Gson can deserialize the generic wrapper
	private ParameterizedType getType(final Type... args) {
		return new ParameterizedType() {
			// Returns the varargs array as given, so a single class yields exactly one type
			// argument, matching ResponseResult<T>.
			public Type[] getActualTypeArguments() {
				return args;
			}

			public Type getOwnerType() {
				return null;
			}

			public Type getRawType() {
				return ResponseResult.class;
			}
		};
	}

}
