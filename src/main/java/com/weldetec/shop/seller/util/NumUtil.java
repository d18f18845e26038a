/*
 * Replaces null with "0" and shortens strings over five digits: "123456" drops four digits to
 * "12万".
 */
package com.weldetec.shop.seller.util;

public class NumUtil {
	public static String formatNum(String numStr){
		if(numStr==null){
			numStr="0";
		}
		if(numStr.length()>5){
			numStr=numStr.substring(0,numStr.length()-4)+"万";
		}
		return numStr;
	}
}
