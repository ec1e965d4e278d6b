package com.jalnolor.math.diffsolver2free.code;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class AndroidUtils {

	public static String GetResourceString(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static void ShowLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Gives null if the package manager doesn't know this app.
	 */
	public static PackageInfo GetPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
	}

	public static boolean isValidEmail(CharSequence email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Sets the default locale and the given context's resources to the language code.
	 */
	public static void SetDefaultLocale(Context context, String code) {
		Locale locale = new Locale(code);
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static void SaveCurrentLocale(Context context, String code) {
		SharedPreferenceManager.AddStringPreference(context, "locale", code);
	}

	/**
	 * Applies the saved language code, if any, and gives it back ("" when none was saved).
	 */
	public static String LoadSavedLocale(Context context) {
		String code = SharedPreferenceManager.GetStringPreference(context, "locale");
		if (code.length() != 0) {
			SetDefaultLocale(context, code);
		}
		return code;
	}

	/**
	 * Draws the view into a bitmap and writes it as name + ".png" to the cache folder, where
	 * IntentManager.SendEmail takes attachments from.
	 */
	public static void SaveScreenShot(Activity activity, int viewId, String name) {
		View view = activity.findViewById(viewId);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception ex) {
			ShowLongToast(activity, ex.getMessage());
		}
	}
}
