/*
 * Builds an alert dialog with one e-mail address field, prefilled from the saved default address.
 * Send passes the static subject, body, attachment flag and file name to IntentManager.SendEmail.
 * An address that fails AndroidUtils.isValidEmail only raises a toast. The fields are read when
 * Send is pressed, so callers set them before showing the dialog.
 */
package com.jalnolor.math.diffsolver2free.code;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import com.jalnolor.math.diffsolver2free.R;

/**
 * Asks for the recipient of the e-mail that the static fields describe, and sends it.
 */
public class EmailDialog extends DialogFragment {

	/**
	 * Shared by every instance, so whatever was assigned last is what gets sent.
	 */
	public static String _subject;
	public static String _content;
	public static boolean _attachment;
	public static String _fileName;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText _to = new EditText(getActivity());
		_to.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// GetStringPreference gives "" when no default was saved, so the field then starts empty.
		_to.setText(SharedPreferenceManager.GetStringPreference(getActivity(), "default_email"));
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.action_email)
				.setView(_to)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String _address = _to.getText().toString();
						if (AndroidUtils.isValidEmail(_address)) {
							IntentManager.SendEmail(getActivity(), _address, _subject, _content, _attachment, _fileName);
						} else {
							AndroidUtils.ShowLongToast(getActivity(), AndroidUtils.GetResourceString(getActivity(), R.string.alert_valid_email));
						}
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
	}
}
