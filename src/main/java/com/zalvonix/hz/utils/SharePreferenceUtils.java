/*
 * Stores and reads small user and app settings in one private SharedPreferences file named by
 * SHAREPREFERENCE, and each static method opens that file again from the given Context. Setters
 * write with commit(), so the value is on disk when the call returns. Getters fall back to "", 0
 * or false when a key is absent. Some methods share keys: setName, setCityName and setUserInfo
 * write any caller-chosen string key, and getNameValue, getCityNameValue or getUserInfo can read
 * it back, while the isClickPass flag is written and read by both the Pass and the Success pairs.
 */
package com.zalvonix.hz.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

	/**
	 * Name of the preferences file every method here opens; changing it makes values saved under
	 * the old name unreadable through this class.
	 */
	public static final String SHAREPREFERENCE = "shareference_info";
	public static final String SHAREPREFERENCE_TOKEN = "shareperference_token";
	public static final String SHAREPREFERENCE_LOGONAME = "shareperference_logoname";
	public static final String SHAREPREFERENCE_Longitude = "shareperference_Longitude";
	public static final String SHAREPREFERENCE_Latitude = "shareperference_Latitude";
	public static final String SHAREPREFERENCE_GUIDE = "shareperference_guide_01";
	public static final String SHAREPREFERENCE_YAOYIYAO = "shareperference_yaoyiyao";
	public static final String SHAREPREFERENCE_PUSH = "shareperference_push";

	/**
	 * Looks up one filter's value under a prefixed key, e.g. filter "news" reads
	 * "filter_md5_news", and returns "" when nothing was stored.
	 */
	public static String getFilterMD5(Context context, String filter) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString("filter_md5_" + filter, "");
	}

	/**
	 * Writes under the same "filter_md5_" prefix that getFilterMD5 reads, so the two prefixes must
	 * stay identical.
	 */
	public static void setFilterMD5(Context context, String filter, String md5) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString("filter_md5_" + filter, md5).commit();
	}
	/**
	 * Reads the "userconfig_userid" key that setUserId writes, giving "" before any id is saved.
	 */
	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString("userconfig_userid", "");
	}
	/**
	 * The caller picks the key, so this can replace any entry in the file, including fixed keys
	 * such as "IsLogin", with a string value.
	 */
	public static void setUserInfo(Context context, String model, String info) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(model, info).commit();
	}
	public static String getUserInfo(Context context, String model) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(model, "");
	}
	public static String getPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString("PASSWORD", "");
	}

	public static void setUserId(Context context, String userid) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString("userconfig_userid", userid).commit();
	}

	public static void setName(Context context, String name, String info) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(name, info).commit();
	}
	public static String getNameValue(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(name, "");
	}
	
	/**
	 * Stores a long, so reading this key back with getNameValue or another string getter throws
	 * ClassCastException; read it with getValue instead.
	 */
	public static void setName(Context context, String name, long info) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putLong(name, info).commit();
	}
	/**
	 * Returns 0 both for a missing key and for a stored zero, so callers cannot tell the two
	 * apart.
	 */
	public static long getValue(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getLong(name, 0);
	}
	public static void setCityName(Context context, String name, String info) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putString(name, info).commit();
	}

	public static String getCityNameValue(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getString(name, "");
	}
	public static void setBoolean(Context context, String boolKey, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(boolKey, value).commit();
	}
	/**
	 * false means either the key was never set or it was set to false.
	 */
	public static boolean getBoolean(Context context, String boolKey) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean(boolKey, false);
	}
	public static boolean getIsLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean("IsLogin", false);
	}
	
	public static void setIsLogin(Context context, boolean bn) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean("IsLogin", bn).commit();
	}
	
    public static void setUserType(Context context,int userType){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putInt("userType", userType).commit();
	}
	
    /**
     * Gives 0 until setUserType has stored a value.
     */
    public static int  getUserType(Context context){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getInt("userType", 0);
	}
	public static void setIsPass(Context context, boolean bn) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean("isClickPass", bn).commit();
	}
	
	public static boolean getIsPass(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean("isClickPass", false);
	}
	
	/**
	 * Reads the same "isClickPass" flag as getIsPass, so setIsPass and setIssuccess change what
	 * both getters return.
	 */
	public static boolean getIsSuccess(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean("isClickPass", false);
	}
	
	public static void setIssuccess(Context mContext,boolean bn) {
		SharedPreferences sp = mContext.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean("isClickPass", bn).commit();
	}
	/**
	 * Kept under its own "isUserInfoSaved" key, which reads as false until set.
	 */
	public static void setUserInfoSaved(Context mContext,boolean bn) {
		SharedPreferences sp = mContext.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean("isUserInfoSaved", bn).commit();
	}

	public static boolean getUserInfoSaved(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(SHAREPREFERENCE,
				Context.MODE_PRIVATE);
		return sp.getBoolean("isUserInfoSaved", false);
	}

}
