/*
 * Static helpers that share an application context saved by init; the version, device-id, color
 * and fallback lookups all rely on it. For API calls, setParameter fills the shared fields and
 * objToMap turns a request's String fields into parameters. joinArgs sorts and URL-encodes the
 * parameters into one string, and getMd5Param hashes that string with a fixed key appended. The
 * class also builds two shared image-loading option sets on first use, finds cached image files,
 * compares version strings and starts location requests.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvirex.android.R;
import com.cyvirex.android.listener.MDOnLocationFinished;
import com.cyvirex.android.webservice.MMDApiRequest;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局工具类：应用上下文、版本、屏幕、图片加载参数、定位，以及接口请求的参数和签名
 */
public class GlobalUtils {

	/** 签名密钥，服务器用同一个串校验 sign */
	private static final String SIGN_SECRET = "cyvirex-mmd-2015";

	/**
	 * Set by init and null before it. Methods that read it directly, such as getColorById, need
	 * init to have run.
	 */
	private static Context mContext;
	private static DisplayImageOptions displayImageOptions;
	private static DisplayImageOptions headDisplayImageOptions;

	/**
	 * 在 Application.onCreate 中调用，保存全局上下文
	 */
	public static void init(Context context) {
		// Stores the application context so a passed Activity is not kept. If that is null, the
		// given context itself is stored.
		if (context != null) {
			Context app = context.getApplicationContext();
			mContext = app != null ? app : context;
		}
	}

	public static Context getApplicationContext() {
		return mContext;
	}

	/**
	 * 当前应用的 versionName（取不到时为 ""）
	 */
	public static String getVersionName() {
		if (mContext == null) {
			return "";
		}
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 服务器版本号是否比当前版本新，按点分的数字逐段比较："2.0.10" 比 "2.0.2" 新
	 */
	public static boolean isNewVersion(String version) {
		if (StringUtils.isEmptyString(version)) {
			return false;
		}
		// Example: server "2.0.10" against current "2.0.2". The third parts compare as 10 > 2, so
		// the result is true. An equal or older version gives false.
		return compareVersion(version.trim(), getVersionName()) > 0;
	}

	private static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = (v2 == null ? "" : v2).split("\\.");
		// The shorter version is padded with zeros, so "2.0" compares equal to "2.0.0".
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			int x = i < a.length ? leadingNumber(a[i]) : 0;
			int y = i < b.length ? leadingNumber(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	// 取一段版本号开头的数字，"3beta" 取 3，没有数字取 0
	private static int leadingNumber(String part) {
		int value = 0;
		for (int i = 0; i < part.length(); i++) {
			char c = part.charAt(i);
			if (c < '0' || c > '9') {
				break;
			}
			value = value * 10 + (c - '0');
		}
		return value;
	}

	public static float getDensity(Context context) {
		return getMetrics(context).density;
	}

	public static int getWidthPixels(Context context) {
		return getMetrics(context).widthPixels;
	}

	private static DisplayMetrics getMetrics(Context context) {
		// A null context uses the saved application context. If init has not run either, this
		// throws NullPointerException.
		Context ctx = context != null ? context : mContext;
		return ctx.getResources().getDisplayMetrics();
	}

	public static int getColorById(int colorId) {
		return mContext.getResources().getColor(colorId);
	}

	/**
	 * 收起软键盘
	 */
	public static void hideKeyboard(Context context, View view) {
		if (context == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		if (view == null && context instanceof Activity) {
			view = ((Activity) context).getCurrentFocus();
		}
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 应用运行状态：0 未运行，1 在后台运行，2 在前台
	 */
	public static int getAppRunState(Context context) {
		if (context == null) {
			return 0;
		}
		String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return 0;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return 0;
		}
		// Stays 0 until a process belonging to this package is found.
		int state = 0;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// A process matches by its process name or by listing the package in pkgList.
			if (packageName.equals(process.processName)
					|| (process.pkgList != null && contains(process.pkgList, packageName))) {
				// Any foreground match returns 2 at once. A background match only sets the result
				// to 1, and the loop keeps looking for a foreground one.
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return 2;
				}
				state = 1;
			}
		}
		return state;
	}

	private static boolean contains(String[] list, String value) {
		for (String s : list) {
			if (value.equals(s)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSDCardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 设备标识：MAC 地址的 MD5；取不到 MAC 时用 ANDROID_ID，都没有时为 ""
	 */
	public static String getMd5MacAddress() {
		if (mContext == null) {
			return "";
		}
		String source = null;
		try {
			// Any failure while reading the Wi-Fi MAC is logged and treated like a missing MAC.
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					source = info.getMacAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to ANDROID_ID. The chosen source is hashed either way, so the device field is
		// either 32 hex characters or "".
		if (StringUtils.isEmptyString(source)) {
			try {
				source = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (StringUtils.isEmptyString(source)) {
			return "";
		}
		return md5Hex(source);
	}

	/**
	 * 普通图片（作品、横幅、门店）的加载参数
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		// Built once and shared. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and a
		// transparent drawable fills the loading, empty and failed states.
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.transparent)
					.showImageForEmptyUri(R.drawable.transparent)
					.showImageOnFail(R.drawable.transparent)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return displayImageOptions;
	}

	/**
	 * 头像的加载参数，默认头像 head
	 */
	public static DisplayImageOptions getHeadDisplayImageOptions() {
		// Same settings as the options above, with the head drawable used for all three states
		// instead of the transparent one.
		if (headDisplayImageOptions == null) {
			headDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.head)
					.showImageForEmptyUri(R.drawable.head)
					.showImageOnFail(R.drawable.head)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return headDisplayImageOptions;
	}

	/**
	 * 网络图片在 ImageLoader 磁盘缓存里的文件，没有缓存时返回 null
	 */
	public static File getInCacheFile(String url, Context context) {
		if (StringUtils.isEmptyString(url)) {
			return null;
		}
		ImageLoader loader = ImageLoader.getInstance();
		// When ImageLoader is set up, its own disk cache answers. A file missing on disk falls
		// through to the default-location check.
		if (loader.isInited()) {
			DiskCache cache = loader.getDiskCache();
			File file = cache == null ? null : cache.get(url);
			if (file != null && file.exists()) {
				return file;
			}
		}
		// 未初始化时按默认配置的缓存位置和文件名查找
		Context ctx = context != null ? context : mContext;
		if (ctx == null) {
			return null;
		}
		// Rebuilds the default cache directory and hash-based file name, so this finds a file only
		// if the loader used those defaults.
		File file = new File(StorageUtils.getCacheDirectory(ctx), new HashCodeFileNameGenerator().generate(url));
		return file.exists() ? file : null;
	}

	/**
	 * 开始定位，结果交给 MDOnLocationFinished
	 */
	public static void startLocating() {
		MDLocationManagerV2.getInstance().requestLocation(new MDOnLocationFinished(), 1);
	}

	// ------------------------------------------------------------ 接口参数和签名

	/**
	 * 填入每个请求都带的公共参数：版本号（未设置时）和设备标识
	 */
	public static void setParameter(MMDApiRequest request) {
		if (request == null) {
			return;
		}
		// An appversion that is already set is kept, while the device field is overwritten on
		// every call.
		if (request.getAppversion() == null) {
			request.setAppversion(getVersionName());
		}
		request.setDevice(getMd5MacAddress());
	}

	/**
	 * 把对象的非空 String 字段（含父类字段，不含 static、transient 字段和 requestTag）放进 map。
	 * onlyPrefixed 为 true 时只取名字以 prefix 开头的字段（如 MMDImageUpload 的 image1..imageN），
	 * 键为字段名；为 false 时取全部字段，键为 prefix + 字段名。子类字段覆盖父类同名字段。
	 */
	public static HashMap<String, String> objToMap(Object obj, String prefix, boolean onlyPrefixed)
			throws IllegalArgumentException, IllegalAccessException {
		HashMap<String, String> map = new HashMap<String, String>();
		if (obj == null) {
			return map;
		}
		String pre = prefix == null ? "" : prefix;
		Class<?> clazz = obj.getClass();
		// Walks from the concrete class up to, but not including, Object. Subclass fields are
		// visited before parent fields.
		while (clazz != null && clazz != Object.class) {
			for (Field field : clazz.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				// Only String fields are taken, so fields of other types never become parameters;
				// requestTag is also left out.
				if (field.getType() != String.class || "requestTag".equals(field.getName())) {
					continue;
				}
				String name = field.getName();
				String key;
				// Example with prefix "image": onlyPrefixed true keeps field "image1" under key
				// "image1" and drops "token". False keeps both, as "imageimage1" and "imagetoken".
				if (onlyPrefixed) {
					if (!name.startsWith(pre)) {
						continue;
					}
					key = name;
				} else {
					key = pre + name;
				}
				// Only keys already filled block later ones. A null subclass field puts nothing,
				// so a same-named parent field that has a value still gets in.
				if (map.containsKey(key)) {
					continue;
				}
				// setAccessible lets private fields be read. An IllegalAccessException is passed
				// on to the caller.
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					map.put(key, (String) value);
				}
			}
			clazz = clazz.getSuperclass();
		}
		return map;
	}

	/**
	 * 按键名排序后拼成 k1=v1&k2=v2，值做 UTF-8 URL 编码
	 */
	public static String joinArgs(Map<String, String> args) {
		if (args == null || args.isEmpty()) {
			return "";
		}
		List<String> keys = new ArrayList<String>(args.keySet());
		// Keys are sorted in natural String order, so the joined string, and the signature made
		// from it, do not depend on the map's iteration order.
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = args.get(key);
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key).append("=");
			try {
				// A null value becomes empty. URLEncoder uses form encoding, so "a b" becomes
				// "a+b". Keys are not encoded.
				sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	/**
	 * 签名：MD5(内容 + 密钥) 的小写十六进制
	 */
	public static String getMd5Param(String param) {
		// A null parameter string is signed as the fixed key alone.
		return md5Hex((param == null ? "" : param) + SIGN_SECRET);
	}

	/**
	 * 上传返回的图片 hash 按 image1、image2… 的顺序用逗号连起来；只有一张时就是那一个 hash
	 */
	public static String getStringForMap(HashMap<String, String> map) {
		if (map == null || map.isEmpty()) {
			return "";
		}
		List<String> keys = new ArrayList<String>(map.keySet());
		// Sorts by the trailing number, so "image10" comes after "image2", which plain string
		// order would reverse. Equal numbers fall back to string order.
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int na = trailingNumber(a);
				int nb = trailingNumber(b);
				if (na != nb) {
					return na < nb ? -1 : 1;
				}
				return a.compareTo(b);
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = map.get(key);
			// Empty hashes are skipped without leaving a gap: the values "a", "", "c" give "a,c".
			if (StringUtils.isEmptyString(value)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(value);
		}
		return sb.toString();
	}

	// "image12" 取 12，没有数字结尾取 0
	private static int trailingNumber(String key) {
		// Walks back over the trailing digits. For "image12" the digits start at index 5, giving
		// 12.
		int i = key.length();
		while (i > 0 && Character.isDigit(key.charAt(i - 1))) {
			i--;
		}
		if (i == key.length()) {
			return 0;
		}
		try {
			return Integer.parseInt(key.substring(i));
		} catch (NumberFormatException e) {
			// A digit run too long for an int gives MAX_VALUE, which sorts that key last.
			return Integer.MAX_VALUE;
		}
	}

	private static String md5Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xFF turns negative bytes into 0 to 255. Single-digit results get a
				// leading zero, so each byte becomes exactly two characters.
				String hex = Integer.toHexString(b & 0xFF);
				if (hex.length() < 2) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
