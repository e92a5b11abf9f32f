/*
 * Wraps the "initData" SharedPreferences file with typed put and get helpers, and derives device
 * and app identity from it. getSingleValue builds a device value from the model and the Android
 * ID, or a time-based fallback, and stores it together with a createTime on first use. getChannel
 * reads manifest meta-data, and getAppVersionName reads the package version. isVideoState and
 * isSearchState match stored "channel%%%version" lists against the current channel and version.
 * Writes go through commit, so they finish synchronously before returning.
 */
package com.vallanex.yqyk.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.model.VersionUpdate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SPUtils {

	/**
	 * Mode 0 is MODE_PRIVATE. The file opens when the class loads, so
	 * ApplicationData.globalContext must be set before any SPUtils member is used.
	 */
	public static SharedPreferences sp = ApplicationData.globalContext
			.getSharedPreferences("initData", 0);

	@SuppressLint("CommitPrefEdits")
	public static String getSingleValue() {
		String singleValue = sp.getString("singleValue", null);

		// Generated only when nothing is stored. Later calls return the saved value, so it stays
		// the same across launches even when it comes from the clock. createTime is written at the
		// same moment and only here.
		if (singleValue == null) {
			// For example, model "Pixel 5" with Android ID "abc123" gives "Pixel 5:abc123".
			singleValue = Build.MODEL + ":" + SPUtils.getAndroidId();

			SharedPreferences.Editor ed = sp.edit();
			ed.putString("singleValue", singleValue);
			ed.putString("createTime", DateUtils.getTodayTime());
			ed.commit();
			ed.clear();
		}

		return singleValue;
	}

	public static String getCreateTime() {
		String createTime = sp.getString("createTime", "");
		return createTime;
	}

	public static VersionUpdate getUpdateInfo() {
		String data = getData("update_data");
		// Returns null for missing or blank data. Otherwise the stored JSON must be an array, and
		// only its first element is returned.
		if(StringUtils.isBlank(data) || data == null ){
			return null;
		}
		Type type = new TypeToken<ArrayList<VersionUpdate>>() {
		}.getType();
		List<VersionUpdate> objList = DataParseTools.gson.fromJson(data, type);
		return objList.get(0);
	}

	public static String getCreateTimeAndChannel() {
		String createTime = getCreateTime();
		String ret = createTime + "%%%" + getChannel();
		return ret;
	}

	public static String getChannel() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = ApplicationData.globalContext.getPackageManager()
					.getApplicationInfo(ApplicationData.globalContext.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the meta-data value is not a String. A numeric
			// channel therefore falls through to getInt below, so 1001 becomes "1001".
			String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
			if (channel != null) {
				return channel;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo == null ? "" : appInfo.metaData.getInt("BaiduMobAd_CHANNEL") + "";
	}

	public static String getAppVersionName() {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = ApplicationData.globalContext
					.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					ApplicationData.globalContext.getPackageName(), 0);
			versionName = packInfo.versionName;
			// A missing or empty versionName yields "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			LogcatHelper.getInstance().log(e);
		}
		return versionName;
	}

	public static String getAndroidId() {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(
					ApplicationData.globalContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			LogcatHelper.getInstance().log("get android id error");
		}

		// The ID is replaced when it is null, equals the excluded value, or is shorter than 5
		// characters. The replacement is "a" followed by the time-based string.
		if (androidId == null || androidId.equals("9774d56d682e549c")
				|| androidId.length() < 5) {
			return 'a' + getDeviceIdByDate();
		} else {
			return androidId;
		}
	}

	/**
	 * Built from the local clock with no zero padding, so minute 5 appears as "5", not "05", and
	 * month is shifted to be 1-based.
	 */
	public static String getDeviceIdByDate() {
		String strDeviceId = "";
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int millisecond = c.get(Calendar.MILLISECOND);
		strDeviceId = strDeviceId + year;
		// Keeps the last two digits of a four-digit year.
		strDeviceId = strDeviceId.substring(2, 4);
		strDeviceId += '/';
		strDeviceId = strDeviceId + month;
		strDeviceId += '/';
		strDeviceId = strDeviceId + day;
		strDeviceId += '-';
		strDeviceId = strDeviceId + hour;
		strDeviceId += ':';
		strDeviceId = strDeviceId + minute;
		strDeviceId += ':';
		strDeviceId = strDeviceId + second;
		strDeviceId += ':';
		strDeviceId = strDeviceId + millisecond;
		return strDeviceId;
	}

	/**
	 * Only NameNotFoundException is caught, in which case 0.0 is returned. A version name such as
	 * "1.2" becomes 1.2.
	 */
	public static Double getLocalVersionName(Context ctx) {
		Double localVersion = 0.0;
		try {
			PackageInfo packageInfo = ctx.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			localVersion = Double.valueOf(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogcatHelper.getInstance().log(e);
		}
		return localVersion;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static boolean isLogin() {
		String login = getData("login_info", null);
		boolean ret = false;
		// Counts as logged in when a value exists and is not the "未登录" marker. quitLogin stores
		// null, and putString with null removes the key, so isLogin is then false.
		if (login != null && !login.equals("未登录")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns the text of the first clipboard item, or "" when there is no clip.
	 */
	private static String paste() {
		String s = "";
		ClipboardManager manager = (ClipboardManager) ApplicationData.globalContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (manager != null && manager.hasPrimaryClip()
				&& manager.getPrimaryClip().getItemCount() > 0) {
			CharSequence addedText = manager.getPrimaryClip().getItemAt(0)
					.getText();
			String addedTextString = String.valueOf(addedText);
			if (!TextUtils.isEmpty(addedTextString)) {
				s = addedTextString;
			}
		}
		return s;
	}

	public static void setCurrentSearch(String keyword, String address) {
		// Stored as keyword and address joined by four percent signs.
		SPUtils.putData("current_search_", keyword + "%%%%" + address);
	}

	public static void quitLogin() {
		SPUtils.putData("login_info", null);
	}

	public static boolean isVideoState() {
		try {
			//无视频的条件
			String noVideo = getData("sys_cof_data_no_video", "无");
			// Config is comma-separated "channel%%%version" entries. For example,
			// "c1%%%1.0,c2%%%2.0" with channel c2 and version 2.0 gives true. The default "无"
			// never matches, and an entry without "%%%" throws inside the try, ending with false.
			String[] ret = noVideo.split(",");
			for (String s : ret) {
				String[] detail = s.split("%%%");
				if (detail[0].equals(SPUtils.getChannel()) && detail[1].equals(SPUtils.getAppVersionName())) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}


	public static boolean isSearchState() {
		try {
			// Same entry format and matching as isVideoState, read from a different key.
			String noVideo = getData("sys_cof_data_search_state", "无");
			String[] ret = noVideo.split(",");
			for (String s : ret) {
				String[] detail = s.split("%%%");
				if (detail[0].equals(SPUtils.getChannel()) && detail[1].equals(SPUtils.getAppVersionName())) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isVivoOneOpen() {
		String vivoOpen = SPUtils.getData("one_open_vivo", "");
		// True only on the first call on a device where OSUtils.isVivo() holds, because the marker
		// written here makes later calls return false.
		if(OSUtils.isVivo() && StringUtils.isBlank(vivoOpen)){
			putData("one_open_vivo","1");
			return true;
		}
		return false;
	}

	public static String getPackageName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only this String overload is synchronized. commit blocks until the file is written.
	 */
	public synchronized static void putData(String key, String value) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
		ed.clear();

	}

	public static void putData(String key, long value) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(key, value);
		ed.commit();
		ed.clear();
	}

	public static void putData(String key, int value) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		ed.commit();
		ed.clear();
	}

	public static void putSetData(String key, Set<String> set) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putStringSet(key, set);
		ed.commit();
		ed.clear();
	}

	public static String getData(String key) {
		return sp.getString(key, null);
	}

	public static String getData(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public static long getData(String key, long defaultValue) {
		return sp.getLong(key, defaultValue);
	}

	public static int getData(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	/**
	 * A missing key returns the literal "not null" rather than null.
	 */
	public static String getDataNotNull(String key) {
		return sp.getString(key, "not null");
	}

}
