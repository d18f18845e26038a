/*
 * Event constants that each carry one mutable payload. setObject returns the constant for
 * chaining, and because each constant is a single shared instance, every user of it sees the last
 * payload set.
 */
package com.weldetec.shop.seller.vo;

public enum EventType {

	UPDATE_TO_SHIPPED_COUNT, UPDATE_GOODS_LIST, ADD_VIP, RECIMONEY, ADD_FORMAT, DEL_FORMAT, REFUSH, REFRESH_NEW_MESSAGE, UPDATE_PRODUCT_NAME;

	private Object object;

	public Object getObject() {
		return object;
	}

	public EventType setObject(Object object) {
		this.object = object;
		return this;
	}

}
