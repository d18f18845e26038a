/*
 * Holds one seller account as string fields, filled either by the 18-argument constructor or field
 * by field through the setters. When read by Gson, the field names are the JSON keys.
 */
package com.weldetec.shop.seller.vo;

public class User {

	private String simg;
	private String slng;
	private String slat;
	private String srema;
	private String smobile;
	private String syyzz;
	private String isdelete;
	private String sours;
	private String sjyfw;
	private String sid;
	private String spwd;
	private String saddress;
	private String sname;
	private String screateshoptime;
	/**
	 * Declared before sqid but passed after it in the constructor, so field order and parameter
	 * order differ here.
	 */
	private String sfprice;
	private String sqid; //签字ID
	private String statetime;//客户申请套餐的时间
	private String endtime;//客户套餐截止时间
	public String getSfprice() {
		return sfprice;
	}

	public void setSfprice(String sfprice) {
		this.sfprice = sfprice;
	}

	public String getStatetime() {
		return statetime;
	}

	public void setStatetime(String statetime) {
		this.statetime = statetime;
	}

	/**
	 * Returns the stored text unparsed; comparing it with statetime needs both parsed into times
	 * first.
	 */
	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public User() {
	}

	/**
	 * The last three parameters come in the order sfprice, endtime, statetime, while the fields
	 * are declared as statetime then endtime. Since all 18 are Strings, mixing these up compiles
	 * and silently swaps the two times.
	 */
	public User(String simg, String slng, String slat, String srema, String smobile, String syyzz, String isdelete,
			String sours, String sjyfw, String sid, String spwd, String saddress, String sname,
			String screateshoptime, String sqid,String sfprice,String endtime,String statetime) {
			this.simg = simg;
			this.slng = slng;
			this.slat = slat;
			this.srema = srema;
			this.smobile = smobile;
			this.syyzz = syyzz;
			this.isdelete = isdelete;
			this.sours = sours;
			this.sjyfw = sjyfw;
			this.sid = sid;
			this.spwd = spwd;
			this.saddress = saddress;
			this.sname = sname;
			this.screateshoptime = screateshoptime;
			this.sqid = sqid;
			this.sfprice = sfprice;
			this.endtime = endtime;
			this.statetime = statetime;
	}

	public String getSimg() {
		return simg;
	}

	public void setSimg(String simg) {
		this.simg = simg;
	}

	public String getSlng() {
		return slng;
	}

	public void setSlng(String slng) {
		this.slng = slng;
	}

	public String getSlat() {
		return slat;
	}

	public void setSlat(String slat) {
		this.slat = slat;
	}

	public String getSrema() {
		return srema;
	}

	public void setSrema(String srema) {
		this.srema = srema;
	}

	public String getSmobile() {
		return smobile;
	}

	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	public String getSyyzz() {
		return syyzz;
	}

	public void setSyyzz(String syyzz) {
		this.syyzz = syyzz;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getSours() {
		return sours;
	}

	public void setSours(String sours) {
		this.sours = sours;
	}

	public String getSjyfw() {
		return sjyfw;
	}

	public void setSjyfw(String sjyfw) {
		this.sjyfw = sjyfw;
	}

	/**
	 * sid is a plain string with no format check on set.
	 */
	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSpwd() {
		return spwd;
	}

	public void setSpwd(String spwd) {
		this.spwd = spwd;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getScreateshoptime() {
		return screateshoptime;
	}

	public void setScreateshoptime(String screateshoptime) {
		this.screateshoptime = screateshoptime;
	}

	public String getSqid() {
		return sqid;
	}

	/**
	 * Like every setter here, this stores the value as given, null included.
	 */
	public void setSqid(String sqid) {
		this.sqid = sqid;
	}

	

}
