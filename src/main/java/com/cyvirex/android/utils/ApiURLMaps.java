/*
 * Maps a response class's simple name to the relative request path. The table is built once and
 * made read-only, and names not in it get a path from a name rule. getRelativeURLPath checks the
 * table first. Otherwise it strips a leading "MMD" and a trailing "Response", lowercases what is
 * left and puts "api/" in front.
 */
package com.cyvirex.android.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 接口地址表
 * 键是返回类的简单类名（MMDLoginResponse），值是相对路径（api/login，不带开头的 "/"）。
 * 路径规则："api/" + 类名去掉 "MMD" 和 "Response" 后转成小写。
 * 完整地址 = Const.API_BASE_URL + 相对路径（由 HttpUtil 拼上）。
 */
public class ApiURLMaps {

	/**
	 * Built once when the class loads. The map is unmodifiable, so getDefaultUrlMaps can hand out
	 * this same instance and no caller can change the lookups for everyone else.
	 */
	private static final Map<String, String> URL_MAPS = createUrlMaps();

	private static Map<String, String> createUrlMaps() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("MMDAddPackageResponse", "api/addpackage"); // 添加/修改套餐
		map.put("MMDAddServicesResponse", "api/addservices"); // 添加/修改价目
		map.put("MMDAllBarberListResponse", "api/allbarberlist"); // 全部发型师
		map.put("MMDAreaResponse", "api/area"); // 区县列表
		map.put("MMDBindPhoneResponse", "api/bindphone"); // 绑定手机
		map.put("MMDBoardResponse", "api/board"); // 附近榜单
		map.put("MMDBrandResponse", "api/brand"); // 品牌产品
		map.put("MMDChangePhoneResponse", "api/changephone"); // 更换手机
		map.put("MMDChatResponse", "api/chat"); // 私信会话列表
		map.put("MMDCheckTokenResponse", "api/checktoken"); // 校验令牌
		map.put("MMDClientIDResponse", "api/clientid"); // 上报推送ClientID
		map.put("MMDCollectBarberListResponse", "api/collectbarberlist"); // 收藏的发型师
		map.put("MMDCollectResponse", "api/collect"); // 收藏
		map.put("MMDCollectWorkListResponse", "api/collectworklist"); // 收藏的作品
		map.put("MMDCommentListResponse", "api/commentlist"); // 评论列表
		map.put("MMDCommentResponse", "api/comment"); // 发表评论
		map.put("MMDDeletePackageResponse", "api/deletepackage"); // 删除套餐/价目
		map.put("MMDDeleteWorkResponse", "api/deletework"); // 删除作品
		map.put("MMDEditStoreResponse", "api/editstore"); // 修改店铺
		map.put("MMDEditUserResponse", "api/edituser"); // 修改资料
		// The key and path keep the doubled "h" as written. The fallback rule gives the same
		// result: "FashionhHairstyle" lowercases to "fashionhhairstyle".
		map.put("MMDFashionhHairstyleResponse", "api/fashionhhairstyle"); // 潮流发型
		map.put("MMDFeedbackResponse", "api/feedback"); // 意见反馈
		map.put("MMDFileUploadResponse", "api/fileupload"); // 图片上传（POST）
		map.put("MMDForgotResponse", "api/forgot"); // 登录短信验证码
		map.put("MMDHomeDateResponse", "api/homedate"); // 首页发型师
		map.put("MMDHotlistResponse", "api/hotlist"); // 热榜
		map.put("MMDHotlistdetailResponse", "api/hotlistdetail"); // 热榜详情
		map.put("MMDLeaderBoardResponse", "api/leaderboard"); // 排行榜
		map.put("MMDLoginResponse", "api/login"); // 登录
		map.put("MMDLogoutResponse", "api/logout"); // 退出登录
		map.put("MMDMainResponse", "api/main"); // 首页横幅和推荐
		map.put("MMDMobileRegisterResponse", "api/mobileregister"); // 手机注册
		map.put("MMDModifyAvatarResponse", "api/modifyavatar"); // 修改头像
		map.put("MMDModifyPassworldResponse", "api/modifypassworld"); // 修改密码
		map.put("MMDOnlyMobileResponse", "api/onlymobile"); // 手机号检查（未使用）
		map.put("MMDPraiseResponse", "api/praise"); // 点赞
		map.put("MMDRebackLetterResponse", "api/rebackletter"); // 私信记录
		map.put("MMDRegistSMSVerifyCodeResponse", "api/registsmsverifycode"); // 注册短信验证码
		map.put("MMDReportResponse", "api/report"); // 举报
		map.put("MMDSaveGeoResponse", "api/savegeo"); // 上报位置
		map.put("MMDSearchResponse", "api/search"); // 搜索发型师
		map.put("MMDSendLetterResponse", "api/sendletter"); // 发私信
		map.put("MMDSendWorksResponse", "api/sendworks"); // 发布作品
		map.put("MMDServicesListResponse", "api/serviceslist"); // 价目表
		map.put("MMDSpecialOfferResponse", "api/specialoffer"); // 店铺优惠
		map.put("MMDStoreListResponse", "api/storelist"); // 门店列表
		map.put("MMDUpdateResponse", "api/update"); // 检查更新
		map.put("MMDUptokenResponse", "api/uptoken"); // 上传令牌
		map.put("MMDUserResponse", "api/user"); // 发型师主页
		map.put("MMDWeiLoginResponse", "api/weilogin"); // 微博登录
		map.put("MMDWorkListResponse", "api/worklist"); // 作品列表
		map.put("MMDWorksResponse", "api/works"); // 作品图片
		// After wrapping, put or remove on this map throws UnsupportedOperationException, so
		// entries can only be added in this method.
		return Collections.unmodifiableMap(map);
	}

	/**
	 * 全部接口的 返回类名 → 相对路径
	 */
	public static Map<String, String> getDefaultUrlMaps() {
		return URL_MAPS;
	}

	/**
	 * 返回类名对应的相对路径；表里没有的按同一规则推出（"MMDFooResponse" → "api/foo"）。
	 */
	public static String getRelativeURLPath(String respName) {
		// A null name gives null, not a derived path, so callers must check for null before
		// joining the result to the base address.
		if (respName == null) {
			return null;
		}
		// The table is checked first. Each entry shown also matches the fallback rule, so the
		// table mainly fixes the set of known names.
		String path = URL_MAPS.get(respName);
		if (path != null) {
			return path;
		}
		String name = respName;
		// Each affix is removed only when it is present. "FooResponse" becomes "api/foo", "MMDBar"
		// becomes "api/bar", and a name with neither affix is only lowercased.
		if (name.startsWith("MMD")) {
			name = name.substring(3);
		}
		if (name.endsWith("Response")) {
			name = name.substring(0, name.length() - "Response".length());
		}
		// Locale.US makes the lowercasing independent of the device language. Under a Turkish
		// locale, for example, "Item" would otherwise become "ıtem" with a dotless i.
		return "api/" + name.toLowerCase(Locale.US);
	}

}
