/*
 * Holds one order as plain string fields plus its list of products. When Gson deserializes it, as
 * GsonRequest does for its target class, the field names are the JSON keys, so renaming a field
 * changes which key fills it.
 */
package com.weldetec.shop.seller.vo;

import java.util.List;

public class Order {
    private String ramerk;

	/**
	 * Package-private, unlike the other fields, so same-package code can read it directly; Gson
	 * fills it all the same.
	 */
	String address;
    private String createtime;
    private String uid;
    private String orid;
    private String num;
    private String shopid;
    /**
     * The declared element type lets Gson build Product objects for each entry rather than maps.
     */
    private List<Product> com;
    private String unickname;
    private String cmid;
    private String isdelete;
    private String umobile;
    private String orderid;
    private String ostatus;
    private String uimg;
    public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRamerk() {
		return ramerk;
	}

	public void setRamerk(String ramerk) {
		this.ramerk = ramerk;
	}

	/**
	 * Gson uses a no-argument constructor like this one, when present, to create the instance
	 * before it sets the fields.
	 */
	public Order() {
    }

    /**
     * Takes 14 values with address last, although address is the first field assigned. ramerk is
     * not a parameter and stays null here. Every parameter except com is a String, so swapping two
     * arguments still compiles.
     */
    public Order(String createtime, String uid, String orid, String num, String shopid, List<Product> com, String unickname, String cmid, String isdelete, String umobile, String orderid, String ostatus, String uimg,String address) {
    	this.address = address;
        this.createtime = createtime;
        this.uid = uid;
        this.orid = orid;
        this.num = num;
        this.shopid = shopid;
        this.com = com;
        this.unickname = unickname;
        this.cmid = cmid;
        this.isdelete = isdelete;
        this.umobile = umobile;
        this.orderid = orderid;
        this.ostatus = ostatus;
        this.uimg = uimg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this order.
     */
    public List<Product> getCom() {
        return com;
    }

    public void setCom(List<Product> com) {
        this.com = com;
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

    /**
     * Held as a string, so any check on it compares text, not a boolean.
     */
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

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOstatus() {
        return ostatus;
    }

    /**
     * The status is a string; callers compare against string values, not numbers.
     */
    public void setOstatus(String ostatus) {
        this.ostatus = ostatus;
    }

    public String getUimg() {
        return uimg;
    }

    /**
     * Like the other setters here, this stores the value as given with no checking.
     */
    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

}
