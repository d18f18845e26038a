/*
 * Holds one flat record that combines fields also found in User, Product and Order, plus isread,
 * price and typeNum. All 24 values are strings. The constructor sets each one, and Gson, when
 * used, matches each field name to its JSON key.
 */
package com.weldetec.shop.seller.vo;

public class Shop {
	private String uid;
	private String spid;
	private String rema;
	private String cmnum;
	private String isdelete;
	private String umobile;
	private String cmprice;
	private String uimg;
	private String createtime;
	private String cmimg;
	private String cmname;
	private String shopid;
	private String num;
	private String orid;
	private String unickname;
	private String cmid;
	private String upwd;
	private String orderid;
	private String ostatus;
	private String cmzl;
	private String isShelves;
	private String isread;// "已读/未读"
	/**
	 * price and typeNum are package-private, so same-package code can reach them without the
	 * getters.
	 */
	String price;
	String typeNum;

	/**
	 * Returns the raw string as stored; no mapping to a boolean happens here.
	 */
	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTypeNum() {
		return typeNum;
	}

	public void setTypeNum(String typeNum) {
		this.typeNum = typeNum;
	}

	public Shop() {
	}

	/**
	 * Takes 24 String parameters in field order and sets all of them, price and typeNum first.
	 * Assignment order does not matter here, but because every parameter is a String, passing two
	 * arguments in the wrong order still compiles.
	 */
	public Shop(String uid, String spid, String rema, String cmnum, String isdelete, String umobile, String cmprice,
			String uimg, String createtime, String cmimg, String cmname, String shopid, String num, String orid,
			String unickname, String cmid, String upwd, String orderid, String ostatus, String cmzl, String isShelves,
			String isread, String price, String typeNum) {
		this.price = price;
		this.typeNum = typeNum;
		this.uid = uid;
		this.spid = spid;
		this.rema = rema;
		this.cmnum = cmnum;
		this.isdelete = isdelete;
		this.umobile = umobile;
		this.cmprice = cmprice;
		this.uimg = uimg;
		this.createtime = createtime;
		this.cmimg = cmimg;
		this.cmname = cmname;
		this.shopid = shopid;
		this.num = num;
		this.orid = orid;
		this.unickname = unickname;
		this.cmid = cmid;
		this.upwd = upwd;
		this.orderid = orderid;
		this.ostatus = ostatus;
		this.cmzl = cmzl;
		this.isShelves = isShelves;
		this.isread = isread;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getCmnum() {
		return cmnum;
	}

	public void setCmnum(String cmnum) {
		this.cmnum = cmnum;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getUmobile() {
		return umobile;
	}

	public void setUmobile(String umobile) {
		this.umobile = umobile;
	}

	/**
	 * Price as text, separate from the price field above; each has its own getter.
	 */
	public String getCmprice() {
		return cmprice;
	}

	public void setCmprice(String cmprice) {
		this.cmprice = cmprice;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCmimg() {
		return cmimg;
	}

	public void setCmimg(String cmimg) {
		this.cmimg = cmimg;
	}

	public String getCmname() {
		return cmname;
	}

	public void setCmname(String cmname) {
		this.cmname = cmname;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	/**
	 * num is a string, so a count read from here must be parsed before arithmetic.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getUnickname() {
		return unickname;
	}

	public void setUnickname(String unickname) {
		this.unickname = unickname;
	}

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public String getUpwd() {
		return upwd;
	}

	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Status as a string, compared by text.
	 */
	public String getOstatus() {
		return ostatus;
	}

	public void setOstatus(String ostatus) {
		this.ostatus = ostatus;
	}

	public String getCmzl() {
		return cmzl;
	}

	public void setCmzl(String cmzl) {
		this.cmzl = cmzl;
	}

	/**
	 * Same key spelling as in Product, so Gson fills both classes from matching JSON.
	 */
	public String getIsShelves() {
		return isShelves;
	}

	public void setIsShelves(String isShelves) {
		this.isShelves = isShelves;
	}

}
