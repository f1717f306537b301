/*
 * Static helpers for string checks, phone-number checks, price text, comma-list parsing, date
 * parsing and formatting, and picking available service days. isWorkDay and getNextDays both call
 * getAfterDate. getAfterDate rejects a date whose weekday is in the rest-day array. For today, it
 * also rejects the date if adding four hours would pass hour 20 or roll into the next day. The
 * date parsers catch ParseException and return 0, null or an empty string instead. No state is
 * shared: each call builds its own Calendar and SimpleDateFormat.
 */
package com.cyvirex.android.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class StringUtils {

	/**
	 * 判断两个字符串是否一致
	 * @param aStr
	 * @param bStr
	 * @return
	 */
	public static boolean isEqual(String aStr, String bStr) {
		boolean ret = false;
		// A null on either side gives false, even when both are null. compareTo is case-sensitive,
		// so "a" and "A" differ.
		if (aStr != null && bStr != null)
			ret = (aStr.compareTo(bStr) == 0);
		return ret;
	}
	
	
	/**
	 * 判断字符串是否为空
	 * @param inStr
	 * @return
	 */
	public static boolean isEmptyString(String inStr) {
		boolean ret = false;
		if (inStr == null || inStr.length() == 0)
			ret = true;
		return ret;
	}
	
	/**
	 * 判断移动电话是否合法
	 * @return
	 */
	public static  boolean isLeagelMobile(String phoneStr) {
		boolean ret = false;
		if (!StringUtils.isEmptyString(phoneStr)) {
			int indexOfLen = phoneStr.indexOf("-");
			// A second '-' rejects the input. Digits with at most one dash, six or more
			// characters long, pass.
			if (indexOfLen >= 0)
				indexOfLen = phoneStr.indexOf("-", indexOfLen + 1);
			if (indexOfLen < 0) {
				boolean isContainIllegalCharaters = false;
				//检查电话有效性,只有-和数字是有效的
				for (int i = 0; i < phoneStr.length(); i++) {
					char ch = phoneStr.charAt(i);
					if ( !((ch >='0' && ch <= '9') || ch == '-') ) {
						isContainIllegalCharaters = true;
						break;
					}
				}
				if (!isContainIllegalCharaters) {
					// For example, "123456" passes and "12-34" fails on length.
					if (phoneStr.length() >= 6)
						ret = true;
				}
			}
		}
		return ret;
	}
	
  //判断一个字符串是否全为数字
    public static boolean isNumeric(String str){
    	// The "*" quantifier also matches zero characters, so an empty string counts as numeric.
    	Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();    
    } 

    //判断一个字符串是手机号
    public static boolean isMobile(String mobile){
    	boolean ret = false;
    	// The only checks are exactly eleven characters, all ASCII digits; there is no prefix or
    	// grouping check.
    	if(!StringUtils.isEmptyString(mobile) && mobile.length() == 11){

    		if(StringUtils.isNumeric(mobile)){
    	    	Pattern pattern = Pattern.compile("[0-9]*");
    	        ret = pattern.matcher(mobile).matches();    
    		}
    	}
        return ret;    
    }
    
    //价格除以10，并去掉".0"及其后的部分
    public static String isPrice(double price){
    	// For example, 125.0 gives "12.5", which is kept, and 1050.0 gives "105.0", which is cut
    	// to "105".
    	String priceStr = String.valueOf(price/10);
    	if(priceStr.contains(".0"))
    		priceStr = priceStr.substring(0, priceStr.indexOf(".0"));    	
    	return priceStr;
    }
	
	/**
	 * 字符串转数组
	 * @param str
	 * @return
	 */
	public static int[] stringToInts(String str) {
		// Null or empty input returns a zero-length array. Each comma-separated part must parse as
		// an int, so "1,3,5" gives {1,3,5}, while a part with spaces or letters makes
		// Integer.parseInt throw NumberFormatException.
		int[] ints = new int[0];
		
		if (isEmptyString(str) == false) {
			String[] strs = str.split(",");
			ints = new int[strs.length];
			for (int i = 0; i < strs.length; i++) {
				ints[i] = Integer.parseInt(strs[i]);
			}
		}
		
		return ints;
	}
	
	/**
	 * 得到当前的可用工作日
	 * @param workday : 休息日(星期几)
	 * @param type 1 普通 2 急
	 * @return 最近的工作日
	 */
	public static Calendar isWorkDay(int[] workday, int type) {
		Calendar workDate = Calendar.getInstance();
		
		//急的，加4小时
		if (type == 2)
			workDate.add(Calendar.HOUR_OF_DAY, 4);
		
		//5点之后开始算天数
		int day = 0;
		// The hour is read after the urgent shift. An urgent request at 13:30 becomes 17:30, which
		// is past 16, so counting starts one day later.
		if (workDate.get(Calendar.HOUR_OF_DAY) > 16) {
			day++;
			workDate.add(Calendar.DATE, 1);
		}
		
		Calendar calendar;
		// The day offset advances until getAfterDate accepts a date. The workday array must leave
		// at least one weekday open; if all seven are listed, this loop never ends.
		while (true) {
			calendar = getAfterDate(day, workday);
			if (calendar != null)
				break;
			day++;
		}
		
		return calendar;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static int getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			// Milliseconds divided by 1000 give the seconds, e.g.
			// 1700000000123 gives "1700000000". Seconds outside the int range are left null.
			if (l / 1000 == (int) (l / 1000))
				re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure or an out-of-range date leaves re_time null, so the result is 0.
		int time = re_time == null ? 0 : Integer.parseInt(re_time);
		return time;

	}
	
	/**
	 * 取得接下来若干天中可用的日期
	 * @param day : 有多少天
	 * @param workday : 休息日(星期几)
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, List<Integer>> getNextDays(int day, int[] workday) {
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, which matches the keys built
		// below.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		
		List<Integer> list1s = new ArrayList<Integer>();
		List<Integer> list2s = new ArrayList<Integer>();
		//<月,天>
		Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();
		// Offsets 0 to day-1 are tried and rejected dates are skipped, so the map can hold fewer
		// than day entries. A day of zero or less returns an empty map.
		for (int i = 0; i < day; i++) {
			Calendar calendar = getAfterDate(i, workday);
			if (calendar == null)
				continue;
			// The map is keyed by month 1 to 12. Days of the current month share one list, and
			// every other month gets its own list.
			int c = calendar.get(Calendar.MONTH) + 1;
			if (month == c) {
				list1s.add(calendar.get(Calendar.DAY_OF_MONTH));
				map.put(c, list1s);
			} else {
				if (!map.containsKey(c))
					list2s = new ArrayList<Integer>();
				list2s.add(calendar.get(Calendar.DAY_OF_MONTH));
				map.put(c, list2s);
			}
		}
		return map;
	}	

	@SuppressLint("SimpleDateFormat")
	public static long getTimeLong(String user_time){
		
        // kk takes hours 1 to 24 rather than HH's 0 to 23. A failed parse returns 0.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        
        Date d;
        long time=0;
		try {
			d = sdf.parse(user_time);
            time=d.getTime();
            
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return time;
	}
    
	@SuppressLint("SimpleDateFormat")
	public static Date getTimeDate(String user_time){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        // A failed parse is swallowed and null is returned, so callers must check for null.
        Date d = null;
		try {
			d = sdf.parse(user_time);
		} catch (ParseException e) {
		}
        return d;
	}
	
	/**
	 * @param user_time
	 * @param type 1: yyyy-MM-dd, 2: MM月dd日
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateString(String user_time, int type){
		if(isEmptyString(user_time))
			return "";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	try {
			Date d = sdf.parse(user_time);
			SimpleDateFormat ss=null;
			// Type 1 rewrites the date as year-month-day, and type 2 rewrites it as a two-digit
			// month and day followed by the 月 and 日 characters.
			if(type==1)
				ss = new SimpleDateFormat("yyyy-MM-dd");
			else if(type==2)
				ss = new SimpleDateFormat("MM月dd日");
			return ss.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return "";
	}
    
    /**
     * 得到可用的日期
     * 
     * @param n
     * @return
     */
    public static Calendar getAfterDate(int n, int[] holiday) {
		// The date starts at the current moment plus n days and keeps the current time of day
		// until the branches below adjust it.
		Calendar c = Calendar.getInstance();
	    c.add(Calendar.DATE, n);

	    //判断是否是节假日
	    for (int day : holiday) {
	    	// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 maps it to 0 to 6,
	    	// the scale the holiday entries are compared on.
	    	if (c.get(Calendar.DAY_OF_WEEK) - 1 == day) {
	    		c = null;
	    		return c;
	    	}
	    }
	    
	    // Today is kept only if four hours from now still falls on the same day at hour 20 or
	    // earlier. At 15:00 the check sees 19:00 and passes; at 17:30 it sees 21:30 and returns
	    // null. An accepted calendar keeps the four added hours.
	    if (n == 0) {
	    	int today = c.get(Calendar.DAY_OF_YEAR);
	    	c.add(Calendar.HOUR_OF_DAY, 4);
	    	if (c.get(Calendar.HOUR_OF_DAY) > 20 || c.get(Calendar.DAY_OF_YEAR) != today) {
	    		c = null;
	    	}
	    } else {
	    	// Later days are set to hour 10; minutes and seconds stay as they were at the time of
	    	// the call.
	    	c.set(Calendar.HOUR_OF_DAY, 10);
	    }
	    
	    return c;
	}
    
    public static long getMillisecond(String user_time) {
    	// Unlike getTime, the full millisecond value is returned with no narrowing to int. A
    	// failed parse returns 0.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    	Date d;
    	long time = 0;
		try {
			d = sdf.parse(user_time);
			time = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
    }
    
	public static String getRefreshString() {
		// hh is a 12-hour clock and no AM/PM marker is printed, so 15:20 appears as "03:20".
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd hh:mm", Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
    
	/**
	 * The input uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. Any
	 * other value gives an empty string.
	 */
	public static String getWeekDayDesc(int weekOfDay) {
    	String ret = "";
		switch (weekOfDay) {
		case 1:
			ret = "周日";
			break;
		case 2:
			ret = "周一";
			break;
		case 3:
			ret = "周二";
			break;
		case 4:
			ret = "周三";
			break;
		case 5:
			ret = "周四";
			break;
		case 6:
			ret = "周五";
			break;
		case 7:
			ret = "周六";
			break;
		default:
			break;
		}
		return ret;
	}
    
    public static String getTimeDescription(int timestamp) {
    	if (timestamp <= 0) {
    		return null;
    	}
    	// The cast to long comes before the multiply. Otherwise any timestamp above 2,147,483
    	// seconds would overflow int arithmetic.
    	long milSeconds = (long) timestamp * 1000L;
    	MDDate inDate = new MDDate(milSeconds);
    	MDDate toDate = new MDDate(0L);
    	
    	int inYear = inDate.getYear();
    	int toYear = toDate.getYear();
    	
    	int inMonth = inDate.getMonth();
    	int inDay = inDate.getDate();
    	int toDay = toDate.getDate();
    	
    	StringBuilder retStr = new StringBuilder();
    	
    	retStr.append(inYear == toYear ? "" : String.format("%04d-", inYear));
    	// For example, an interval of 150 minutes on the same calendar day gives "2小时前", and on a
    	// different day it gives "昨天" plus the clock time. 1440 is the number of minutes in 24
    	// hours.
    	int minutesInterval = (toDate.getSecondsFrom1970() - inDate.getSecondsFrom1970()) / 60;
    	boolean isIn24Hour = false;
    	if (minutesInterval >= 1440) {
    		retStr.append(String.format("%02d-%02d", inMonth, inDay));
    	} else {
    		isIn24Hour = true;
    		// An interval of one minute or less, including a negative one, gives "刚刚".
    		if (minutesInterval <= 1) {
				retStr.append("刚刚");
			} else if (minutesInterval < 60) {
				retStr.append(String.format("%d分钟前", minutesInterval));
			} else {
				if (inDay == toDay) {
					retStr.append(String.format("%d小时前", minutesInterval / 60));
				} else {
					isIn24Hour = false;
					retStr.append("昨天");
				}
			}
    	}
    	
    	// The clock time is added only in the month-day case and the "昨天" case. A leading space is
    	// used only when text already precedes it.
    	if (isIn24Hour == false) {
    		int inHour = inDate.getHour();
    		int inMinute = inDate.getMinute();
    		if (retStr.length() > 0) {
    			retStr.append(String.format(" %02d:%02d", inHour, inMinute));
    		} else {
    			retStr.append(String.format("%02d:%02d", inHour, inMinute));
    		}
    	}
    	
    	return retStr.toString();
    }
	
	/**
	 * Runs of newlines collapse to a single newline, and leading and trailing newlines are
	 * removed. Null or empty input returns null. For example, "a\n\nb\n" splits into "a", "" and
	 * "b", builds "a\nb\n", then drops the last newline to give "a\nb".
	 */
	public static String escapeNewLine(String inStr) {
		String ret = null;
		if (StringUtils.isEmptyString(inStr) == false) {
			String escapeNewLineStr = "\n";
			if (inStr.contains(escapeNewLineStr)) {
				StringBuilder sBuilder = new StringBuilder();
				String []strs = inStr.split(escapeNewLineStr);
				for (int i = 0; i < strs.length; i++) {
					if (strs[i].length() > 0) {
						sBuilder.append(strs[i]);
						sBuilder.append(escapeNewLineStr);
					}
				}
				int lastEscapeIndex = sBuilder.lastIndexOf(escapeNewLineStr);
				if (lastEscapeIndex >= 0 && lastEscapeIndex == sBuilder.length() - 1) {
					sBuilder = sBuilder.deleteCharAt(lastEscapeIndex);
				}
				ret = sBuilder.toString();
			} else {
				ret = inStr;
			}
		}
		return ret;
	}
}
