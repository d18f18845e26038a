package com.weldetec.shop.seller.vo;

/**
 * A server answer as GsonRequest parses it: the code and the data of type T.
 */
public class ResponseResult<T> {

	private String code;
	private T data;

	public String getCode() {
		return code;
	}

	public T getData() {
		return data;
	}
}
