/*
 * Static getters and setters over one private SharedPreferences file named prefs, each bound to
 * its own key. Setters save with commit, which writes before returning, except setWasRateUs, which
 * uses apply and writes in the background.
 */
package com.free.bitcoin.maker;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
				.edit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static void setFirstLaunch(Context context, boolean firstLaunch) {
		getEditor(context).putBoolean("firstLaunch", firstLaunch).commit();
	}

	public static boolean getFirstLaunch(Context context) {
		// Defaults to true until setFirstLaunch stores false.
		return getPrefs(context).getBoolean("firstLaunch", true);
	}

	public static String getCurrentEmail(Context context) {
		// Null when no account has been chosen, which AccountManager treats as having none.
		return getPrefs(context).getString("curr_email", null);
	}

	public static void setCurrentEmail(Context context, String currentEmail) {
		getEditor(context).putString("curr_email", currentEmail).commit();
	}
	
	public static void setNotificationEnabled(Context context, boolean value) {
		getEditor(context).putBoolean("notification", value).commit();
	}
	
	public static boolean getNotificationEnabled(Context context) {
		// Notifications stay on unless they are turned off.
		return getPrefs(context).getBoolean("notification", true);
	}
	
	public static void setBoostTime(Context context, long time) {
		getEditor(context).putLong("boost_time", time).commit();
	}
	
	public static long getBoostTime(Context context) {
		return getPrefs(context).getLong("boost_time", 0);
	}
	
	public static void setWithdrawTime(Context context, long time) {
		getEditor(context).putLong("withdraw_time", time).commit();
	}
	
	public static long getWithdrawTime(Context context) {
		//If never set, the withdraw timer starts now
		long res = getPrefs(context).getLong("withdraw_time", 0);
		// The read also writes, so the first call fixes the start time for every later call.
		if (res == 0) {
			res = System.currentTimeMillis();
			setWithdrawTime(context, res);
		}
		
		return res;
	}
	
	public static void setWasRateUs(Context context, boolean val) {
		getEditor(context).putBoolean("was_rate_us", val).apply();
	}
	
	public static boolean getWasRateUs(Context context) {
		return getPrefs(context).getBoolean("was_rate_us", false);
	}
}
