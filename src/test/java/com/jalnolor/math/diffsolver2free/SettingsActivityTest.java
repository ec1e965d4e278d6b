/*
 * Drives SettingsActivity under Robolectric. Tests open each sub-screen by its button label, check
 * the action-bar title and the numeric _state, and step back with the back key or the up item.
 * Other tests check the About and Help contents and save a default e-mail address that EmailDialog
 * then prefills. Others check a language choice that schedules a restart of MainActivity, and the
 * outgoing link intents. find and settle come from MainActivityTest, and start() must run before
 * the other helpers.
 */
package com.jalnolor.math.diffsolver2free;

import static com.jalnolor.math.diffsolver2free.MainActivityTest.find;
import static com.jalnolor.math.diffsolver2free.MainActivityTest.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnolor.math.diffsolver2free.code.EmailDialog;
import com.jalnolor.math.diffsolver2free.code.SharedPreferenceManager;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	ActivityController<SettingsActivity> controller;
	SettingsActivity act;

	void start() throws Exception {
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		act = controller.get();
		settle(0);
	}

	/**
	 * Unlike MainActivityTest.tap, this takes a single label and idles the looper after it.
	 */
	void tap(String label) throws Exception {
		assertTrue(label, find(act.findViewById(R.id.container), Button.class, label).performClick());
		settle(0);
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	String title() {
		return act.getSupportActionBar().getTitle().toString();
	}

	@Test
	public void screensOpenAndStepBackToSettings() throws Exception {
		start();
		assertEquals("Settings", title());
		String[] labels = { "About", "Help", "Privacy Policy", "Language", "Default e-mail" };
		// In label order the screens map to _state values 2 to 6, and Settings itself is 1. Even
		// indices leave by back and odd ones by the up item, so both routes are covered.
		for (int i = 0; i < labels.length; i++) {
			tap(labels[i]);
			assertEquals(labels[i], title());
			assertEquals(i + 2, act._state);
			if (i % 2 == 0) {
				act.onBackPressed();
			} else {
				shadowOf(act).clickMenuItem(android.R.id.home);
			}
			assertEquals(1, act._state);
			assertEquals("Settings", title());
			// Back from a sub-screen must return to Settings, not finish the activity.
			assertFalse(act.isFinishing());
		}
		// The About year field is still found and filled while Settings shows.
		assertTrue(text(R.id.textViewAppYear).length() > 0);
		// Turned on a screen: back still leads to Settings, and the screens still open.
		tap("About");
		// Recreating mimics a rotation while About is open; back must still lead to Settings.
		act = controller.recreate().get();
		act.onBackPressed();
		assertEquals(1, act._state);
		assertFalse(act.isFinishing());
		tap("Help");
		assertEquals(3, act._state);
		act.onBackPressed();
		// Once Settings shows, the up item finishes the activity.
		shadowOf(act).clickMenuItem(android.R.id.home);
		assertTrue(act.isFinishing());
	}

	@Test
	public void aboutShowsTheAppVersionAndYearsOnce() throws Exception {
		start();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// About is opened twice so that text added on each opening would show up doubled in the
		// asserts.
		tap("About");
		act.onBackPressed();
		tap("About");
		assertEquals("Differential Equation Solver", text(R.id.textViewApp));
		assertEquals("1.0", text(R.id.textViewVersion));
		// The end year is read from the clock, so the expected strings follow the current year.
		assertEquals("Copyright © 2013 - " + year, text(R.id.textViewAppYear));
		assertEquals("Sample Apps Studio © " + year, text(R.id.textViewASYear));
	}

	@Test
	public void helpAndPolicyShowTheirTexts() throws Exception {
		start();
		tap("Help");
		// Help needs real time before its texts are in place.
		settle(300);
		assertEquals("Second Order Differential Equation Solver:", text(R.id.textViewH1));
		assertTrue(text(R.id.textViewH22).contains("“1.3180026397909919” and “0.45976788267781876”"));
		TextView video = (TextView) act.findViewById(R.id.textViewHVideo);
		assertTrue(video.getMovementMethod() instanceof LinkMovementMethod);
		((Spanned) video.getText()).getSpans(0, video.length(), URLSpan.class)[0].onClick(video);
		assertEquals("http://www.youtube.com/watch?v=ItYjPcIbj6w", shadowOf(act).getNextStartedActivity().getDataString());
		act.onBackPressed();
		tap("Privacy Policy");
		assertTrue(find(act.findViewById(R.id.container), TextView.class, act.getString(R.string.privacy_policy)).isShown());
	}

	@Test
	public void emailSavesAValidDefaultAddress() throws Exception {
		// Saved before start so that the Default e-mail screen prefills from preferences.
		SharedPreferenceManager.AddStringPreference(RuntimeEnvironment.getApplication(), "default_email", "old@example.com");
		start();
		tap("Default e-mail");
		EditText field = (EditText) act.findViewById(R.id.editTextEmail);
		assertEquals("old@example.com", field.getText().toString());
		field.setText("abc");
		tap("Save");
		assertEquals(act.getString(R.string.alert_valid_email), ShadowToast.getTextOfLatestToast());
		// An invalid address keeps the e-mail screen open (state 6) and only shows a toast.
		assertEquals(6, act._state);
		field.setText("new@example.com");
		tap("Save");
		assertEquals(1, act._state);
		assertEquals("Settings", title());
		assertEquals("new@example.com", SharedPreferenceManager.GetStringPreference(act, "default_email"));
		// A new EmailDialog reads the address just saved into its field.
		new EmailDialog().show(act.getSupportFragmentManager(), "tag");
		settle(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("new@example.com", find(dialog.getWindow().getDecorView(), EditText.class, null).getText().toString());
	}

	@Test
	public void languageIsSavedAndTheAppRestartsInIt() throws Exception {
		// Each row holds the button label, the code the app saves and sets as default, and the app
		// name in that language. The list ends with English.
		String[][] languages = { { "Español", "es", "Solucionador de ecuaciones diferenciales" }, { "Deutsch", "de", "Differentialgleichungslöser" }, { "Français", "fr", "Solveur d'équations différentielles" }, { "日本語", "jp", "微分方程式ソルバー" }, { "English", "en", "Differential Equation Solver" } };
		for (String[] language : languages) {
			start();
			tap(act.getString(R.string.settings_language_title));
			tap(language[0]);
			// Picking a language sets the default locale, saves the code under "locale" and
			// finishes the activity.
			assertEquals(language[1], Locale.getDefault().getLanguage());
			assertEquals(language[1], SharedPreferenceManager.GetStringPreference(act, "locale"));
			assertTrue(act.isFinishing());
			AlarmManager alarms = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
			// The restart is an alarm whose PendingIntent targets MainActivity.
			Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
			assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
			// The default is reset to US and App.onCreate is rerun, so the app name can only come
			// out in the chosen language if LoadSavedLocale applies the saved code.
			Locale.setDefault(Locale.US);
			RuntimeEnvironment.getApplication().onCreate();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
			assertEquals(language[2], main.getString(R.string.app_name));
		}
	}

	@Test
	public void linksOpenTheirPages() throws Exception {
		start();
		tap("Contact us");
		// Contact us goes through a chooser, so the e-mail intent is read from EXTRA_INTENT.
		Intent email = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@appmaker.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback about Differential Equation Solver", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String[][] links = { { "Rate us", "https://play.google.com/store/apps/details?id=com.jalnolor.math.diffsolver2free" }, { "Facebook", "http://www.facebook.com/exampledev" }, { "Twitter", "http://www.twitter.com/exampledev" } };
		// Each remaining link must start a view intent with exactly its address.
		for (String[] link : links) {
			tap(link[0]);
			Intent page = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(link[1], page.getDataString());
		}
	}
}
