/*
 * Holds one product as plain string fields, including those nested under Order's com list. When
 * filled by Gson, each field name is its JSON key, and the getters and setters only read and write
 * the fields.
 */
package com.weldetec.shop.seller.vo;

public class Product {
    private String cmimg;
    private String cmname;
    private String shopid;
    private String spid;
    private String rema;
    private String cmnum;
    /**
     * Same field name as Order's cmid, so an order and its products can carry the same key.
     */
    private String cmid;
    private String isdelete;
    private String spname;
    private String cmzl;
    /**
     * Price kept as a string; arithmetic needs parsing first, and parsing fails on empty or
     * non-numeric text.
     */
    private String cmprice;
    /**
     * The capital S is part of the JSON key Gson matches, so "isShelves" must appear exactly so.
     */
    private String isShelves;

    public Product() {
    }

    /**
     * Twelve String parameters in field order; since all have the same type, a swapped argument
     * compiles and silently stores values under the wrong field.
     */
    public Product(String cmimg, String cmname, String shopid, String spid, String rema, String cmnum, String cmid, String isdelete, String spname, String cmzl, String cmprice, String isShelves) {
        this.cmimg = cmimg;
        this.cmname = cmname;
        this.shopid = shopid;
        this.spid = spid;
        this.rema = rema;
        this.cmnum = cmnum;
        this.cmid = cmid;
        this.isdelete = isdelete;
        this.spname = spname;
        this.cmzl = cmzl;
        this.cmprice = cmprice;
        this.isShelves = isShelves;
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
        // Stores the count as text, like the price.
        this.cmnum = cmnum;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getCmzl() {
        return cmzl;
    }

    public void setCmzl(String cmzl) {
        this.cmzl = cmzl;
    }

    public String getCmprice() {
        return cmprice;
    }

    public void setCmprice(String cmprice) {
        this.cmprice = cmprice;
    }

    public String getIsShelves() {
        return isShelves;
    }

    /**
     * Setters store any string, including null.
     */
    public void setIsShelves(String isShelves) {
        this.isShelves = isShelves;
    }
}
