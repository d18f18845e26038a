/*
 * Turns a numeric string into kilometres with one decimal: "1234" gives 12.34, rounds to 12, then
 * 1.2公里.
 */
package com.weldetec.shop.seller.util;

public class DistanceUtil{
	public static String formatDistance(String distance){
		return (Math.round(Float.parseFloat(distance)/100f)/10f)+"公里";
	}
}
