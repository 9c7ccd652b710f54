/*
 * Integer codes for home-page event recommendations, movie views, coupon categories and shop
 * categories; every value here is distinct but not contiguous, so check a new code against all of
 * them.
 */
package com.renletro.vivo.application;

/**
 * 各种编号和常量信息
 * 
 */
public class BussinessConstant {
	
	// 活动首页推荐
	public static final int EVENT_HOT = 0;
	public static final int EVENT_NEW = 1;
	public static final int EVENT_NEXT_WEEK = 2;
	
	//电影首页热门影片
	public static final int MOVIE_HOT = 9;
	
	public static final int MOVIE_LIST = 16;
	
	public static final int MOVIE_DETAIL = 17;
	
	//优惠券分类
	public static final int COUPON_FREE = 4;
	public static final int COUPON_EXCHANGE = 5;
	public static final int COUPON_RECOMMEND = 6;
	
	// 美食  购物
	public static final int SHOP_SHOPPING = 7;
	public static final int SHOP_FOOD = 8;
	public static final int SHOP_ALL = 18;

}
