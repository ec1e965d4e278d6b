package com.jalnolor.math.diffsolver2free.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Html;

import java.io.File;

public class IntentManager {

	/**
	 * Offers an e-mail with an HTML body to the apps that send one. With attachment, the PNG that
	 * AndroidUtils.SaveScreenShot wrote as fileName goes with it.
	 */
	public static void SendEmail(Activity activity, String to, String subject, String body, boolean attachment, String fileName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		if (attachment) {
			File file = new File(activity.getCacheDir(), fileName);
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		activity.startActivity(Intent.createChooser(intent, "Send e-mail"));
	}

	public static void OpenWebURL(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
