/*
 * Builds and runs the app's third-version API calls as AsyncTasks. Each static helper passes its
 * arguments as alternating key/value pairs to post, which wraps them in a LoginTask and starts it
 * on the shared thread pool. The constructor turns those pairs into ordered form fields. The
 * subclass's send runs in doInBackground, and an IOException becomes a stored error message.
 * onPostExecute then hands the body, or that message, to the listener together with the caller's
 * request code. AsyncTask lets each task run only once, so the returned handle serves only for
 * cancelling.
 */
package com.cyvirex.android.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.FixedShopInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 第三版接口的请求：每个静态方法发起一个异步请求并返回它（页面退出时 cancel(true)）。
 * 请求以表单 POST 到 Api3Urls 里的地址，应答 {code, message, result} 原样交给
 * ResponseListener.requestJsonObject；没有应答时回调 Error。回调都在主线程，取消后不再回调。
 */
public abstract class ApiRequest extends AsyncTask<Void, Void, String> {

	/**
	 * This may be null. In that case the request still runs, but its result is dropped in
	 * onPostExecute.
	 */
	private final ResponseListener listener;
	/**
	 * This is returned unchanged with every callback, so one listener can tell apart several
	 * requests it has started.
	 */
	private final int requestCode;
	/** 接口方法名（Api3Urls 的键） */
	protected final String method;
	/** 表单参数，按顺序 */
	protected final Map<String, String> params = new LinkedHashMap<String, String>();
	/** 上传的图片（JPEG），只有 upload 有 */
	protected byte[] image;
	/**
	 * This is set only in doInBackground when send throws IOException. AsyncTask makes it visible
	 * to onPostExecute on the main thread.
	 */
	private String errorMessage;

	/**
	 * keyValues alternate key and value, and keys are turned into strings with String.valueOf.
	 */
	protected ApiRequest(ResponseListener listener, int requestCode, String method, Object... keyValues) {
		this.listener = listener;
		this.requestCode = requestCode;
		this.method = method;
		// i + 1 < length stops before an unpaired last key. For example, ("a", 1, "b") stores
		// a="1", and "b" is dropped because 3 < 3 is false.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			Object value = keyValues[i + 1];
			// A null value becomes an empty field, and numbers become decimal text. A repeated key
			// replaces the earlier value but keeps its first position in the LinkedHashMap.
			params.put(String.valueOf(keyValues[i]), value == null ? "" : String.valueOf(value));
		}
	}

	/**
	 * 发出请求，返回应答内容
	 */
	protected abstract String send() throws IOException;

	/**
	 * This runs on a pool thread. Only IOException is turned into an error callback; other
	 * exceptions from send are not caught here.
	 */
	@Override
	protected String doInBackground(Void... voids) {
		try {
			return send();
		} catch (IOException e) {
			errorMessage = "网络连接异常";
			// Returning null is the signal that onPostExecute turns into listener.Error.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		// After cancel(true) no callback is made, so a screen that has gone away is never touched.
		if (isCancelled() || listener == null) {
			return;
		}
		// If send returns null without throwing, errorMessage is still null and Error gets a null
		// message.
		if (body == null) {
			listener.Error(errorMessage, requestCode);
		} else {
			// The raw response text is passed on unparsed; reading code, message and result is up
			// to the listener.
			listener.requestJsonObject(body, requestCode);
		}
	}

	/**
	 * THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing on AsyncTask's
	 * serial default. The call must come from the main thread, and the same task is returned so it
	 * can be cancelled.
	 */
	private static LoginTask start(LoginTask task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return task;
	}

	/**
	 * The pairs are forwarded unchanged, so their order becomes the order of the form fields.
	 */
	private static LoginTask post(ResponseListener l, int code, String method, Object... keyValues) {
		return start(new LoginTask(l, code, method, keyValues));
	}

	// ------------------------------------------------------------ 账号

	public static LoginTask login(ResponseListener l, int code, String mobile, String password) {
		// For example, login(l, 7, "138", "pw") sends mobile=138&password=pw, and the listener
		// later receives request code 7.
		return post(l, code, "login", "mobile", mobile, "password", password);
	}

	public static LoginTask getCommonEmailLogin(ResponseListener l, int code, String email) {
		return post(l, code, "getCommonEmailLogin", "email", email);
	}

	/**
	 * 微博账号登录：result 为新账号的用户类型；10036 为该微博已绑定手机号
	 */
	public static LoginTask getCommonSinaLogin(ResponseListener l, int code, String sinaId) {
		return post(l, code, "getCommonSinaLogin", "sinaId", sinaId);
	}

	public static LoginTask getVerify(ResponseListener l, int code, String phone) {
		return post(l, code, "getVerify", "phone", phone);
	}

	public static LoginTask getRegisterInstance(ResponseListener l, int code, String phone, String password,
			String verCode, int userType, String emailAccount, String sinaId) {
		// The int userType becomes text, for example 2 -> "2". A null emailAccount or sinaId is
		// still sent, as an empty field.
		return post(l, code, "getRegisterInstance", "phone", phone, "password", password, "verCode", verCode,
				"userType", userType, "emailAccount", emailAccount, "sinaId", sinaId);
	}

	public static LoginTask resetPassword(ResponseListener l, int code, String phone, String password, String verCode) {
		return post(l, code, "resetPassword", "phone", phone, "password", password, "verCode", verCode);
	}

	public static LoginTask updatePassword(ResponseListener l, int code, String oldPwd, String newPwd, String token) {
		// The token travels as an ordinary form field, like the other authenticated calls here.
		return post(l, code, "updatePassword", "oldPwd", oldPwd, "newPwd", newPwd, "token", token);
	}

	/**
	 * 上传图片（JPEG），result 为 {key}
	 */
	public static LoginTask upload(ResponseListener l, int code, Bitmap bitmap) {
		// No key/value pairs are given, so the form is empty and the image bytes are the payload.
		LoginTask task = new LoginTask(l, code, "upload");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compression at quality 90 runs on the calling thread before the task starts, so a large
		// bitmap blocks the caller. A null bitmap throws here.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// This must be set before start, because the background thread reads image once the task
		// runs.
		task.image = out.toByteArray();
		return start(task);
	}

	public static LoginTask setUserLogo(ResponseListener l, int code, String token, String key) {
		// The key returned by upload is sent under the field name "logo".
		return post(l, code, "setUserLogo", "token", token, "logo", key);
	}

	// ------------------------------------------------------------ 发型师资料

	public static LoginTask getHairDresserDetail(ResponseListener l, int code, String userId) {
		return post(l, code, "getHairDresserDetail", "userId", userId);
	}

	public static LoginTask getUserValidateDetail(ResponseListener l, int code, String token) {
		return post(l, code, "getUserValidateDetail", "token", token);
	}

	public static LoginTask getUserValidateNew(ResponseListener l, int code, String token, String type, String data) {
		return post(l, code, "getUserValidateNew", "token", token, "type", type, "data", data);
	}

	public static LoginTask mGetUserPayNew(ResponseListener l, int code, String token, String alipay, String wechatpay,
			String bankDepositPerson, String bankName, String bankCardId) {
		return post(l, code, "mGetUserPayNew", "token", token, "alipay", alipay, "wechatpay", wechatpay,
				"bankDepositPerson", bankDepositPerson, "bankName", bankName, "bankCardId", bankCardId);
	}

	public static LoginTask getUserProfileNew(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getUserProfileNew", "token", token, "data", data);
	}

	public static LoginTask getUserRegisterNew(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getUserRegisterNew", "token", token, "data", data);
	}

	public static LoginTask getHairTagList(ResponseListener l, int code) {
		// Calls without parameters send an empty form.
		return post(l, code, "getHairTagList");
	}

	// ------------------------------------------------------------ 首页

	public static LoginTask getBannerList(ResponseListener l, int code) {
		return post(l, code, "getBannerList");
	}

	public static LoginTask getHomeHotBoardList(ResponseListener l, int code) {
		return post(l, code, "getHomeHotBoardList");
	}

	public static LoginTask getHomeHotNewsList(ResponseListener l, int code) {
		return post(l, code, "getHomeHotNewsList");
	}

	public static LoginTask getHomeBarberHot(ResponseListener l, int code) {
		return post(l, code, "getHomeBarberHot");
	}

	public static LoginTask getPopularWorkList(ResponseListener l, int code, int pageNo, int pageSize) {
		// The page numbers go out as decimal text, for example pageNo=1&pageSize=20.
		return post(l, code, "getPopularWorkList", "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask getHotStylistList(ResponseListener l, int code, String cityCode) {
		return post(l, code, "getHotStylistList", "cityCode", cityCode);
	}

	public static LoginTask getFashionNewsList(ResponseListener l, int code, int pageNo, int pageSize) {
		return post(l, code, "getFashionNewsList", "pageNo", pageNo, "pageSize", pageSize);
	}

	// ------------------------------------------------------------ 固定店

	public static LoginTask getUserFixedShop(ResponseListener l, int code, String token) {
		return post(l, code, "getUserFixedShop", "token", token);
	}

	public static LoginTask getUserSaveFixedShop(ResponseListener l, int code, String token, FixedShopInfo shop) {
		// Gson turns the FixedShopInfo into a JSON string, which is sent as the single data field.
		// A new Gson is made for each call.
		return post(l, code, "getUserSaveFixedShop", "token", token, "data", new Gson().toJson(shop));
	}

	// ------------------------------------------------------------ 作品

	public static LoginTask getWorksHairClassify(ResponseListener l, int code) {
		return post(l, code, "getWorksHairClassify");
	}

	public static LoginTask getRecommendStyleList(ResponseListener l, int code, int pageNo, int pageSize,
			long categoryId, int fashionType) {
		// The long categoryId becomes plain digits, for example 12L -> "12".
		return post(l, code, "getRecommendStyleList", "pageNo", pageNo, "pageSize", pageSize, "categoryId",
				categoryId, "fashionType", fashionType);
	}

	public static LoginTask getHairdoNewProduction(ResponseListener l, int code, String userId, int pageNo,
			int pageSize, int sort, String token) {
		// The fields follow the argument order, so token comes last here.
		return post(l, code, "getHairdoNewProduction", "userId", userId, "pageNo", pageNo, "pageSize", pageSize,
				"sort", sort, "token", token);
	}

	public static LoginTask getHairdoWorksDetail(ResponseListener l, int code, String token, String worksId) {
		return post(l, code, "getHairdoWorksDetail", "token", token, "worksId", worksId);
	}

	/**
	 * 发布作品：data 为 {imageUrl, categoryId, worksType}
	 */
	public static LoginTask addWorks(ResponseListener l, int code, String token, String data) {
		// data is passed through exactly as given; this method neither builds nor checks the JSON.
		return post(l, code, "addWorks", "token", token, "data", data);
	}

	public static LoginTask getCollectWorksList(ResponseListener l, int code, String token, int pageNo, int pageSize) {
		return post(l, code, "getCollectWorksList", "token", token, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask deleteWorks(ResponseListener l, int code, String token, String worksId) {
		return post(l, code, "deleteWorks", "token", token, "worksId", worksId);
	}

	public static LoginTask getHairdoPraiseCPraise(ResponseListener l, int code, String token, String data) {
		// Praising sends a data field, but cancelling it sends only worksId. The collect and
		// inform pairs below follow the same pattern.
		return post(l, code, "getHairdoPraiseCPraise", "token", token, "data", data);
	}

	public static LoginTask getHairdoPraiseCCancel(ResponseListener l, int code, String token, String worksId) {
		return post(l, code, "getHairdoPraiseCCancel", "token", token, "worksId", worksId);
	}

	public static LoginTask getHairdoCollectCCollect(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getHairdoCollectCCollect", "token", token, "data", data);
	}

	public static LoginTask getHairdoCollectCCancel(ResponseListener l, int code, String token, String worksId) {
		return post(l, code, "getHairdoCollectCCancel", "token", token, "worksId", worksId);
	}

	public static LoginTask getHairdoInform(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getHairdoInform", "token", token, "data", data);
	}

	public static LoginTask getHairdoInformCancel(ResponseListener l, int code, String token, String worksId) {
		return post(l, code, "getHairdoInformCancel", "token", token, "worksId", worksId);
	}

	// ------------------------------------------------------------ 发型师列表

	public static LoginTask getHairDresserList(ResponseListener l, int code, String cityCode, int type,
			int distance, double sort, String longitude, String latitude, String cursor, int pageNo, int pageSize) {
		// The double sort becomes text with a decimal point, for example 1.0 -> "1.0". A null
		// cursor is sent as an empty field.
		return post(l, code, "getHairDresserList", "cityCode", cityCode, "type", type, "distance", distance,
				"sort", sort, "longitude", longitude, "latitude", latitude, "cursor", cursor, "pageNo", pageNo,
				"pageSize", pageSize);
	}

	public static LoginTask searchHairDress(ResponseListener l, int code, String cityCode, String keyword,
			String longitude, String latitude, int pageNo, int pageSize) {
		return post(l, code, "searchHairDress", "cityCode", cityCode, "keyword", keyword, "longitude", longitude,
				"latitude", latitude, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask postAppointment(ResponseListener l, int code, String userId, String age, String sex,
			String job, String style, String wish1, String wish2, String wish3, String wish4) {
		// Any wish that is left null is still sent, as an empty field, so the form always has all
		// nine fields.
		return post(l, code, "postAppointment", "userId", userId, "age", age, "sex", sex, "job", job, "style",
				style, "wish1", wish1, "wish2", wish2, "wish3", wish3, "wish4", wish4);
	}

	public static LoginTask getHairdoDetails_v240(ResponseListener l, int code, String targetId, String token) {
		// targetId names the profile being viewed, separately from the caller's token.
		return post(l, code, "getHairdoDetails_v240", "targetId", targetId, "token", token);
	}

	// ------------------------------------------------------------ 项目

	public static LoginTask getProductByHairdoId(ResponseListener l, int code, String targetId, int pageNo,
			int pageSize) {
		// This is the paged form of getHairDresserProject; both take targetId.
		return post(l, code, "getProductByHairdoId", "targetId", targetId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask getHairDresserProject(ResponseListener l, int code, String targetId) {
		return post(l, code, "getHairDresserProject", "targetId", targetId);
	}

	public static LoginTask getUserProjectNew(ResponseListener l, int code, String userId, int pageNo, int pageSize) {
		return post(l, code, "getUserProjectNew", "userId", userId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask getPublicProjectList(ResponseListener l, int code) {
		return post(l, code, "getPublicProjectList");
	}

	public static LoginTask getUserPayNew(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getUserPayNew", "token", token, "data", data);
	}

	public static LoginTask deleteUserProject(ResponseListener l, int code, String token, String projectId) {
		return post(l, code, "deleteUserProject", "token", token, "projectId", projectId);
	}

	// ------------------------------------------------------------ 服务点

	public static LoginTask putServicePointList(ResponseListener l, int code, String targetId) {
		// Only targetId is sent, with no location, unlike getHairDresserServicePoint.
		return post(l, code, "putServicePointList", "targetId", targetId);
	}

	public static LoginTask getHairDresserServicePoint(ResponseListener l, int code, String userId,
			String longitude, String latitude) {
		return post(l, code, "getHairDresserServicePoint", "userId", userId, "longitude", longitude, "latitude",
				latitude);
	}

	public static LoginTask getServicePlaceList(ResponseListener l, int code, String userId, String longitude,
			String latitude, String cityCode, int pageNo, int pageSize) {
		// The same six fields, in the same order, are sent by getServicePartTimeList.
		return post(l, code, "getServicePlaceList", "userId", userId, "longitude", longitude, "latitude", latitude,
				"cityCode", cityCode, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask getServicePartTimeList(ResponseListener l, int code, String userId, String longitude,
			String latitude, String cityCode, int pageNo, int pageSize) {
		return post(l, code, "getServicePartTimeList", "userId", userId, "longitude", longitude, "latitude",
				latitude, "cityCode", cityCode, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask updateServicePointPerson(ResponseListener l, int code, String token, String data) {
		return post(l, code, "updateServicePointPerson", "token", token, "data", data);
	}

	public static LoginTask setApplyServicePoint(ResponseListener l, int code, String data, String token) {
		// Here data comes before token, the reverse of most calls; LinkedHashMap keeps that order
		// on the wire.
		return post(l, code, "setApplyServicePoint", "data", data, "token", token);
	}

	public static LoginTask getHairDresserServicePlaceall(ResponseListener l, int code, String userId,
			String longitude, String latitude, String cityCode) {
		return post(l, code, "getHairDresserServicePlaceall", "userId", userId, "longitude", longitude, "latitude",
				latitude, "cityCode", cityCode);
	}

	public static LoginTask updateMyServicePoint(ResponseListener l, int code, String token, String shopId,
			String cityCode) {
		return post(l, code, "updateMyServicePoint", "token", token, "shopId", shopId, "cityCode", cityCode);
	}

	// ------------------------------------------------------------ 评价

	public static LoginTask hairdoEvaluationRequest(ResponseListener l, int code, String targetId, String pageNo,
			String pageSize) {
		// The page numbers arrive as strings and are sent unchanged. Api3Urls maps this method and
		// getUserEvaluationList to the same path, so pageNo "1" here and int 1 there send the same
		// field.
		return post(l, code, "hairdoEvaluationRequest", "targetId", targetId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask getUserEvaluationList(ResponseListener l, int code, String targetId, int pageNo,
			int pageSize) {
		return post(l, code, "getUserEvaluationList", "targetId", targetId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask setUserEvaluation(ResponseListener l, int code, String token, String data) {
		return post(l, code, "setUserEvaluation", "token", token, "data", data);
	}

	// ------------------------------------------------------------ 预约和订单

	public static LoginTask getReservationList(ResponseListener l, int code, String userId, int days, long date,
			int type) {
		// The long date and int days are both sent as decimal text; how they are read is up to the
		// server.
		return post(l, code, "getReservationList", "userId", userId, "days", days, "date", date, "type", type);
	}

	public static LoginTask getHairdoReservationSave(ResponseListener l, int code, String token, String data) {
		return post(l, code, "getHairdoReservationSave", "token", token, "data", data);
	}

	public static LoginTask commitOrder(ResponseListener l, int code, String token, String data) {
		return post(l, code, "commitOrder", "token", token, "data", data);
	}

	public static LoginTask mineOrderlist(ResponseListener l, int code, String token, int status, int pageNo,
			int pageSize) {
		// status filters the orders; it is passed as a number before the paging fields.
		return post(l, code, "mineOrderlist", "token", token, "status", status, "pageNo", pageNo, "pageSize",
				pageSize);
	}

	public static LoginTask getPersonMyIncome(ResponseListener l, int code, int pageNo, int pageSize, String token) {
		// The paging fields come first and token comes last.
		return post(l, code, "getPersonMyIncome", "pageNo", pageNo, "pageSize", pageSize, "token", token);
	}

	// ------------------------------------------------------------ 优惠券

	public static LoginTask canUseCoupon(ResponseListener l, int code, String userId, String hairId,
			String applyProject, String money) {
		// money is passed as the caller's string, without being parsed or formatted.
		return post(l, code, "canUseCoupon", "userId", userId, "hairId", hairId, "applyProject", applyProject,
				"money", money);
	}

	public static LoginTask useCoupon(ResponseListener l, int code, String token, String couponId, String orderId) {
		return post(l, code, "useCoupon", "token", token, "couponId", couponId, "orderId", orderId);
	}

	public static LoginTask restoreCoupon(ResponseListener l, int code, String token, String couponId, String orderId) {
		// This sends the same three fields as useCoupon, to the path that Api3Urls keeps for
		// restoring.
		return post(l, code, "restoreCoupon", "token", token, "couponId", couponId, "orderId", orderId);
	}

	public static LoginTask getCouponList(ResponseListener l, int code, String userId, int pageNo, int pageSize) {
		return post(l, code, "getCouponList", "userId", userId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask deleteCoupon(ResponseListener l, int code, String userId, String couponId) {
		return post(l, code, "deleteCoupon", "userId", userId, "couponId", couponId);
	}

	public static LoginTask getCoupon(ResponseListener l, int code, String hairId, String couponId, String userId) {
		return post(l, code, "getCoupon", "hairId", hairId, "couponId", couponId, "userId", userId);
	}

	public static LoginTask exchangeCoupon(ResponseListener l, int code, String userId, String exchangeCode) {
		// exchangeCode goes out under the form key "code", which is unrelated to the request code
		// int.
		return post(l, code, "exchangeCoupon", "userId", userId, "code", exchangeCode);
	}

	public static LoginTask getHairCouponList(ResponseListener l, int code, String userId, int pageNo, int pageSize) {
		return post(l, code, "getHairCouponList", "userId", userId, "pageNo", pageNo, "pageSize", pageSize);
	}

	public static LoginTask deleteHairCoupon(ResponseListener l, int code, String token, long couponId) {
		// Unlike the other coupon ids, this one is a long, sent as digits.
		return post(l, code, "deleteHairCoupon", "token", token, "couponId", couponId);
	}

	public static LoginTask addCoupon(ResponseListener l, int code, String token, String data) {
		// data is the caller's prebuilt string, sent together with the token.
		return post(l, code, "addCoupon", "token", token, "data", data);
	}
}
