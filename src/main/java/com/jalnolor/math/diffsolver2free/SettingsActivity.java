/*
 * Settings screen of the solver app: one activity hosts six fragments in a single container and
 * switches between them by showing one and hiding another, never by replacing. The integer _state
 * records which fragment is visible; each navigation method sets it, and BackTest reads it to
 * decide whether to return to the main settings fragment or close the activity. Layout buttons
 * call the public methods that take a View, which open sub-screens, save a default e-mail address,
 * change the app language or open external pages. A language change stores the locale, schedules
 * MainActivity through AlarmManager and then closes this activity.
 */
package com.jalnolor.math.diffsolver2free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnolor.math.diffsolver2free.code.AndroidUtils;
import com.jalnolor.math.diffsolver2free.code.IntentManager;
import com.jalnolor.math.diffsolver2free.code.SharedPreferenceManager;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Calendar;
import java.util.Date;

public class SettingsActivity extends ActionBarActivity {

	/**
	 * Cached at the end of onCreate; the navigation methods use it, so they can only run once
	 * onCreate has finished.
	 */
	FragmentManager fragmentManager;
	
	/**
	 * The six hosted fragments, either created fresh or found again by tag after recreation; the
	 * tags are "main", "about", "lang", "privacy", "email" and "help".
	 */
	SettingsFragment _main;
	AboutFragment _about;
	LanguageFragment _lang;
	PrivacyFragment _privacy;
	EmailFragment _email;
	HelpFragment _help;
	
	/**
	 * Package info of the running app, read in onCreate; About shows its version name and RateUs
	 * builds a store address from its package name.
	 */
	PackageInfo _app;
	
	/**
	 * Code of the visible screen: 1 settings, 2 about, 3 help, 4 privacy policy, 5 language, 6
	 * e-mail. It is written to the instance-state bundle under "state" and read back on
	 * recreation.
	 */
	int _state = 1;
	/**
	 * First year shown in the about screen's year text; About compares it with the current year.
	 */
	int _appYear = 2013;
	/**
	 * Becomes true once About has filled its text views, because the year lines are appended to
	 * the text already in the views and a second pass would append them again.
	 */
	boolean _aboutSet = false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.as_titlebarbg));
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
		
		// On first creation all six fragments are added here; after recreation the fragment
		// manager restores them itself, so adding them again would stack duplicates in the
		// container, and they are only looked up by tag instead.
		if (savedInstanceState == null) {
			
			_about = new AboutFragment();
			_main = new SettingsFragment();
			_lang = new LanguageFragment();
			_privacy = new PrivacyFragment();
			_email = new EmailFragment();
			_help = new HelpFragment();
			
			// The main fragment is added visible, and each later transaction adds one fragment
			// already hidden, so only the settings screen shows at start.
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, _main, "main")
					.commit();
			
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, _about, "about")
					.hide(_about)
					.commit();
			
			getSupportFragmentManager()
	        		.beginTransaction()
	        		.add(R.id.container, _lang, "lang")
	        		.hide(_lang)
	        		.commit();
			
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, _privacy, "privacy")
			.hide(_privacy)
			.commit();
			
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, _email, "email")
			.hide(_email)
			.commit();
			
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, _help, "help")
			.hide(_help)
			.commit();
		}
		else {
			_main = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("main");
			_about = (AboutFragment) getSupportFragmentManager().findFragmentByTag("about");
			_lang = (LanguageFragment) getSupportFragmentManager().findFragmentByTag("lang");
			_privacy = (PrivacyFragment) getSupportFragmentManager().findFragmentByTag("privacy");
			_email = (EmailFragment) getSupportFragmentManager().findFragmentByTag("email");
			_help = (HelpFragment) getSupportFragmentManager().findFragmentByTag("help");
			// Restores the screen code so that back handling targets the fragment the manager
			// restored as visible.
			_state = savedInstanceState.getInt("state");
		}
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		fragmentManager = getSupportFragmentManager();
		
		_app = AndroidUtils.GetPackageInfo(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the read in onCreate; without it a recreated activity would start at state 1
		// whatever screen was showing.
		outState.putInt("state", _state);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Paired with reportActivityStart in onStart, so the analytics library sees when this
		// screen stops being visible.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Shows a fixed long toast and nothing else.
	 */
	public void DO(View v) {		
		AndroidUtils.ShowLongToast(this, "Do");
	}
	
	public void ContactUs (View v) {		
		// Opens an e-mail composer through IntentManager with the subject "Feedback about"
		// followed by the localized app name and an empty body; the last two arguments are passed
		// as false and null.
		IntentManager.SendEmail(this, "contact@appmaker.example", "Feedback about " + AndroidUtils.GetResourceString(this, R.string.app_name), "", false, null);
	}
	
	/**
	 * Starts a new instance of this activity and finishes the current one; the new instance gets
	 * no saved bundle, so it rebuilds every fragment and starts at state 1.
	 */
	public void ChangeLanguage () {
		
		Intent i = new Intent(SettingsActivity.this, SettingsActivity.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Each language method pairs SetDefaultLocale, which applies the code, with SaveCurrentLocale,
	 * which stores it, and then calls Restart(2) so that MainActivity is launched about two
	 * seconds after this activity closes.
	 */
	public void English (View v) {
		
		// Change locale settings in the app.
        AndroidUtils.SetDefaultLocale(getBaseContext(), "en");
        AndroidUtils.SaveCurrentLocale(getBaseContext(), "en");
        
        Restart(2);
	}
	
	/**
	 * Same three steps as English, with the code "es".
	 */
	public void Spanish (View v) {
		
		// Change locale settings in the app.
        AndroidUtils.SetDefaultLocale(getBaseContext(), "es");
        AndroidUtils.SaveCurrentLocale(getBaseContext(), "es");
        
        Restart(2);
	}
	
	/**
	 * Same three steps as English, with the code "de".
	 */
	public void German (View v) {
		
		// Change locale settings in the app.
        AndroidUtils.SetDefaultLocale(getBaseContext(), "de");
        AndroidUtils.SaveCurrentLocale(getBaseContext(), "de");
        
        Restart(2);
	}
	
	/**
	 * Same three steps as English, with the code "fr".
	 */
	public void French (View v) {
		
		// Change locale settings in the app.
        AndroidUtils.SetDefaultLocale(getBaseContext(), "fr");
        AndroidUtils.SaveCurrentLocale(getBaseContext(), "fr");
        
        Restart(2);
	}
	
	/**
	 * Same three steps as English, with the code "jp" exactly as written.
	 */
	public void Japanese (View v) {
		
		// Change locale settings in the app.
        AndroidUtils.SetDefaultLocale(getBaseContext(), "jp");
        AndroidUtils.SaveCurrentLocale(getBaseContext(), "jp");
        
        Restart(2);
	}
	
	/**
	 * Reads the typed address; if AndroidUtils.isValidEmail accepts it, the address is stored and
	 * the activity returns to settings, otherwise a short toast appears and the e-mail screen
	 * stays. Any exception is caught and dropped, which leaves the screen as it was.
	 */
	public void SaveDefaultEmail (View v) {
		
		try {
			
			EditText _txt = (EditText) findViewById(R.id.editTextEmail);
			
			// Check for valid e-mail adddress.
			if (AndroidUtils.isValidEmail(_txt.getText().toString())) {
				
				// The key must match the one Email reads back when the screen opens.
				SharedPreferenceManager.AddStringPreference(this, "default_email", _txt.getText().toString());
				
				// Go back to Settings screen.
				fragmentManager.beginTransaction().show(_main).hide(_email).commit();
				// Same return steps as BackTest case 6: show main, reset the state and restore the
				// settings title.
				_state = 1;
				getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
			}
			
			// Alert.
			else {
				
				Toast.makeText(this, getResources().getString(R.string.alert_valid_email), Toast.LENGTH_SHORT).show();
			}
			
		}
		catch (Exception ex) {
		}
		
	}
	
	/**
	 * Shows the about fragment with state 2 and, on the first call only, writes the app name,
	 * version and year lines into its views.
	 */
	public void About (View v) {
		
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings_about_title));
		
		// Go to About screen.
		fragmentManager.beginTransaction().show(_about).hide(_main).commit();
		_state = 2;
		
		if (!_aboutSet) {
			
			// Set app_name.
			TextView _tv = (TextView) findViewById(R.id.textViewApp);
			_tv.setText(AndroidUtils.GetResourceString(this, R.string.app_name));
			
			// Set Version.
			TextView _tv1 = (TextView) findViewById(R.id.textViewVersion);
			_tv1.setText(_app.versionName);
			
			// Set Year.
			Date date = new Date();
		    Calendar cal = Calendar.getInstance();
		    cal.setTime(date);
		    int year = cal.get(Calendar.YEAR);
			
		    // When the current year equals _appYear only that year is appended; in any later year
		    // the range is appended, so with a start year Y and a current year Y+2 the view gains
		    // "Y - Y+2".
		    if (_appYear == year) {
		    	
		    	TextView _tv2 = (TextView) findViewById(R.id.textViewAppYear);
		    	_tv2.setText(_tv2.getText() + "" + year);
		    }
		    
		    else {
		    	
		    	TextView _tv2 = (TextView) findViewById(R.id.textViewAppYear);
		    	_tv2.setText(_tv2.getText() + "" + _appYear + " - " + year);
		    }
		    
		    // The second year line always receives just the current year, appended to its existing
		    // text.
		    TextView _tv2 = (TextView) findViewById(R.id.textViewASYear);
		    _tv2.setText(_tv2.getText() + "" + year);
			
			// Set only after every view has been written; an exception above would leave it false
			// and a later call would append again.
			_aboutSet = true;
		}
		
	}
	
	public void RateUs (View v) {
	
		// Builds the store details address from the package name and hands it to IntentManager to
		// open.
		String _url = "https://play.google.com/store/apps/details?id=" + _app.packageName;
		IntentManager.OpenWebURL(this, _url);
	}
	
	public void Facebook (View v) {
	
		// Opens a fixed page through the same IntentManager call as RateUs.
		IntentManager.OpenWebURL(this, "http://www.facebook.com/exampledev");
	}
	
	public void Twitter (View v) {
	
		IntentManager.OpenWebURL(this, "http://www.twitter.com/exampledev");
	}
	
	/**
	 * Shows the language fragment with state 5 and the language title.
	 */
	public void Language (View v) {
		
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings_language_title));
		
		// Go to Language screen.
		fragmentManager.beginTransaction().show(_lang).hide(_main).commit();
		_state = 5;
		
		AndroidUtils.LoadSavedLocale(this).trim();
        
	}
	
	/**
	 * Shows the privacy fragment with state 4; the policy text comes from its layout alone.
	 */
	public void Policy (View v) {
		
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings_privacypolicy_title));
		
		// Go to Privacy screen.
		fragmentManager.beginTransaction().show(_privacy).hide(_main).commit();
		_state = 4;
		
	}
	
	/**
	 * Shows the e-mail fragment with state 6 and refills the field with the stored default each
	 * time, replacing any edit that was not saved.
	 */
	public void Email (View v) {
		
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings_email_title));
		
		// Go to Email screen.
		fragmentManager.beginTransaction().show(_email).hide(_main).commit();
		_state = 6;
		
		// Load saved Email.
		EditText _txt = (EditText) findViewById(R.id.editTextEmail);
		String _emailTxt = SharedPreferenceManager.GetStringPreference(this, "default_email");
		_txt.setText(_emailTxt);
		
	}
	
	/**
	 * Shows the help fragment with state 3, then fills its texts from a background thread that
	 * waits about 100 ms and posts HelpUpdate to the UI thread, since views may only be changed
	 * there. Exceptions from the sleep or from HelpUpdate are caught and dropped. This runs on
	 * every open, which is harmless because HelpUpdate replaces text rather than appending.
	 */
	public void Help (View v) {
		
		getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings_help_title));
		
		// Go to Help screen.
		fragmentManager.beginTransaction().show(_help).hide(_main).commit();
		_state = 3;
		
		// Run the async operation now.
		// Create a new thread.
		Thread networkThread = new Thread() {
			
			public void run() {
				
				try {
					
					Thread.sleep(100);
					
					// runOnUiThread queues the runnable on the main thread, so HelpUpdate runs
					// after the show transaction committed above.
					runOnUiThread(new Runnable() {
			            public void run() {
			              
			            	try {
				            	
			            		HelpUpdate();
				            }
				            catch (Exception ex) {
				            }
			            }
			       });
				}
				catch (Exception ex) {
				}
			}
		};
		
		// Run the thread.
		networkThread.start();
		
	}
	
	/**
	 * Writes fixed English help text into the help fragment's views by ID; it must run on the UI
	 * thread. Html.fromHtml is used only where the text carries markup, such as the sup and small
	 * tags for the second-derivative notation or the link anchor.
	 */
	public void HelpUpdate() {
		
		TextView _txt = (TextView) this.findViewById(R.id.textViewH1);
		_txt.setText("Second Order Differential Equation Solver:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH2);
		_txt.setText(Html.fromHtml("The Second Order Differential Equation solver app solves " +
				"“Single Variable Non-Linear Second Order Ordinary Differential Equations”. The app " +
				"computes the value of Y and dY/dX at any given value of X (with given initial values " +
				"of X, Y and dY/dX). The relationship between X-Y and X-dY/dX can be visualized using " +
				"the “Plot Y” and “Plot yDot” functions respectively. The app is very useful for " +
				"engineers, scientists, economists to study the behaviour of a non-linear system " +
				"encountered in practical problems."));
		
		_txt = (TextView) this.findViewById(R.id.textViewH3);
		_txt.setText("Example");
		
		_txt = (TextView) this.findViewById(R.id.textViewH4);
		_txt.setText("This section shows how to use the app to solve the “Second Order Differential Equation”:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH5);
		_txt.setText("For physical significance of the below example");
		
		_txt = (TextView) this.findViewById(R.id.textViewH6);
		_txt.setText(Html.fromHtml("Find the value of Y and dY/dX at X=10 by solving the second order " +
				"non-linear ordinary differential equation d<sup><small>2</small></sup>Y/dX<sup><small>2</small></sup> " +  
				"= 100*Cos(10*X)-625*Y-40*dy/dX by using second order differential equation solver " +
				"app with initial conditions of X=0,Y=0 and dY/dX=0;"));
		
		_txt = (TextView) this.findViewById(R.id.textViewH7);
		_txt.setText("Enter the values of initial values of X,Y,yDot(dY/dX) and final value of X as 0,0,0 and 10 " +
				"respectively.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH8);
		_txt.setText("Scroll down and enter the equation in this format shown below:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH9);
		_txt.setText(Html.fromHtml("d<sup><small>2</small></sup>Y/dX<sup><small>2</small></sup> " +
				"=100*Cos(10*X)-625*Y-40*yDot"));
		
		_txt = (TextView) this.findViewById(R.id.textViewH10);
		_txt.setText("Click “Calculate” and the app gives the final value of Y and yDot.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH11);
		_txt.setText("Click the “Plot Y” button to see the plot of Y as a function of X.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH33);
		_txt.setText("Click the “Plot yDot” button to see the plot of Y as a function of X.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH12);
		_txt.setText("The results along with the one of the plot (either X vs Y or X vs yDot) can be sent to any " +
				"e-mail id by using “Send e-mail” option. For e-mailing both the plots, the e-mail must be " +
				"sent twice.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH13);
		_txt.setText("Enter e-mail id either in the textbox or while sending e-mail.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH14);
		_txt.setText("The body and subject along with attachment of the e-mail is shown below:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH15);
		_txt.setText("Rules of Input:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH16);
		_txt.setText("Certain format for the equation must be followed by the user for the app to " +
				"compute the roots. If format is not correct the app will show an error. The rules are:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH17);
		_txt.setText("1.The equation should be mathematically correct (brackets should be balanced, " +
				"no empty functions or hanging operators)");
		
		_txt = (TextView) this.findViewById(R.id.textViewH18);
		_txt.setText("2. X*-1, X/-1, X+-1 should be given as X*(-1), X/(-1), X+(-1) respectively.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH19);
		_txt.setText("3. 0.5 should be given as “0.5” and not as “.5”.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH20);
		_txt.setText("Tips and Notes:");
		
		_txt = (TextView) this.findViewById(R.id.textViewH21);
		_txt.setText("1. It is always recommended that the user’s uses as smaller difference in final and " +
				"initial X as possible to get “Higher accuracy” and “Better Resolution in Plot”. This can " +
				"be done using the step process as described below.");
		
		_txt = (TextView) this.findViewById(R.id.textViewH22);
		// The worked step example feeds the Y and yDot values printed for X=5 back in as initial
		// values for the 5 to 10 step.
		_txt.setText(Html.fromHtml("2. For example to find value of Y at 10 with initial value of X as 0, " +
				"Y as 0 and yDot as 0 for d<sup><small>2</small></sup>Y/dX<sup><small>2</small></sup> " +  
				"=Cos(X)*Sin(X). To get higher accurate results split the range of 10 into 2 “steps” " +
				"(0 to 5 and 5 to 10). For first step, enter the equation and initial value of X as 0, " +
				"Y as 0, yDot as 0 and final value of X as 5. Click “Calculate” to find value of Y and " +
				"yDot at X=5 as “1.3180026397909919” and “0.45976788267781876” respectively. Now for " +
				"second step, enter the equation and initial value of X as 5, initial value of Y as " +
				"1.3180026397909919, initial yDot as 0.45976788267781876 and final value of X as 10. " +
				"Click “Calculate” to find value of Y and yDot at X=10 as “2.3858818461857414” and " +
				"“0.1479794846781928”."));
		
		_txt = (TextView) this.findViewById(R.id.textViewH23);
		_txt.setText("3. When the app returns a “NaN”, either the (i) Y value doesn’t exist at the " +
				"final X or (ii) range is too large, try reducing the difference in initial and final " +
				"X and use the step process described above (this is especially needed for functions " +
				"with large curvature like tan and log).");
		_txt = (TextView) this.findViewById(R.id.textViewH24);
		_txt.setText("4.Based on capability and limitations of Android system the maximum difference " +
				"in initial and final X for “Calculate”, “Plot” and “Plot yDot” as fixed as “50”, " +
				"“30” and “30” respectively. For Y and dY/dX at a range greater than 50, use the step " +
				"process described above.");
		
		_txt = (TextView) this.findViewById(R.id.textViewHVideo);
		// The anchor is rendered as a link by fromHtml, but it only responds to taps once the
		// movement method below is set.
		_txt.setText(Html.fromHtml("<a href='http://www.youtube.com/watch?v=ItYjPcIbj6w'>" +
				"Click Here</a>"));
		_txt.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
	/**
	 * The action bar's home arrow goes through the same BackTest path as the back key; other items
	 * fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean _ret = false;
		
		// Handle item selection.
		switch (item.getItemId()) {
		
			case android.R.id.home:
				
				// App icon in action bar clicked.
				// Go to previous screen.
				BackTest();
	            
				_ret = true;
				break;
				
			default:
				
				_ret = super.onOptionsItemSelected(item);
				break;
		}
		
		return _ret;
	}

	/**
	 * Replaces the default back behaviour so that a sub-screen returns to settings instead of
	 * closing the activity.
	 */
	@Override
	public void onBackPressed() {
		
		// Go to previous screen.
		BackTest();
	}
	
	/**
	 * For state 1 it closes the activity; for states 2 to 6 it hides that fragment, shows main,
	 * resets _state to 1 and restores the settings title. Any other value does nothing. Exceptions
	 * are shown as a long toast with their message.
	 */
	public void BackTest () {
		
		// Go to previous screen.
		try {
			
            switch (_state) {
            	
            	// Settings.
            	case 1: {
            		
					finish();
	            	break;
            	}
            	
            	// About.
            	case 2: {

					// Go back to Settings screen.
					fragmentManager.beginTransaction().show(_main).hide(_about).commit();
					_state = 1;
					getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
	            	break;
            	}
            	
            	// Help.
            	case 3: {
            		
					// Go back to Settings screen.
					fragmentManager.beginTransaction().show(_main).hide(_help).commit();
					_state = 1;
					getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
	            	break;
            	}
            	
            	// Privacy Policy.
            	case 4: {
            		
					// Go back to Settings screen.
					fragmentManager.beginTransaction().show(_main).hide(_privacy).commit();
					_state = 1;
					getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
	            	break;
            	}
            	
            	// Change Language.
            	case 5: {
            		
					// Go back to Settings screen.
					fragmentManager.beginTransaction().show(_main).hide(_lang).commit();
					_state = 1;
					getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
	            	break;
            	}
            	
            	// Email.
            	case 6: {
            		
					// Go back to Settings screen.
					fragmentManager.beginTransaction().show(_main).hide(_email).commit();
					_state = 1;
					getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.settings));
	            	break;
            	}
            	
            }
		}
		catch (Exception ex) {
			
			AndroidUtils.ShowLongToast(this, ex.getMessage());
		}
	
	}
	
	/**
	 * Schedules MainActivity to launch through AlarmManager the given seconds from now, then
	 * closes this activity.
	 */
	public void Restart (final int seconds) {
		
		try {
			
			final Intent launchIntent = new Intent(this, MainActivity.class);
			// Request code 0 and flags 0 are passed to PendingIntent.getActivity, and the
			// application context is used to create it.
			PendingIntent intent = PendingIntent.getActivity(
					getApplicationContext(), 
					0, 
					launchIntent, 
					0);
			AlarmManager manager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			// RTC uses wall-clock time and does not wake the device; with seconds = 2 the trigger
			// time is currentTimeMillis() + 2000 ms. The product seconds * 1000 is computed in
			// int.
			manager.set(AlarmManager.RTC, System.currentTimeMillis() + seconds * 1000, intent);
			
			// This activity closes immediately; MainActivity is started later by the alarm. If
			// anything above throws, a long toast shows the message and the activity stays open.
			finish();
		}
		catch (Exception ex) {
			
			AndroidUtils.ShowLongToast(this, ex.getMessage());
		}
		
	}
		
	/**
	 * Fragment showing the main settings screen.
	 */
	public static class SettingsFragment extends Fragment {

		/**
		 * A public no-argument constructor lets the fragment manager re-create the fragment after
		 * recreation; the class is static for the same reason, needing no outer activity instance.
		 */
		public SettingsFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
			return rootView;
		}
	}
	
	/**
	 * Fragment showing the about screen.
	 */
	public static class AboutFragment extends Fragment {

		/**
		 * Same pattern as SettingsFragment, inflating fragment_about.
		 */
		public AboutFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_about, container, false);
			return rootView;
		}
	}
	
	/**
	 * Fragment showing the language selection screen.
	 */
	public static class LanguageFragment extends Fragment {

		/**
		 * Same pattern as SettingsFragment, inflating fragment_language.
		 */
		public LanguageFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_language, container, false);
			return rootView;
		}
	}
	
	/**
	 * Fragment showing the privacy policy.
	 */
	public static class PrivacyFragment extends Fragment {

		/**
		 * Same pattern as SettingsFragment, inflating fragment_privacypolicy.
		 */
		public PrivacyFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_privacypolicy, container, false);
			return rootView;
		}
	}
	
	/**
	 * Fragment showing the default e-mail screen.
	 */
	public static class EmailFragment extends Fragment {

		/**
		 * Same pattern as SettingsFragment, inflating fragment_email.
		 */
		public EmailFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_email, container, false);
			return rootView;
		}
	}
	
	/**
	 * Fragment showing the help screen.
	 */
	public static class HelpFragment extends Fragment {

		/**
		 * Same pattern as SettingsFragment, inflating fragment_help.
		 */
		public HelpFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_help, container, false);
			return rootView;
		}
	}

}
