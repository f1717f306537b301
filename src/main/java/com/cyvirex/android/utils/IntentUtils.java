/*
 * Opens the app's screens from one place: each enter method builds an explicit Intent for its
 * target activity, puts the extras that screen reads under fixed key names, and either starts it
 * through start or, for editors and pickers, with startActivityForResult so the caller gets a
 * reply in onActivityResult. For the text, number, brand and country editors the int type is both
 * an extra and the request code, so the caller must match the result on the value it passed. The
 * camera method creates an empty photo file, hands the camera a FileProvider content URI for it
 * and returns the file's path.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cyvirex.android.AddServiceActivity;
import com.cyvirex.android.AreaListActivity;
import com.cyvirex.android.BarberActivity;
import com.cyvirex.android.BindActivity;
import com.cyvirex.android.BrandListActivity;
import com.cyvirex.android.ChatActivity;
import com.cyvirex.android.CityActivity;
import com.cyvirex.android.CityListActivity;
import com.cyvirex.android.CollectActivity;
import com.cyvirex.android.CommentActivity;
import com.cyvirex.android.CountysActivity;
import com.cyvirex.android.DataActivity;
import com.cyvirex.android.EvaluationActivity;
import com.cyvirex.android.FashionhHairstyleActivity;
import com.cyvirex.android.FeedbackActivity;
import com.cyvirex.android.HotListActivity;
import com.cyvirex.android.HotListDetailActivity;
import com.cyvirex.android.JubaoActivity;
import com.cyvirex.android.LeaderboardActivity;
import com.cyvirex.android.LetterActivity;
import com.cyvirex.android.LoginActivity;
import com.cyvirex.android.MainActivity;
import com.cyvirex.android.ModifyPassworldActivity;
import com.cyvirex.android.ModifyTextActivity;
import com.cyvirex.android.ModiyStoreActivity;
import com.cyvirex.android.MyProfileActivity;
import com.cyvirex.android.NumberActivity;
import com.cyvirex.android.PackageActivity;
import com.cyvirex.android.PickBucketActivity;
import com.cyvirex.android.SeachBarberActivity;
import com.cyvirex.android.SendWorkActivity;
import com.cyvirex.android.ServiceActivity;
import com.cyvirex.android.ServiceListActivity;
import com.cyvirex.android.SettingActivity;
import com.cyvirex.android.SexActivity;
import com.cyvirex.android.StoreListActivity;
import com.cyvirex.android.ViewPagerActivity;
import com.cyvirex.android.WebViewActivity;
import com.cyvirex.android.WorksActivity;
import com.cyvirex.android.YuyueActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面跳转工具
 * 需要返回结果的页面（修改文字、数字、品牌、国籍、性别、拍照）以 startActivityForResult 打开，
 * requestCode 就是传入的 type；被打开的页面以 setResult(type, intent) 返回，"content" 等放在 intent 里。
 */
public class IntentUtils {

	/** 区域列表的请求码（StoreListActivity.onActivityResult 认 17） */
	private static final int REQUEST_AREA_LIST = 17;

	/**
	 * Navigations that need no result go through here, so a change made here, such as adding
	 * intent flags, reaches all of them at once.
	 */
	private static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/**
	 * Turns null into "" and leaves other values alone, e.g. null → "" and "fxs" → "fxs", so
	 * extras passed through it reach the target screen as text, never null.
	 */
	private static String notNull(String s) {
		return s == null ? "" : s;
	}

	/** 首页 */
	public static void enterMainActivity(Activity activity) {
		start(activity, new Intent(activity, MainActivity.class));
	}

	/**
	 * 登录页
	 * @param type "" 普通登录，"fxs" 从排行榜进入以发型师身份登录（为 null 时按 ""）
	 */
	public static void enterLoginActivity(Activity activity, String type) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// Because type goes through notNull, a caller passing null reaches LoginActivity as "",
		// the ordinary login.
		intent.putExtra("type", notNull(type));
		start(activity, intent);
	}

	/**
	 * 网页
	 * @param type "1" 服务条款（登录页打开），"0" 首页横幅链接
	 */
	public static void enterWebViewActivity(Activity activity, String title, String url, String type) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", notNull(title));
		// url is put as given, unlike title and type, so a null url stays null in the extra.
		intent.putExtra("url", url);
		intent.putExtra("type", notNull(type));
		start(activity, intent);
	}

	/**
	 * 省份列表
	 * @param type "home" 选的是首页城市，其它为当前城市
	 */
	public static void enterCityListActivity(Activity activity, String type) {
		Intent intent = new Intent(activity, CityListActivity.class);
		// The type is handed on to the city list, which passes it further, so the final choice
		// still knows whether it sets the home city or the current city.
		intent.putExtra("type", notNull(type));
		start(activity, intent);
	}

	/**
	 * 城市列表
	 * @param city 省份名（标题）
	 * @param id 省份编码
	 * @param type 沿用省份列表的 type
	 */
	public static void enterCityActivity(Activity activity, String city, String id, String type) {
		Intent intent = new Intent(activity, CityActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("id", id);
		// Carrying type through this second step keeps the home/current distinction across both
		// lists.
		intent.putExtra("type", notNull(type));
		start(activity, intent);
	}

	/** 搜索发型师 */
	public static void enterSeachBarberActivity(Activity activity) {
		start(activity, new Intent(activity, SeachBarberActivity.class));
	}

	/** 发型师排行榜 */
	public static void enterLeaderboardActivity(Activity activity) {
		start(activity, new Intent(activity, LeaderboardActivity.class));
	}

	/** 潮流发型 */
	public static void enterFashionhHairstyleActivity(Activity activity) {
		start(activity, new Intent(activity, FashionhHairstyleActivity.class));
	}

	/** 热榜 */
	public static void enterHotListActivity(Activity activity) {
		start(activity, new Intent(activity, HotListActivity.class));
	}

	/**
	 * 热榜详情
	 * @param type "1" 发型师榜，其它为作品榜
	 */
	public static void enterHotListDetailActivity(Activity activity, String id, String type) {
		Intent intent = new Intent(activity, HotListDetailActivity.class);
		intent.putExtra("id", id);
		// Unlike most type extras here, this one is put without notNull, so a null argument
		// reaches the detail screen as null.
		intent.putExtra("type", type);
		start(activity, intent);
	}

	/**
	 * 门店列表
	 * @param areaid 区县编码（为空时门店页用首页城市）
	 */
	public static void enterStoreListActivity(Activity activity, String areaid) {
		Intent intent = new Intent(activity, StoreListActivity.class);
		// areaid is put as given, including null or empty.
		intent.putExtra("areaid", areaid);
		start(activity, intent);
	}

	/** 区县列表（选中后打开新的门店列表） */
	public static void enterAreaList(Activity activity, String cityid) {
		Intent intent = new Intent(activity, AreaListActivity.class);
		intent.putExtra("cityid", cityid);
		// The request code is fixed at 17 rather than taken from the caller, so whichever activity
		// calls this receives the area result under 17 in its own onActivityResult.
		activity.startActivityForResult(intent, REQUEST_AREA_LIST);
	}

	/** 发型师主页 */
	public static void enterDataActivity(Activity activity, String mid) {
		Intent intent = new Intent(activity, DataActivity.class);
		intent.putExtra("mid", mid);
		start(activity, intent);
	}

	/** 全部发型师 */
	public static void enterBarberActivity(Activity activity) {
		start(activity, new Intent(activity, BarberActivity.class));
	}

	/**
	 * 作品大图浏览
	 * @param images 每张图一个 map：url / workid / itemid / ctime
	 * @param faceList 适合脸型，逗号分隔
	 * @param isMe 是否自己的作品
	 * @param isMore 是否显示“更多作品”
	 * @param isData 是否从发型师主页进入
	 */
	public static void enterImageDetail(Activity activity, String avatar, String nickname,
			List<HashMap<String, String>> images, String itemid, String mid, String hairstyle,
			String faceList, String industry, boolean isMe, boolean isPraise, boolean isCollect,
			boolean isMore, boolean isData) {
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		// Copying into an ArrayList gives putExtra a Serializable value; a null images argument
		// becomes an empty list, so the viewer finds an "image" extra in either case.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (images != null) {
			list.addAll(images);
		}
		intent.putExtra("image", list);
		intent.putExtra("avatar", avatar);
		intent.putExtra("nickname", nickname);
		intent.putExtra("itemid", itemid);
		intent.putExtra("mid", mid);
		intent.putExtra("hairstyle", hairstyle);
		intent.putExtra("face_list", faceList);
		intent.putExtra("industry", industry);
		// The five flags travel as booleans, so the viewer must read them with getBooleanExtra
		// under these exact keys.
		intent.putExtra("isme", isMe);
		intent.putExtra("is_praise", isPraise);
		intent.putExtra("is_collect", isCollect);
		intent.putExtra("is_more", isMore);
		intent.putExtra("is_data", isData);
		start(activity, intent);
	}

	/** 举报作品 */
	public static void enterJubaoActivity(Activity activity, String workid) {
		Intent intent = new Intent(activity, JubaoActivity.class);
		intent.putExtra("workid", workid);
		start(activity, intent);
	}

	/** 评价发型师 */
	public static void enterEvaluationActivity(Activity activity, String mid) {
		Intent intent = new Intent(activity, EvaluationActivity.class);
		intent.putExtra("mid", mid);
		start(activity, intent);
	}

	/** 私信聊天 */
	public static void enterCHatActivity(Activity activity, String uid, String nickname, String avatar) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		intent.putExtra("avatar", avatar);
		start(activity, intent);
	}

	/** 预约发型师 */
	public static void enterYuyueActivity(Activity activity, String uid) {
		Intent intent = new Intent(activity, YuyueActivity.class);
		intent.putExtra("uid", uid);
		start(activity, intent);
	}

	/** 价目表 */
	public static void enterServiceActivity(Activity activity, String mid) {
		Intent intent = new Intent(activity, ServiceActivity.class);
		intent.putExtra("mid", mid);
		start(activity, intent);
	}

	/** 作品列表 */
	public static void enterWorksActivity(Activity activity, String mid) {
		Intent intent = new Intent(activity, WorksActivity.class);
		intent.putExtra("mid", mid);
		start(activity, intent);
	}

	/** 评论列表 */
	public static void enterCommentActivity(Activity activity, String mid) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("mid", mid);
		start(activity, intent);
	}

	/** 修改店铺信息 */
	public static void enterModiyStoreActivity(Activity activity, String address, String tel,
			String traffic, String work_am, String work_pm, String rest_day, String czid) {
		// All store fields are put as given, nulls included; nothing is checked or defaulted here.
		Intent intent = new Intent(activity, ModiyStoreActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("tel", tel);
		intent.putExtra("traffic", traffic);
		intent.putExtra("work_am", work_am);
		intent.putExtra("work_pm", work_pm);
		intent.putExtra("rest_day", rest_day);
		intent.putExtra("czid", czid);
		start(activity, intent);
	}

	/** 个人资料 */
	public static void enterMyProfileActivity(Activity activity) {
		start(activity, new Intent(activity, MyProfileActivity.class));
	}

	/** 发布作品 */
	public static void enterSendWorkActivity(Activity activity) {
		start(activity, new Intent(activity, SendWorkActivity.class));
	}

	/** 私信列表 */
	public static void enterLetterActivity(Activity activity) {
		start(activity, new Intent(activity, LetterActivity.class));
	}

	/** 我的收藏 */
	public static void enterCollectActivity(Activity activity) {
		start(activity, new Intent(activity, CollectActivity.class));
	}

	/** 设置 */
	public static void enterSettingActivity(Activity activity) {
		start(activity, new Intent(activity, SettingActivity.class));
	}

	/** 修改密码 */
	public static void enterModifyPasswActivity(Activity activity) {
		start(activity, new Intent(activity, ModifyPassworldActivity.class));
	}

	/** 意见反馈 */
	public static void enterFeedBackActivity(Activity activity) {
		start(activity, new Intent(activity, FeedbackActivity.class));
	}

	/** 绑定手机 */
	public static void enterBindActivity(Activity activity) {
		start(activity, new Intent(activity, BindActivity.class));
	}

	/**
	 * 选择性别，返回 "sex"
	 * @param requestCode 请求码（SexActivity 以 8 返回）
	 * @param sex 当前性别 "1" 男 / "0" 女
	 */
	public static void enterSexActivity(Activity activity, int requestCode, String sex) {
		Intent intent = new Intent(activity, SexActivity.class);
		// The sex result comes back under the caller's own requestCode, with "sex" in the returned
		// intent.
		intent.putExtra("sex", sex);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 修改文字，返回 "content"
	 * @param type 请求码兼类型：6 名称、7 套餐内容、18 昵称、21 简介、32 店铺地址、33 交通
	 */
	public static void enterModifyText(Activity activity, String content, int type) {
		Intent intent = new Intent(activity, ModifyTextActivity.class);
		intent.putExtra("content", content);
		// type is sent both as an extra, so the editor knows which field it edits, and as the
		// request code, so the result returns under the same number, e.g. 18 for a nickname.
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, type);
	}

	/**
	 * 修改数字，返回 "content"
	 * @param type 请求码兼类型：22 原价、23 价格/套餐价、34 电话
	 */
	public static void enterNumberActivity(Activity activity, String content, int type) {
		Intent intent = new Intent(activity, NumberActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("type", type);
		// Same pairing as the text editor: type 34 opens the number editor for a phone number and
		// its result returns under 34.
		activity.startActivityForResult(intent, type);
	}

	/**
	 * 选择品牌产品，返回 "content" = 所选位置
	 * @param type 请求码兼类型（3 价目、5 套餐）
	 */
	public static void enterBrandsListActivity(Activity activity, int type) {
		Intent intent = new Intent(activity, BrandListActivity.class);
		intent.putExtra("type", type);
		// Codes 3 and 5 open the same brand list; the caller tells a price-list pick from a
		// package pick only by the request code that comes back.
		activity.startActivityForResult(intent, type);
	}

	/**
	 * 选择国籍，返回 "czid" = 所选位置
	 * @param type 请求码兼类型（25）
	 */
	public static void enterCountysActivity(Activity activity, int type) {
		Intent intent = new Intent(activity, CountysActivity.class);
		intent.putExtra("type", type);
		// The chosen position comes back under this same type, e.g. 25, in the "czid" extra of the
		// returned intent.
		activity.startActivityForResult(intent, type);
	}

	/**
	 * 添加价目：列出还没有定价的服务类型
	 * @param types 已定价的服务类型（放在 "mid" 里）
	 */
	public static void enterServiceListActivity(Activity activity, String[] types) {
		Intent intent = new Intent(activity, ServiceListActivity.class);
		// A null array is replaced by an empty one, meaning nothing is priced yet; the array
		// travels under the key "mid", so that is where the list screen must read it.
		intent.putExtra("mid", types == null ? new String[0] : types);
		start(activity, intent);
	}

	/**
	 * 编辑一项价目
	 * @param type 服务类型
	 * @param isnews "1" 修改已有的（带上 name/price/bid），"0" 新增
	 * @param id 价目ID，新增时为 "0"
	 */
	public static void AddServiceActivity(Activity activity, String type, String isnews,
			String name, String price, String bid, String id) {
		Intent intent = new Intent(activity, AddServiceActivity.class);
		// type and isnews go through notNull, while name, price, bid and id may stay null, as they
		// do for a new entry.
		intent.putExtra("type", notNull(type));
		intent.putExtra("isnews", notNull(isnews));
		intent.putExtra("name", name);
		intent.putExtra("price", price);
		intent.putExtra("bid", bid);
		intent.putExtra("id", id);
		start(activity, intent);
	}

	/**
	 * 编辑套餐
	 * @param prodid 套餐ID，新增时为 "0"
	 * @param cpid 品牌序号（从 1 开始）
	 * @param tcjg 套餐价
	 * @param tcyj 原价
	 * @param content 套餐内容
	 */
	public static void enterPackageActivity(Activity activity, String prodid, String cpid,
			String name, String tcjg, String tcyj, String content) {
		Intent intent = new Intent(activity, PackageActivity.class);
		intent.putExtra("prodid", prodid);
		intent.putExtra("cpid", cpid);
		intent.putExtra("name", name);
		intent.putExtra("tcjg", tcjg);
		intent.putExtra("tcyj", tcyj);
		intent.putExtra("content", content);
		start(activity, intent);
	}

	/**
	 * 相册列表
	 * @param type 0 选头像（一张），1 选作品图片（多张）
	 */
	public static void enterPickBucketActivity(Activity activity, int type) {
		Intent intent = new Intent(activity, PickBucketActivity.class);
		// type is an int extra, 0 or 1, so the album side must read it with getIntExtra.
		intent.putExtra("type", type);
		start(activity, intent);
	}

	/**
	 * 拍照：照片写到缓存目录下的新文件，以 requestCode 打开相机
	 * @return 照片文件路径；打不开相机时返回 null
	 */
	public static String enterPhoneFromCamera(Activity activity, int requestCode) {
		// getExternalCacheDir returns null when external storage is unavailable; the internal
		// cache directory is then used so a file can still be made.
		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		File photoDir = new File(dir, "camera");
		// If the camera subfolder is missing and cannot be created, the photo goes straight into
		// the cache directory instead.
		if (!photoDir.exists() && !photoDir.mkdirs()) {
			photoDir = dir;
		}
		// The millisecond clock names the file, e.g. IMG_<millis>.jpg, so successive shots do not
		// overwrite each other.
		File file = new File(photoDir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			// Creating the empty file first gives FileProvider an existing file to map; a failure
			// here is only logged and the camera is still pointed at the same path.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, file));
		// The grant flags let the camera app write into the content URI, which belongs to this
		// app's provider.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			MMDToast.showToast("无法打开相机");
			return null;
		}
		// The caller reads this path once the camera reports back under requestCode; the camera's
		// result intent does not carry the path.
		return file.getAbsolutePath();
	}

	/**
	 * 交给相机、裁剪页的文件地址：content://（Android 7 起不能把 file:// 交给别的应用），
	 * 对方还要 FLAG_GRANT_READ/WRITE_URI_PERMISSION 才能读写
	 */
	public static Uri getFileUri(Context context, File file) {
		// The authority is the package name plus ".fileprovider" and has to match the provider the
		// app declares, otherwise getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

}
