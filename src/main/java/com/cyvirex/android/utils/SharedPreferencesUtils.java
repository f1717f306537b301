/*
 * Stores app settings and cached data in three private SharedPreferences files (API_DATA,
 * USER_DATA, COMMON_DATA), each chosen by the type argument that every accessor passes along. All
 * typed getters and setters go through the generic string and integer helpers, which fetch the
 * application context from GlobalUtils and do nothing when it is null. Objects are kept as Gson
 * JSON strings, except the chat list, which is Java-serialized and stored as uppercase hex text.
 * Write helpers read the current value first and skip the commit when it is unchanged.
 */
package com.cyvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvirex.android.model.MMDAppRegion;
import com.cyvirex.android.model.MMDBrand;
import com.cyvirex.android.model.MMDChat;
import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.webservice.MMDBrandResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.List;
import java.util.UUID;

public class SharedPreferencesUtils {

	public static final String API_DATA = "api_data";
	public static final String USER_DATA = "user_data";
	public static final String COMMON_DATA = "common_data";

	private static final String NFIRST_ENTRY = "firstEntry";
	private static final String NREGIST_MEMBER = "registMember";

	private static String kLoginEmailString = "kLoginEmailString";
	private static String kDeviceIdString = "kDeviceIdString";
	private static String kSessionIdString = "kSessionIdString";
	private static String kLastRequestLatitude = "kLastRequestLatitude";
	private static String kLastRequestLongitude = "kLastRequestLongitude";
	private static String kSuggestedLocationRegionInfoString = "kSuggestedLocationRegionInfoString";
	private static String kMmdMmdLoopMessageJson = "kMmdMmdLoopMessageJson";
	private static String kMmdAppConfigInfoJson = "kMmdAppConfigInfoJson";
	private static String kSuggestedRegionInfoString = "kSuggestedRegionInfoString";
	private static String kFristHelp = "kFristHelp";

	private static String kFristVersion = "kFristVersion";
	private static String CITIES = "cities";
	private static String BRANDS = "brands";
	private static String CHAT = "chat";
	/**
	 * Kept only in memory, so it is 0 after each process start until setLastRequestCity runs;
	 * getLastRequestCity uses it to pick between the cached id and the stored JSON.
	 */
	private static int locationCityId = 0;
	private static String NINDUSTRY_TYPE = "industry_type";
	private static String NRECOMMEND_CITY = "recommend_city";
	private static String Brand_UPTIME = "brand_uptime";
	private static String LOGIN_PHONE_NUMBER = "login_phone_number";

	/**
	 * 根据key删除对应的sharedPreference值
	 * 
	 * @param key
	 *            内容
	 */
	private static void resetValueByKey(String key,String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (!StringUtils.isEmptyString(key) && ctx != null) {
			// Mode 0 is Context.MODE_PRIVATE; the type string names the preference file.
			SharedPreferences settings = ctx.getSharedPreferences(type, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(key).commit();
		}
	}
	
	/**
	 * 根据type清空对应的sharedPreference
	 * 
	 * @param type
	 *            内容
	 */
	public static void clearValueByType(String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		if (!StringUtils.isEmptyString(type) && ctx != null) {
			SharedPreferences settings = ctx.getSharedPreferences(type, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * 根据key获取sharedPreference字符串值
	 * 
	 * @param key
	 *            内容
	 */
	public static String getStringValueByKey(String key,String type) {
		// Returns null when the key is empty or there is no context, and "" when the key is simply
		// absent from the file.
		String valueString = null;
		Context ctx = GlobalUtils.getApplicationContext();

		if (!StringUtils.isEmptyString(key) && ctx != null) {
			SharedPreferences settings = ctx.getSharedPreferences(type, 0);
			valueString = settings.getString(key, "");
		}
		return valueString;
	}

	/**
	 * 保存非空字符串值，值未变化时不写入
	 * 
	 * @param key
	 *            内容
	 * @param value
	 *            内容
	 */
	public static void setStringValueForKey(String key, String value,String type) {
		Context ctx = GlobalUtils.getApplicationContext();

		// Empty values are never written, so a key cannot be cleared by saving ""; use
		// resetValueByKey or clearValueByType for that.
		if (!StringUtils.isEmptyString(key)
				&& !StringUtils.isEmptyString(value) && ctx != null) {
			String oldValue = getStringValueByKey(key,type);
			// The comparison avoids a synchronous commit when nothing changed; a missing key reads
			// as "", which never equals the non-empty value here.
			if (oldValue == null || oldValue.compareTo(value) != 0) {
				SharedPreferences settings = ctx.getSharedPreferences(type, 0);
				SharedPreferences.Editor editor = settings.edit();

				editor.putString(key, value);
				editor.commit();

			}
		}
	}
	

	public static void setListValueForKey(String key, List<MMDChat> value,String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		
		
		// An empty list is not stored, so an earlier saved list stays in place.
		if (!StringUtils.isEmptyString(key)
				&& value.size() != 0 && ctx != null) {
			try {
				SharedPreferences settings = ctx.getSharedPreferences(type, 0);
				SharedPreferences.Editor editor = settings.edit();
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream os = new ObjectOutputStream(bos);
				// The list and its elements go through Java serialization, so getChat can only
				// read them back while the element class stays serializable and compatible.
				os.writeObject(value);
				String string = new String(bytesToHexString(bos.toByteArray()));

				editor.putString(key, string);
				editor.commit();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("", "保存obj失败");
			}
		}
	}
	
	/**
	 * Encodes each byte as two uppercase hex digits, for example byte -1 becomes 0xFF & -1 = 255,
	 * "ff", then "FF", and byte 10 becomes "a", padded to "0A". Returns null for null input and ""
	 * for an empty array.
	 */
	public static String bytesToHexString(byte[] bArray) {  
        if(bArray == null){  
            return null;  
        }else if(bArray.length == 0){  
            return "";  
        } 
		StringBuffer sb = new StringBuffer(bArray.length);  
		String sTemp;  
		for (int i = 0; i < bArray.length; i++) {  
		    sTemp = Integer.toHexString(0xFF & bArray[i]);  
		    if (sTemp.length() < 2)  
		        sb.append(0);  
		    sb.append(sTemp.toUpperCase());  
		}  
		return sb.toString();  
	}  


	public static byte[] StringToBytes(String data) {  
		
		// Lowercase input is accepted because of the uppercasing; surrounding whitespace is
		// dropped before the even-length check.
		String hexString = data.toUpperCase().trim();  
		 if (hexString.length() % 2 != 0) {  
		  return null;  
		 }  
		
		byte[] retData = new byte[hexString.length() / 2];  
		
		 // Each pass consumes two characters, since i is also incremented inside the body; after
		 // that second increment i is odd, so i / 2 is the index of the byte being filled.
		 for (int i = 0; i < hexString.length(); i++) {  
		  int int_ch; // 两位16进制数转化后的10进制数  
		  char hex_char1 = hexString.charAt(i); // 两位16进制数中的第一位(高位*16)  
		  int int_ch1;  
		  // Subtracting 48 maps '0'-'9' to 0-9 and subtracting 55 maps 'A'-'F' to 10-15; for "7F"
		  // this gives 7 * 16 = 112 plus 15, so byte 127. Any other character makes the whole
		  // result null.
		  if (hex_char1 >= '0' && hex_char1 <= '9')  
		   int_ch1 = (hex_char1 - 48) * 16; 
		  else if (hex_char1 >= 'A' && hex_char1 <= 'F')  
		   int_ch1 = (hex_char1 - 55) * 16;  
		  else  
		   return null;  
		  i++;  
		  char hex_char2 = hexString.charAt(i); // 两位16进制数中的第二位(低位)  
		  int int_ch2;  
		  if (hex_char2 >= '0' && hex_char2 <= '9')  
		   int_ch2 = (hex_char2 - 48); 
		  else if (hex_char2 >= 'A' && hex_char2 <= 'F')  
		   int_ch2 = hex_char2 - 55;  
		  else  
		   return null;  
		  int_ch = int_ch1 + int_ch2;  
		  retData[i / 2] = (byte) int_ch; 
		 }  
		 return retData;  
		}  


	/**
	 * 根据key获取sharedPreference整数值
	 * 
	 * @param key
	 *            内容
	 */
	public static int getIntegerValueByKey(String key,String type) {
		// Returns 0 both when the key is absent and when the key is empty or there is no context,
		// so callers cannot tell a stored 0 apart from no value.
		int valueInt = 0;
		Context ctx = GlobalUtils.getApplicationContext();
		if (!StringUtils.isEmptyString(key) && ctx != null) {
			SharedPreferences settings = ctx.getSharedPreferences(type, 0);
			valueInt = settings.getInt(key, 0);
		}
		return valueInt;
	}

	/**
	 * 保存整数值，值未变化时不写入
	 * 
	 * @param key
	 *            内容
	 * @param value
	 *            内容
	 */
	public static void setIntegerValueForKey(String key, int value,String type) {
		Context ctx = GlobalUtils.getApplicationContext();
		// Unlike the string setter this does not check the key; writing 0 to an absent key is
		// skipped because the absent key already reads as 0.
		if (ctx != null) {
			int oldValue = getIntegerValueByKey(key,type);
			if (oldValue != value) {
				SharedPreferences settings = ctx.getSharedPreferences(type, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt(key, value);
				editor.commit();

			}
		}
	}

	// device id ,包含md5 mac address
	public static void setDeviceId(String did) {
		setStringValueForKey(kDeviceIdString, did,USER_DATA);
	}

	/**
	 * Creates the id on first use and persists it: the stored value wins, otherwise the MD5 MAC
	 * address from GlobalUtils, otherwise a random UUID, so later calls return the same id.
	 */
	public static String getDeviceId() {
		String did = getStringValueByKey(kDeviceIdString,USER_DATA);

		if (StringUtils.isEmptyString(did)) {
			did = GlobalUtils.getMd5MacAddress();
			if (StringUtils.isEmptyString(did)) {
				did = UUID.randomUUID().toString();
			}
			setDeviceId(did);
		}
		return did;
	}

	// session id info
	public static void setSessionId(String sId) {
		setStringValueForKey(kSessionIdString, sId,USER_DATA);
	}

	public static String getSessionId() {
		return getStringValueByKey(kSessionIdString,USER_DATA);
	}

	public static void resetSessionId() {
		resetValueByKey(kSessionIdString,USER_DATA);
	}

	// current requrest latitude/longitude
	public static double getLastRequestLatitude() {
		double latDouble;
		String latString;
		latString = getStringValueByKey(kLastRequestLatitude,USER_DATA);
		if (StringUtils.isEmptyString(latString)) {
			latDouble = 0;
		} else {
			// Parses whatever string was saved by setLastRequestLatitude; String.valueOf always
			// produces a non-empty string there, so the value is always written.
			latDouble = Double.parseDouble(latString);
		}

		return latDouble;
	}

	public static void setLastRequestLatitude(double latitude) {
		String latString = String.valueOf(latitude);
		setStringValueForKey(kLastRequestLatitude, latString,USER_DATA);
	}

	public static double getLastRequestLongitude() {
		double longDouble;
		String longString;
		longString = getStringValueByKey(kLastRequestLongitude,USER_DATA);
		if (StringUtils.isEmptyString(longString)) {
			longDouble = 0;
		} else {
			longDouble = Double.parseDouble(longString);
		}
		return longDouble;
	}
	
	/**
	 * @Description: 记录用户定位时候的获取到的城市为当前城市
	 * @param region
	 */
	public static void setLastRequestCity(MMDAppRegion region ) {
		if( region != null ){
			// 记录用户定位城市
			locationCityId = region.getLocationCityId();
			Gson gson = new Gson();
			String regionString = gson.toJson(region);
			setStringValueForKey(kSuggestedLocationRegionInfoString,
					regionString,USER_DATA);
		}
	}
	
	/**
	 * @Description: 获取当前城市 
	 * @param type
	 * @return
	 */
	public static MMDAppRegion getLastRequestCity(int type ) {
		
		MMDAppRegion region = null;
		// Type 1, or no city recorded in this process, reads the full stored region; otherwise a
		// new region carrying only the cached city id is returned. With no stored JSON an empty
		// region is returned instead of null.
		if( type == 1 ||  locationCityId == 0){
			String suggestRegionString = getStringValueByKey(kSuggestedLocationRegionInfoString,USER_DATA);
			if (!StringUtils.isEmptyString(suggestRegionString)) {
				Gson gson = new Gson();
				region = gson.fromJson(suggestRegionString,
						MMDAppRegion.class);
			}else{
				region = new MMDAppRegion();
			}
		}else{
			region = new MMDAppRegion();
			region.setLocationCityId(locationCityId);
		}
		
		return region;
	}

	public static void setLastRequestLongitude(double longitude) {
		String longString = String.valueOf(longitude);
		setStringValueForKey(kLastRequestLongitude, longString,USER_DATA);
	}

	// 重置注册会员为空
	public static void resetRegisterMember() {
		resetValueByKey(NREGIST_MEMBER,USER_DATA);
	}
	public static void resetSuggestRegion() {
		resetValueByKey(kSuggestedRegionInfoString,USER_DATA);
	}

	// 是否是第一次加载
	public static boolean isFristEntry() {
		// Reports true until setFristEntry stores 1; any non-zero stored value counts as already
		// entered.
		boolean isFristEntry = true;
		int isFirstEntry = getIntegerValueByKey(NFIRST_ENTRY,USER_DATA);
		if (isFirstEntry != 0) {
			isFristEntry = false;
		}
		return isFristEntry;
	}

	public static void setFristEntry() {
		setIntegerValueForKey(NFIRST_ENTRY, 1,USER_DATA);
	}

	public static void setFristHelp() {
		setIntegerValueForKey(kFristHelp, 1,USER_DATA);
	}

	public static boolean isFristShowHelp() {
		boolean isFristEntry = true;
		int isFirstEntry = getIntegerValueByKey(kFristHelp,USER_DATA);
		if (isFirstEntry != 0) {
			isFristEntry = false;
		}
		return isFristEntry;
	}

	// 获取注册信息
	public static MMDMember getRegistMember() {
		MMDMember mem;
		String memString = getStringValueByKey(NREGIST_MEMBER,USER_DATA);
		// Returns null, not an empty member, when nothing is stored.
		if (StringUtils.isEmptyString(memString)) {
			mem = null;
		} else {
			Gson gson = new Gson();
			mem = gson.fromJson(memString, MMDMember.class);
		}

		return mem;
	}

	public static void setRegisterMember(MMDMember member) {
		if (member != null) {
			Gson gson = new Gson();
			String memString = gson.toJson(member);

			setStringValueForKey(NREGIST_MEMBER, memString,USER_DATA);
		}
	}

	// 保存推荐城市
	public static void setSuggestRegion(MMDAppRegion region) {
		if (region != null) {
			Gson gson = new Gson();
			String regionString = gson.toJson(region);
			setStringValueForKey(kSuggestedRegionInfoString, regionString,USER_DATA);
		}
	}

	public static MMDAppRegion getSuggestRegion() {
		MMDAppRegion region = null;
		String suggestRegionString = getStringValueByKey(kSuggestedRegionInfoString,USER_DATA);
		if (!StringUtils.isEmptyString(suggestRegionString)) {
			Gson gson = new Gson();
			region = gson.fromJson(suggestRegionString,
					MMDAppRegion.class);
		}
		
		return region;
	}

	public static void setFristVersion(String version) {
		setStringValueForKey(kFristVersion, version,USER_DATA);
	}
	
	public static void setPhoneNumber(String phone) {
		setStringValueForKey(LOGIN_PHONE_NUMBER, phone,USER_DATA);
	}
	
	public static String getPhoneNumber() {
		return getStringValueByKey(LOGIN_PHONE_NUMBER,USER_DATA);
	}

	/**
	 * Returns true when the given version equals the one saved by setFristVersion, as judged by
	 * StringUtils.isEqual.
	 */
	public static boolean isFristVersion(String version) {
		String oldVersion = getStringValueByKey(kFristVersion,USER_DATA);
		return StringUtils.isEqual(version, oldVersion);
	}

	
	//美容品牌更新时间
	public static void setBrandUptime(String uptime){
		if (uptime!=null && uptime.length()!=0) {
			setStringValueForKey(Brand_UPTIME, uptime, COMMON_DATA);
		}
	}
	public static String getBrandUptime(){
		String uptime = getStringValueByKey(Brand_UPTIME, COMMON_DATA);
		// Maps the null case (no context or empty key) to "" so callers always get a non-null
		// string.
		return uptime == null ?"":uptime;
	}
	public static void setBrand(MMDBrandResponse response ) {
		if( response != null ){
			Gson gson = new Gson();
			String responseString = gson.toJson(response);
			// The whole response is stored, while getBrand hands back only its data part.
			setStringValueForKey(BRANDS, responseString, COMMON_DATA);
		}
	}
	public static MMDBrand getBrand() {
		MMDBrandResponse response = null;
		MMDBrand data = null;
		String string = getStringValueByKey(BRANDS, COMMON_DATA);
		if (!StringUtils.isEmptyString(string)) {
			Gson gson = new Gson();
			response = gson.fromJson(string,
					MMDBrandResponse.class);
			data = response.getData();
		}
		
		return data;
	}
	
	
	public static void setChat(List<MMDChat> response ) {
		if( response != null ){
			setListValueForKey(CHAT, response, COMMON_DATA);
		}
	}
	
	/**
	 * Reverses setListValueForKey: hex text to bytes, then Java deserialization. Any stream or
	 * class failure is printed and the method returns null, the same as when nothing is stored.
	 */
	public static List<MMDChat> getChat() {
		String string = getStringValueByKey(CHAT, COMMON_DATA);
		if (!StringUtils.isEmptyString(string)) {
			try {
				byte[] stringToBytes = StringToBytes(string);
				ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				Object readObject = is.readObject();
				return  (List<MMDChat>) readObject;
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		return null;
	}
	

}
