/*
 * Returns a framework spinner dialog with a fixed message. setCancelable(false) on the fragment
 * keeps back presses and outside taps from dismissing it while the work runs.
 */
package com.jalnolor.math.diffsolver2free.code;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown while the equation is solved.
 */
public class ProgressDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.ProgressDialog _dialog = new android.app.ProgressDialog(getActivity());
		_dialog.setMessage("Calculating...");
		setCancelable(false);
		return _dialog;
	}
}
