package com.cyvirex.android.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三版接口的地址表：ApiRequest 的方法名 -> 相对路径。
 * 完整地址 = Const.API_BASE_URL + PREFIX + 路径；图片地址 = Const.API_BASE_URL + PREFIX + "img/" + key。
 * 替身服务器（stubs/server/.../Family3Api）用同样的路径。
 */
public class Api3Urls {

	/** 第三版接口的路径前缀 */
	public static final String PREFIX = "3.0/";

	private static final Map<String, String> URLS = createUrls();

	private static Map<String, String> createUrls() {
		Map<String, String> map = new HashMap<String, String>();
		// 账号
		map.put("login", "user/login"); // 手机号登录
		map.put("getCommonEmailLogin", "user/emailLogin"); // 邮箱登录（是否已绑定）
		map.put("getCommonSinaLogin", "user/sinaLogin"); // 微博登录（是否已绑定）
		map.put("getVerify", "user/verify"); // 发短信验证码
		map.put("getRegisterInstance", "user/register"); // 注册
		map.put("resetPassword", "user/resetPassword"); // 找回密码
		map.put("updatePassword", "user/updatePassword"); // 修改密码
		map.put("upload", "file/upload"); // 上传图片，返回 key
		map.put("setUserLogo", "user/logo"); // 设置头像
		// 发型师资料
		map.put("getHairDresserDetail", "hairdresser/detail"); // 发型师详情
		map.put("getUserValidateDetail", "user/validateDetail"); // 认证详情
		map.put("getUserValidateNew", "user/validate"); // 提交认证
		map.put("mGetUserPayNew", "user/payAccount"); // 收款账号
		map.put("getUserProfileNew", "user/profile"); // 修改资料
		map.put("getUserRegisterNew", "user/registerInfo"); // 注册第二、三步的资料
		map.put("getHairTagList", "hairdresser/tags"); // 发型师标签
		// 首页
		map.put("getBannerList", "home/banners"); // 首页横幅
		map.put("getHomeHotBoardList", "home/hotBoards"); // 热点图
		map.put("getHomeHotNewsList", "home/hotNews"); // 热门资讯
		map.put("getHomeBarberHot", "home/barberHot"); // 热门发型师横幅
		map.put("getPopularWorkList", "works/popular"); // 人气作品
		map.put("getHotStylistList", "hairdresser/hot"); // 城市热门发型师
		map.put("getFashionNewsList", "news/list"); // 时尚资讯
		// 固定店
		map.put("getUserFixedShop", "shop/fixed"); // 我的固定店
		map.put("getUserSaveFixedShop", "shop/saveFixed"); // 保存固定店
		// 作品
		map.put("getWorksHairClassify", "works/classify"); // 作品分类
		map.put("getRecommendStyleList", "works/recommend"); // 潮流发型
		map.put("getHairdoNewProduction", "works/byUser"); // 发型师的作品
		map.put("getHairdoWorksDetail", "works/detail"); // 作品详情
		map.put("addWorks", "works/add"); // 发布作品
		map.put("getCollectWorksList", "works/collected"); // 我收藏的作品
		map.put("deleteWorks", "works/delete"); // 删除作品
		map.put("getHairdoPraiseCPraise", "works/praise"); // 点赞
		map.put("getHairdoPraiseCCancel", "works/praiseCancel");
		map.put("getHairdoCollectCCollect", "works/collect"); // 收藏
		map.put("getHairdoCollectCCancel", "works/collectCancel");
		map.put("getHairdoInform", "works/inform"); // 举报
		map.put("getHairdoInformCancel", "works/informCancel");
		// 发型师列表
		map.put("getHairDresserList", "hairdresser/list"); // 发型师排行
		map.put("searchHairDress", "hairdresser/search"); // 搜索发型师
		map.put("postAppointment", "hairdresser/match"); // 一键匹配
		map.put("getHairdoDetails_v240", "hairdresser/home"); // 发型师主页
		// 项目
		map.put("getProductByHairdoId", "project/byHairdresser"); // 发型师的项目（分页）
		map.put("getHairDresserProject", "project/all"); // 发型师的全部项目
		map.put("getUserProjectNew", "project/mine"); // 我的价目
		map.put("getPublicProjectList", "project/public"); // 可添加的项目
		map.put("getUserPayNew", "project/save"); // 保存价目
		map.put("deleteUserProject", "project/delete"); // 删除价目
		// 服务点
		map.put("putServicePointList", "shop/byHairdresser"); // 发型师的服务点
		map.put("getHairDresserServicePoint", "shop/ofHairdresser"); // 发型师的服务点（带距离）
		map.put("getServicePlaceList", "shop/list"); // 城市的服务店
		map.put("getServicePartTimeList", "shop/partTime"); // 可兼职的服务店
		map.put("updateServicePointPerson", "shop/updatePartTime"); // 保存兼职店
		map.put("setApplyServicePoint", "shop/apply"); // 申请服务店
		map.put("getHairDresserServicePlaceall", "shop/all"); // 城市全部服务店
		map.put("updateMyServicePoint", "shop/updateFullTime"); // 设置全职店
		// 评价
		map.put("hairdoEvaluationRequest", "evaluation/list"); // 评价（发型师主页）
		map.put("getUserEvaluationList", "evaluation/list"); // 评价列表
		map.put("setUserEvaluation", "evaluation/add"); // 发表评价
		// 预约和订单
		map.put("getReservationList", "reservation/list"); // 可约时间
		map.put("getHairdoReservationSave", "reservation/save"); // 管理时间
		map.put("commitOrder", "order/commit"); // 提交订单
		map.put("mineOrderlist", "order/mine"); // 我的订单
		map.put("getPersonMyIncome", "order/income"); // 我的收入
		// 优惠券
		map.put("canUseCoupon", "coupon/usable"); // 可用优惠券
		map.put("useCoupon", "coupon/use"); // 订单使用优惠券
		map.put("restoreCoupon", "coupon/restore"); // 支付失败退回优惠券
		map.put("getCouponList", "coupon/mine"); // 我的优惠券
		map.put("deleteCoupon", "coupon/delete"); // 删除我的优惠券
		map.put("getCoupon", "coupon/receive"); // 领取优惠券
		map.put("exchangeCoupon", "coupon/exchange"); // 兑换码
		map.put("getHairCouponList", "coupon/issued"); // 发型师发的优惠券
		map.put("deleteHairCoupon", "coupon/deleteIssued"); // 删除发的优惠券
		map.put("addCoupon", "coupon/add"); // 发优惠券
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 方法名对应的完整地址
	 */
	public static String url(String method) {
		String path = URLS.get(method);
		if (path == null) {
			throw new IllegalArgumentException("no url for " + method);
		}
		return Const.API_BASE_URL + PREFIX + path;
	}

	/**
	 * 上传图片 key 的访问地址
	 */
	public static String imageUrl(String key) {
		return Const.API_BASE_URL + PREFIX + "img/" + key;
	}
}
