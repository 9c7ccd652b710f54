/*
 * Holds the REST endpoint addresses, all built from one base address taken from the system
 * property "vivo.url" with a built-in default. Each field is computed once when the class
 * initializes, in textual order, so Url must stay declared before URLHeader, and URLHeader before
 * the rest. The fields are public, static and not final, and reassigning Url at runtime changes
 * none of the derived addresses, which keep the base read at class load. Addresses ending in "?",
 * "=" or "/" are incomplete on their own: a query string or an id has to be appended.
 */
package com.renletro.vivo.http;

public class URLUtils {

	/**
	 * Read once at class initialization, so setting the vivo.url property after URLUtils has
	 * loaded has no effect.
	 */
	public static String Url = System.getProperty("vivo.url", "http://203.0.113.10");
	
	/**
	 * Every endpoint below is this prefix plus a path, so a base B gives B/vivo/rest/member/login
	 * for LoginURL.
	 */
	public static String URLHeader = Url + "/vivo/rest";

	/* 会员登陆 */
	public static String LoginURL = URLHeader + "/member/login";

	/* 获取会员信息 */
	public static String GetMenberURL = URLHeader + "/member/";

	/* 获取会员卡片信息 */
	public static String GetMenberCarURL = URLHeader + "/member/membercard";

	/* 注册 */

	public static String RegisterURL = URLHeader + "/member/reg";

	/* 获取我的优惠券列表 */

	public static String MyYouHuiJuanURL = URLHeader + "/member/coupon";

	/* 我的活动列表 */

	public static String MyActivityURL = URLHeader + "/event/getEnrollEvents";

	/* 修改会员信息 */

	public static String ChangeUserDataURL = URLHeader + "/member/modify";

	/* 修改会员头像 */

	public static String ChangeUserHeadURL = URLHeader + "/member/modifyHeadImg";

	/* 获取验证码请求 */
	public static String GetMsgCodeURL = URLHeader
			+ "/mobilecode/getcode?mobile=";

	/* 修改密码 */
	public static String ChangePassword = URLHeader
			+ "/member/modifyPassword";

	/* 检查验证码请求 */
	public static String CheckMsgCodeURL = URLHeader
			+ "/mobilecode/checkcode?";
	/* 找回密码 */
	public static String FindPasswordURL = URLHeader
			+ "/member/modifyPasswordByMobile";
	/* 游戏中心添加积分 */
	public static String ADD_GAME_POINT_URL = URLHeader
			+ "/gamepoint/addGamePoint";
	/* 得到用户信息 */
	public static String UserMessageURL = URLHeader
			+ "/message/listNoticeByMember";
	/* 删除用户信息 */
	public static String DeleteUserMessageURL = URLHeader
			+ "/message/readNotice";

	/* 活动报名 */
	public static String CheckHuoDongBaoMingURL = URLHeader + "/event/checkEnroll";
	public static String CancleHuoDongBaoMingURL = URLHeader + "/event/enrollCancel";
	public static String HuoDongBaoMingURL = URLHeader + "/event/enroll";
	/**
	 * Same path as MyActivityURL, so both name one endpoint.
	 */
	public static String HasBaoMingURL = URLHeader + "/event/getEnrollEvents";
	/* 是否关注 */
	public static String HasAttentURL = URLHeader + "/sign/checkSign";
	public static String AttentURL = URLHeader + "/sign/addSign";

	/* 拍卖会 */
	public static String AdURL = URLHeader + "/ad?num=";
	/**
	 * Ends in "id=", so the ad id is appended, e.g. id 5 gives ".../ad/detail?id=5".
	 */
	public static String AdDetailsURL = URLHeader + "/ad/detail?id=";
	public static String AdJingPaiDetailsURL = URLHeader + "/ad/getBidInfo";
	/**
	 * Same path as AdJingPaiDetailsURL.
	 */
	public static String AdJingPaiMberberURL = URLHeader + "/ad/getBidInfo";
	public static String UpdataJingPaiURL = URLHeader + "/ad/submitBid";
	/* 首页 */
	public static String IndexHotActivityURL = URLHeader + "/event/hot?";
	/**
	 * Ends in "?", so the whole query string is appended, with no leading "&".
	 */
	public static String TuiJianYouHuiURL = URLHeader + "/coupon/recommend?";

	/* 电影 */
	public static String NewMovieURL = URLHeader + "/movie/new?num=";
	public static String MovieListURL = URLHeader + "/movie/list";
	/**
	 * Ends in "/", so the movie id is appended as a path segment.
	 */
	public static String MovieDetailsURL = URLHeader + "/movie/";

	/* 活动 */

	public static String NewActivityURL = URLHeader + "/event/new?";
	public static String backActivityURL = URLHeader + "/event/review";
	/**
	 * Ends in "/", so the event id is appended as a path segment.
	 */
	public static String HuoDongDetailsURL = URLHeader + "/event/";

	/* 商家优惠 */

	public static String ShangJiaYouHuiURL = URLHeader
			+ "/coupon/queryFreeCoupon?";
	/**
	 * Same path as ShopTypeURL.
	 */
	public static String ShangJiaTypeURL = URLHeader
			+ "/vivoShopCat/list/";

	public static String YouHuiJuanDownURL = URLHeader + "/coupon/";

	/**
	 * Same "/coupon/" prefix as YouHuiJuanDownURL; the rest of the path is appended.
	 */
	public static String UseYouHuiJuanDownURL = URLHeader + "/coupon/";

	public static String JuBaoURL = URLHeader + "/event/addTipoffs?";
	/* 商家 */

	public static String ShopTypeURL = URLHeader + "/vivoShopCat/list/";
	public static String ShopList = URLHeader + "/shop/shopByCategory";
	public static String ShopLocation = URLHeader + "/shop/";
	/**
	 * Same "/shop/" prefix as ShopLocation.
	 */
	public static String ShopDetails = URLHeader + "/shop/";
	/* 系统 */
	public static String CheckAppURL = URLHeader + "/version/check";
	/* 会员扫描商家消费 */
	public static String ScanTipsURL = URLHeader + "/expenseLog/scan";
	/* 找车 */
	public static String FindCarURL = URLHeader + "/member/findCarNewNew";
	/* 地图 */
	public static String FindCarMapURL = URLHeader + "/floormap";
	/* 风水咨询信息加载 */
	public static String FengShuZiXunURL = URLHeader + "/info";
	/**
	 * Unlike FengShuZiXunURL, this ends in "/" so an id can be appended.
	 */
	public static String FengShuZiXunDetailsURL = URLHeader + "/info/";
	/* 获取wifi名字 */
	public static String WifiNameURL = URLHeader + "/wifiname/getname";
	/* 积分商城 */
	public static String JiFenCity = URLHeader + "/present/getPresentList?";
	/**
	 * Ends in "id=", so the present id is appended.
	 */
	public static String JiFenCityDeatals = URLHeader + "/present/getById?id=";
	public static String CheckItNowURL = URLHeader + "/present/exchangePresent";
	/* 历史兑换 */
	public static String FinishCheckItNowURL = URLHeader
			+ "/present/exchangeHistory";
	/* 未过期兑换 */
	public static String NotFinishCheckItNowURL = URLHeader
			+ "/present/exchangeCodeList";

	/* 会员须知 */
	public static String HuiYuanXuZhi = URLHeader + "/ad/memberNotice";
	/* 会员权益 */
	public static String HuiYuanQuanYi = URLHeader + "/ad/memberEquity";
	public static String  WelcomeImageURL = URLHeader +"/ad/welcome";
}
