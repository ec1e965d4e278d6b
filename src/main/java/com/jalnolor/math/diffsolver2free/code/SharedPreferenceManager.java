package com.jalnolor.math.diffsolver2free.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's shared preferences.
 */
public class SharedPreferenceManager {

	/**
	 * 1 until StartUp has recorded the first run, 0 from then on.
	 */
	public static int IsFirstRun(Context context) {
		return GetPreferences(context).getInt("first_run", 1);
	}

	public static void StartUp(Context context) {
		GetPreferences(context).edit().putInt("first_run", 0).commit();
	}

	public static void AddStringPreference(Context context, String key, String value) {
		GetPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Gives "" for a key that was never saved.
	 */
	public static String GetStringPreference(Context context, String key) {
		return GetPreferences(context).getString(key, "");
	}

	private static SharedPreferences GetPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
