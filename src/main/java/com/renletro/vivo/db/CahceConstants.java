/*
 * Public static String keys for home-page and list data, each with a distinct value; the value
 * often differs from the field name, e.g. NewHuoDongList yields "indexNewHuoDong".
 */
package com.renletro.vivo.db;

public class CahceConstants {
	public static String IndexHeaderAD = "indexHeaderAD";

	public static String IndexHotHuoDong = "indexHotHuoDong";

	public static String IndexTuiJianYouHui = "indexTuiJianYouHui";

	public static String IndexMovie = "indexMovie";

	public static String NewHuoDongList = "indexNewHuoDong";

	public static String HuoDongBackList = "indexHuodongBack";
	
	public static String MerchantDiscountList = "indexMerchantDiscount";
	
	public static String BusinessGuide = "indexBusinessGuide";
}
