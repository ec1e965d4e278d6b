/*
 * Runs a screen that solves a second-order differential equation. The user builds the right-hand
 * side of d²Y/dX² with keypad buttons and enters initial X, Y and yDot plus a final X. Calculate
 * passes these to DSolver.Convert on a worker thread. The result comes back on the UI thread into
 * the result fields and into the shared fields _xy, _max, _max2, xD and _fXD, which Plot and Plot2
 * later read to draw a line chart in a hidden fragment. Three fragments share one container, and
 * _state records which one is showing, so back, home and email branch on it.
 */
package com.jalnolor.math.diffsolver2free;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnolor.math.diffsolver2free.calc.DSolver;
import com.jalnolor.math.diffsolver2free.calc.FragState;
import com.jalnolor.math.diffsolver2free.calc.Result;
import com.jalnolor.math.diffsolver2free.calc.XY;
import com.jalnolor.math.diffsolver2free.code.AndroidUtils;
import com.jalnolor.math.diffsolver2free.code.EmailDialog;
import com.jalnolor.math.diffsolver2free.code.ProgressDialog;
import com.jalnolor.math.diffsolver2free.code.SharedPreferenceManager;
import com.jalnolor.math.diffsolver2free.fragments.MainFragment;
import com.jalnolor.math.diffsolver2free.fragments.Plot2Fragment;
import com.jalnolor.math.diffsolver2free.fragments.PlotFragment;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Each public method taking a View does one job: it appends a token, deletes, clears, computes or
 * plots. All of them work through this activity's shared fields rather than passing values to each
 * other.
 */
public class MainActivity extends ActionBarActivity {
	/**
	 * The three fragments share R.id.container and only one is shown at a time. onCreate finds
	 * them again after recreation by their tags main, plot and plot2.
	 */
	MainFragment _main;
	PlotFragment _plot;
	Plot2Fragment _plot2;
	/**
	 * Which fragment is visible: FragState.MAIN, PLOT (the Y plot) or PLOT_2 (the Plot2 chart).
	 * Back, home and email all branch on this value.
	 */
	int _state = FragState.MAIN;
	boolean _auto = true;

	/**
	 * _txt holds the formula as HTML markup, not as the displayed text. It is re-parsed with
	 * Html.fromHtml on every change, so superscripts render on screen while the raw string keeps
	 * its tags.
	 */
	String _txt = "";
	int _left = 0;
	int _right = 0;

	/**
	 * Calculate shows this before starting the worker, and the UI-thread callback dismisses it on
	 * both its success and exception paths.
	 */
	ProgressDialog _dialogProgress;

	EditText _bar;
	/**
	 * _xy holds the points from the last successful Calculate and is null until then. Clear
	 * replaces it with an empty list, and Plot tests it only for null.
	 */
	ArrayList<XY> _xy;
	/**
	 * Each entry is the number of characters one appended token added to _txt. Sin( pushes 4, and
	 * Sin<sup><small>-1</small></sup>( pushes 32, its full markup length, so Delete strips the
	 * whole tag group in one step.
	 */
	List<Integer> _collection = new ArrayList<Integer>();

	/**
	 * _max and _max2 are the peaks the solver reports for the two series, parsed from strings. A
	 * value of 1e37 or more blocks the matching plot.
	 */
	Double _max;
	Double _max2;
	/**
	 * xD and _fXD are the initial and final X of the last request that passed Calculate's checks.
	 * Plot and Plot2 use their difference for the X-span test.
	 */
	Double xD;
	Double _fXD;

	/**
	 * This static handle is set to the most recently created instance in onCreate. The solver
	 * callback writes its results through it, so they land on that instance.
	 */
	public static MainActivity _act;
	FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.as_titlebarbg));
		// On a fresh start all three fragments are added with both plots hidden. Switching screens
		// later is then a show/hide rather than a replace, and each chart layout stays in place
		// between visits.
		if (savedInstanceState == null) {
			_main = new MainFragment();
			_plot = new PlotFragment();
			_plot2 = new Plot2Fragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, _main, "main").commit();
			getSupportFragmentManager().beginTransaction().add(R.id.container, _plot, "plot").hide(_plot).commit();
			getSupportFragmentManager().beginTransaction().add(R.id.container, _plot2, "plot2").hide(_plot2).commit();
		} else {
			// On recreation the fragment manager restores them, shown or hidden, under their tags.
			_main = (MainFragment) getSupportFragmentManager().findFragmentByTag("main");
			_plot = (PlotFragment) getSupportFragmentManager().findFragmentByTag("plot");
			_plot2 = (Plot2Fragment) getSupportFragmentManager().findFragmentByTag("plot2");
			// Restores which fragment was visible and shows the up arrow only when a plot is on
			// screen.
			_state = savedInstanceState.getInt("state");
			getSupportActionBar().setDisplayHomeAsUpEnabled(_state != FragState.MAIN);
		}
		fragmentManager = getSupportFragmentManager();
		_act = this;
		App application = (App) this.getApplication();
		application.getTracker(App.TrackerName.APP_TRACKER);
		// The UI tweaks are delayed 100 ms on a plain thread and then posted back with
		// runOnUiThread, because views may only be touched on the UI thread. Any exception, such
		// as from a missing view, is silently dropped.
		Thread networkThread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								SetupAd();
								EditText _t1 = (EditText) findViewById(R.id.editTextFor);
								_t1.setHorizontallyScrolling(true);
								TextView _t = (TextView) findViewById(R.id.textView2);
								// The header renders d²Y/dX² = from nested HTML superscripts and a
								// fraction slash. Plot and Plot2 put the same markup above their
								// charts.
								_t.setText(Html.fromHtml("<sup>d<sup><small>2</small></sup>Y</sup>&frasl;<sub>dX<sup><small>2</small></sup></sub> = "));
							} catch (Exception ex) {
							}
						}
					});
				} catch (Exception ex) {
				}
			}
		};
		networkThread.start();
		// StartUp runs only when IsFirstRun returns a non-zero value.
		if (SharedPreferenceManager.IsFirstRun(this) != 0) {
			SharedPreferenceManager.StartUp(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving _state lets onCreate match the back and up behaviour to whichever fragment the
		// manager restores.
		outState.putInt("state", _state);
	}

	public void SetupAd() {
		// No ads are shown.
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent _int = new Intent(this, SettingsActivity.class);
			startActivity(_int);
			return true;
		case R.id.action_email:
			// EmailDialog reads its subject, body and attachment settings from static fields, so
			// all of them must be set before show is called below.
			EmailDialog _email = new EmailDialog();
			EmailDialog._subject = AndroidUtils.GetResourceString(this, R.string.email_subject);
			boolean _emailB = false;
			// On the main screen an email is offered only once the final Y field holds text;
			// otherwise a toast explains why. On either plot screen the chart layout is saved as a
			// screenshot named Chart and attached as Chart.png.
			switch (_state) {
			case FragState.MAIN:
				EditText _r = (EditText) findViewById(R.id.editText4);
				if (_r.getText().length() != 0) {
					EmailDialog._content = getEmailBody();
					EmailDialog._attachment = false;
					_emailB = true;
				} else {
					AndroidUtils.ShowLongToast(this, AndroidUtils.GetResourceString(this, R.string.toast_MainEmail));
				}
				break;

			case FragState.PLOT:
				AndroidUtils.SaveScreenShot(this, R.id.LinearLayoutPlot1, "Chart");
				EmailDialog._content = getEmailBody();
				EmailDialog._attachment = true;
				EmailDialog._fileName = "Chart.png";
				_emailB = true;
				break;

			case FragState.PLOT_2:
				AndroidUtils.SaveScreenShot(this, R.id.LinearLayoutPlot2, "Chart");
				EmailDialog._content = getEmailBody();
				EmailDialog._attachment = true;
				EmailDialog._fileName = "Chart.png";
				_emailB = true;
				break;

			default:
				break;
			}
			// The dialog opens only when one of the branches above has filled in its fields.
			if (_emailB == true) {
				_email.show(getSupportFragmentManager(), "tag");
			}
			return true;
		// The up arrow acts like back, but only away from the main screen. From the main screen
		// BackTest would fall through to the default back behaviour.
		case android.R.id.home:
			if (_state != FragState.MAIN) // if the fragment shown is not the main one
			{
				BackTest(); // handle the back press (go to the main fragment)
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * From the main fragment this defers to the default back behaviour. From either plot it shows
	 * the main fragment again, resets _state and the title, and turns off the up arrow, so the
	 * next back goes to the default path.
	 */
	private void BackTest() {
		switch (_state) {
		case FragState.MAIN:
			super.onBackPressed();
			break;

		case FragState.PLOT:
			fragmentManager.beginTransaction().show(_main).hide(_plot).commit();
			_state = FragState.MAIN;
			getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.app_name));
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			break;

		case FragState.PLOT_2:
			fragmentManager.beginTransaction().show(_main).hide(_plot2).commit();
			_state = FragState.MAIN;
			getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.app_name));
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		BackTest();
	}

	/**
	 * Each keypad handler follows the same pattern: append a token to the markup, re-render the
	 * whole field, move the cursor to the end and push the token's character count so Delete can
	 * undo it.
	 */
	public void Sin(View v) {
		_txt = _txt + "Sin(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		// _left grows by an amount chosen per button and is reset to zero only by Clear.
		_left += 4;
		_collection.add(4);
	}

	public void Cos(View v) {
		_txt = _txt + "Cos(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 4;
		_collection.add(4);
	}

	public void Tan(View v) {
		_txt = _txt + "Tan(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 4;
		_collection.add(4);
	}

	public void Log(View v) {
		_txt = _txt + "Log(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 4;
		_collection.add(4);
	}

	public void SinInv(View v) {
		// The markup is 32 characters long although it shows as Sin-1(, so 32 is pushed. Pushing
		// the visible length would leave a fragment of the tags behind after Delete.
		_txt = _txt + "Sin<sup><small>-1</small></sup>(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 6;
		_collection.add(32);
	}

	public void CosInv(View v) {
		_txt = _txt + "Cos<sup><small>-1</small></sup>(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 6;
		_collection.add(32);
	}

	public void TanInv(View v) {
		_txt = _txt + "Tan<sup><small>-1</small></sup>(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 6;
		_collection.add(32);
	}

	/**
	 * ln( is three characters, so 3 is pushed, unlike the four-character trig tokens.
	 */
	public void ln(View v) {
		_txt = _txt + "ln(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 3;
		_collection.add(3);
	}

	public void Sinh(View v) {
		_txt = _txt + "Sinh(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 5;
		_collection.add(5);
	}

	public void Cosh(View v) {
		_txt = _txt + "Cosh(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 5;
		_collection.add(5);
	}

	public void Tanh(View v) {
		_txt = _txt + "Tanh(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 5;
		_collection.add(5);
	}

	public void Power(View v) {
		_txt = _txt + "^";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void X(View v) {
		_txt = _txt + "X";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Zero(View v) {
		_txt = _txt + "0";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Y(View v) {
		_txt = _txt + "Y";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	/**
	 * yDot is appended as a literal four-character token and reaches the solver as part of the
	 * equation text.
	 */
	public void YDot(View v) {
		_txt = _txt + "yDot";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 4;
		_collection.add(4);
	}

	/**
	 * e( opens a parenthesis the same way the function tokens do, so its count of 2 includes it.
	 */
	public void e(View v) {
		_txt = _txt + "e(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 2;
		_collection.add(2);
	}

	public void One(View v) {
		_txt = _txt + "1";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Two(View v) {
		_txt = _txt + "2";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Three(View v) {
		_txt = _txt + "3";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Open(View v) {
		_txt = _txt + "(";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Four(View v) {
		_txt = _txt + "4";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Five(View v) {
		_txt = _txt + "5";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Six(View v) {
		_txt = _txt + "6";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Close(View v) {
		_txt = _txt + ")";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Seven(View v) {
		_txt = _txt + "7";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Eight(View v) {
		_txt = _txt + "8";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Nine(View v) {
		_txt = _txt + "9";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Decimal(View v) {
		_txt = _txt + ".";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Plus(View v) {
		_txt = _txt + "+";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Sub(View v) {
		_txt = _txt + "-";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Div(View v) {
		_txt = _txt + "/";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	public void Mul(View v) {
		_txt = _txt + "*";
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText(Html.fromHtml(_txt));
		_bar.setSelection(_bar.getText().toString().length());
		_left += 1;
		_collection.add(1);
	}

	/**
	 * Removes the last token using the width recorded for it, so one press undoes one button press
	 * while _txt and _collection grow together. For example, Sin(X followed by Delete pops 1 and
	 * leaves Sin(.
	 */
	public void Delete(View v) {
		if (_txt.length() > 0) {
			_txt = _txt.substring(0, _txt.length() - _collection.get(_collection.size() - 1));
			_collection.remove(_collection.size() - 1);
			_bar = (EditText) this.findViewById(R.id.editTextFor);
			_bar.setText(Html.fromHtml(_txt));
			_bar.setSelection(_bar.getText().toString().length());
		}
	}

	/**
	 * Empties every input and output field, the formula markup and the point list. It also hides
	 * both plot buttons, which only a successful Calculate shows again.
	 */
	public void Clear(View v) {
		_left = 0;
		_bar = (EditText) this.findViewById(R.id.editTextFor);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editText4);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editTextx);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editTexty);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editTextfx);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editText5);
		_bar.setText("");
		_bar = (EditText) this.findViewById(R.id.editTextyDot);
		_bar.setText("");
		_txt = "";
		_xy = new ArrayList<XY>();
		Button _btn = (Button) this.findViewById(R.id.buttonPlot);
		_btn.setVisibility(View.GONE);
		Button _btn1 = (Button) this.findViewById(R.id.buttonPlotYDot);
		_btn1.setVisibility(View.GONE);
	}

	/**
	 * Plots Y against X from _xy in the PLOT fragment. It first rejects a NaN final Y, a peak of
	 * 1e37 or more, and an X span over 100, each with a toast. The fragment switch happens only
	 * after these checks, so a rejected plot leaves the main screen in view.
	 */
	public void Plot(View v) {
		EditText _Res = (EditText) this.findViewById(R.id.editText4);
		Double _d = _fXD - xD;
		if (!_Res.getText().toString().equals("NaN")) {
			if (_max >= 1e+37) {
				Toast.makeText(this, "Large values (>e37) cannot be plotted", Toast.LENGTH_SHORT).show();
			} else if (Math.abs(_d) > 100) {
				Toast.makeText(this, "Plot limit set to difference in X of 100. Please check help", Toast.LENGTH_SHORT).show();
			} else {
				if (_xy != null) {
					try {
						EditText _txteQ = (EditText) this.findViewById(R.id.editTextFor);
						String eQ = _txteQ.getText().toString();
						getSupportActionBar().setDisplayHomeAsUpEnabled(true);
						getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.app_name));
						fragmentManager.beginTransaction().show(_plot).hide(_main).commit();
						_state = FragState.PLOT;
						TextView _tv = (TextView) this.findViewById(R.id.TexteQ);
						String _txt = "<sup>d<sup><small>2</small></sup>Y</sup>&frasl;<sub>dX<sup><small>2</small></sup></sub> = ";
						_tv.setText(Html.fromHtml(_txt + eQ));

						// Points are added in list order, and the line chart joins them in that
						// order.
						TimeSeries series = new TimeSeries("Line1");
						for (XY x2 : _xy) {
							series.add(x2.getX(), x2.getY());
						}
						XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
						dataset.addSeries(series);
						// Renderer
						XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
						// Margins are set in dp and converted to pixels with rounding. At density
						// 2.0, 12 dp gives (int)(24.5) = 24 px, 20 dp gives 40 px and 2 dp gives 4
						// px.
						float scale = getResources().getDisplayMetrics().density;
						int _h = (int) (12 * scale + 0.5f);
						int _h2 = (int) (20 * scale + 0.5f);
						int _w = (int) (2 * scale + 0.5f);
						// AChartEngine takes margins as top, left, bottom, right. The 20 dp margin
						// therefore sits on the left beside the Y labels, and 12 dp sits at the
						// bottom under the X labels.
						mRenderer.setMargins(new int[] { _w, _h2, _h, _w });
						mRenderer.setShowLegend(false);
						mRenderer.setMarginsColor(Color.BLACK);
						mRenderer.setYTitle("Y");
						mRenderer.setXTitle("X");
						mRenderer.setLabelsColor(Color.WHITE);
						mRenderer.setXLabelsColor(Color.WHITE);
						mRenderer.setYLabelsColor(0, Color.WHITE);
						mRenderer.setApplyBackgroundColor(true);
						mRenderer.setBackgroundColor(Color.BLACK);
						mRenderer.setShowGridX(true);
						mRenderer.setShowGridY(true);

						XYSeriesRenderer renderer = new XYSeriesRenderer();
						mRenderer.addSeriesRenderer(renderer);
						renderer.setColor(Color.RED);
						renderer.setLineWidth(3);
						renderer.setFillPoints(true);

						LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutM);
						GraphicalView mChart = ChartFactory.getLineChartView(this, dataset, mRenderer);
						// Any earlier chart is removed first, so plotting again replaces the view
						// instead of stacking a second chart.
						layout.removeAllViews();
						layout.addView(mChart);

					} catch (Exception ex) {
						// Any failure while building the chart is shown as a toast with the
						// exception's message.
						Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			Toast.makeText(this, "Cannot Plot for Final Y Value of NaN", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs the same checks and builds the same chart as Plot, with three differences: the peak
	 * test uses _max2, the chart goes into the PLOT_2 fragment, and each point's Z value is the
	 * vertical coordinate. _max2 is also what Calculate uses to style the yDot plot button.
	 */
	public void Plot2(View v) {
		EditText _Res = (EditText) this.findViewById(R.id.editText4);
		Double _d = _fXD - xD;
		if (!_Res.getText().toString().equals("NaN")) {
			if (_max2 >= 1e+37) {
				Toast.makeText(this, "Large values (>e37) cannot be plotted", Toast.LENGTH_SHORT).show();
			} else if (Math.abs(_d) > 100) {
				Toast.makeText(this, "Plot limit set to difference in X of 100. Please check help", Toast.LENGTH_SHORT).show();
			} else {
				if (_xy != null) {
					try {
						EditText _txteQ = (EditText) this.findViewById(R.id.editTextFor);
						String eQ = _txteQ.getText().toString();
						getSupportActionBar().setDisplayHomeAsUpEnabled(true);
						getSupportActionBar().setTitle(AndroidUtils.GetResourceString(this, R.string.app_name));
						fragmentManager.beginTransaction().show(_plot2).hide(_main).commit();
						_state = FragState.PLOT_2;
						TextView _tv = (TextView) this.findViewById(R.id.TexteQ2);
						String _txt = "<sup>d<sup><small>2</small></sup>Y</sup>&frasl;<sub>dX<sup><small>2</small></sup></sub> = ";
						_tv.setText(Html.fromHtml(_txt + eQ));

						TimeSeries series = new TimeSeries("Line1");
						for (XY x2 : _xy) {
							series.add(x2.getX(), x2.getZ());
						}
						XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
						dataset.addSeries(series);
						// Renderer
						XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
						float scale = getResources().getDisplayMetrics().density;
						int _h = (int) (12 * scale + 0.5f);
						int _h2 = (int) (20 * scale + 0.5f);
						int _w = (int) (2 * scale + 0.5f);
						mRenderer.setMargins(new int[] { _w, _h2, _h, _w });
						mRenderer.setShowLegend(false);
						mRenderer.setMarginsColor(Color.BLACK);
						mRenderer.setYTitle("Y");
						mRenderer.setXTitle("X");
						mRenderer.setLabelsColor(Color.WHITE);
						mRenderer.setXLabelsColor(Color.WHITE);
						mRenderer.setYLabelsColor(0, Color.WHITE);
						mRenderer.setApplyBackgroundColor(true);
						mRenderer.setBackgroundColor(Color.BLACK);
						mRenderer.setShowGridX(true);
						mRenderer.setShowGridY(true);

						XYSeriesRenderer renderer = new XYSeriesRenderer();
						mRenderer.addSeriesRenderer(renderer);
						renderer.setColor(Color.RED);
						renderer.setLineWidth(3);
						renderer.setFillPoints(true);

						LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutM2);
						GraphicalView mChart = ChartFactory.getLineChartView(this, dataset, mRenderer);
						layout.removeAllViews();
						layout.addView(mChart);

					} catch (Exception ex) {
						Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			Toast.makeText(this, "Cannot Plot for Final Y Value of NaN", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks that the fields are not empty in the order equation, initial X, initial Y, initial
	 * yDot, final X, focusing the first empty one. It then rejects a lone '-', '.' or '-.' in X,
	 * Y, final X and yDot, in that order, because parseDouble would throw on each of them.
	 */
	public void Calculate(View v) {
		EditText _x = (EditText) this.findViewById(R.id.editTextx);
		EditText _y = (EditText) this.findViewById(R.id.editTexty);
		EditText _fx = (EditText) this.findViewById(R.id.editTextfx);
		EditText _yD = (EditText) this.findViewById(R.id.editTextyDot);
		EditText _eq = (EditText) this.findViewById(R.id.editTextFor);
		if (_eq.getText().toString() != "" && _eq.getText().toString().length() != 0) {
			if (_x.getText().toString().length() != 0 && _x.getText().toString() != "") {
				if (_y.getText().toString().length() != 0 && _y.getText().toString() != "") {
					if (_yD.getText().toString().length() != 0 && _yD.getText().toString() != "") {
						if (_fx.getText().toString().length() != 0 && _fx.getText().toString() != "") {
							String a = "-";
							String b = ".";
							String c = "-.";
							if (_x.getText().toString().equals(a) || _x.getText().toString().equals(b) || _x.getText().toString().equals(c)) {
								_x.requestFocus();
								Toast.makeText(this, "'.' , '-' , '-.' are invalid inputs.", Toast.LENGTH_SHORT).show();
							} // invalid input check
							else if (_y.getText().toString().equals(a) || _y.getText().toString().equals(b) || _y.getText().toString().equals(c)) {
								_y.requestFocus();
								Toast.makeText(this, "'.' , '-' , '-.' are invalid inputs.", Toast.LENGTH_SHORT).show();
							} // invalid input check
							else if (_fx.getText().toString().equals(a) || _fx.getText().toString().equals(b) || _fx.getText().toString().equals(c)) {
								_fx.requestFocus();
								Toast.makeText(this, "'.' , '-' , '-.' are invalid inputs.", Toast.LENGTH_SHORT).show();
							} // invalid input check
							else if (_yD.getText().toString().equals(a) || _yD.getText().toString().equals(b) || _yD.getText().toString().equals(c)) {
								_yD.requestFocus();
								Toast.makeText(this, "'.' , '-' , '-.' are invalid inputs.", Toast.LENGTH_SHORT).show();
							} // invalid input check
							else {
								Double x = Double.parseDouble(_x.getText().toString());
								Double fX = Double.parseDouble(_fx.getText().toString());
								// Equal X values are refused. The span is capped at 50, so X from
								// 0 to 60 gives |60 - 0| = 60 and produces only a toast.
								if (!x.equals(fX)) {
									final Double _d = fX - x;
									if (Math.abs(_d) <= 50) {
										_dialogProgress = new ProgressDialog();
										_dialogProgress.show(getSupportFragmentManager(), "tag");
										final double x0 = Double.parseDouble(_x.getText().toString());
										final double x2 = Double.parseDouble(_fx.getText().toString());
										final double y0 = Double.parseDouble(_y.getText().toString());
										final double Yd = Double.parseDouble(_yD.getText().toString());
										// The solver receives the field's displayed text, not
										// _txt, so an inverse sine arrives as Sin-1( without tags.
										final String str = _eq.getText().toString();
										// xD and _fXD are stored before the worker starts, so
										// Plot's span check refers to this request even while the
										// result is still pending.
										xD = Double.parseDouble(_x.getText().toString());
										_fXD = Double.parseDouble(_fx.getText().toString());
										// DSolver.Convert runs off the UI thread. Its Result is
										// then passed to runOnUiThread because the views and the
										// progress dialog may only be touched there.
										Thread networkThread = new Thread() {
											@Override
											public void run() {
												try {
													Log.d("MSG", "Thread");
													final Result _r = DSolver.Convert(x0, x2, y0, Yd, str);
													Log.d("MSG", _r.get_msg());
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															EditText _txt = (EditText) findViewById(R.id.editText4);
															try {
																// On a non-error result, the final Y text, the point
																// list and both peaks are stored on the activity
																// through _act before the buttons are styled.
																if (_r.get_msg() != "Error") {
																	_txt.setText(_r.get_eq());
																	ArrayList<XY> _xy = _r.get_plot();
																	// Both peaks arrive as strings. If either fails to
																	// parse, the catch below still dismisses the
																	// progress dialog.
																	double _max = Double.parseDouble(_r.get_max());
																	double _max2 = Double.parseDouble(_r.get_max1());
																	_act._max = _max;
																	_act._max2 = _max2;
																	_act._xy = _xy;
																	Button _btn = (Button) findViewById(R.id.buttonPlot);
																	// The plot button is made visible in both branches.
																	// Black marks a result that Plot will refuse (NaN,
																	// no points, a span over 100 or a peak of 1e37 or
																	// more), and green marks one it will draw.
																	if (_txt.getText().toString().equals("NaN") || _xy == null || Math.abs(_d) > 100 || _max >= 1e+37) {
																		_btn.setBackgroundResource(R.drawable.as_blackbutton);
																		_btn.setTextColor(Color.WHITE);
																		_btn.setVisibility(View.VISIBLE);
																	} else {
																		_btn.setBackgroundResource(R.drawable.as_greenbutton);
																		_btn.setTextColor(Color.WHITE);
																		_btn.setVisibility(View.VISIBLE);
																	}
																	// The same _txt variable now points at the final
																	// yDot field, and that field's button follows the
																	// same rules using _max2.
																	_txt = (EditText) findViewById(R.id.editText5);
																	_txt.setText(_r.get_eq1());
																	Button _btn1 = (Button) findViewById(R.id.buttonPlotYDot);
																	if (_txt.getText().toString().equals("NaN") || _xy == null || Math.abs(_d) > 100 || _max2 >= 1e+37) {
																		_btn1.setBackgroundResource(R.drawable.as_blackbutton);
																		_btn1.setTextColor(Color.WHITE);
																		_btn1.setVisibility(View.VISIBLE);
																		Log.d("MSG", "Yes 1");
																	} else {
																		_btn1.setBackgroundResource(R.drawable.as_greenbutton);
																		_btn1.setTextColor(Color.WHITE);
																		_btn1.setVisibility(View.VISIBLE);
																		Log.d("MSG", "Yes 2");
																	}
																} else {
																	// On an error result only the final Y field receives
																	// the solver's text, and neither plot button is
																	// changed.
																	_txt.setText(_r.get_eq());
																}
																_dialogProgress.dismiss();
															} catch (Exception ex) {
																Log.d("MSG", "" + ex.getMessage());
																_dialogProgress.dismiss();
															}
														}
													});
												} catch (Exception ex) {
													// An exception from the solver call itself is only
													// logged here.
													Log.d("MSG", "Error 2");
												}
											}
										};
										networkThread.start();
									} else {
										Toast.makeText(this, "Calculation limit set to difference in X of 50. Please check help", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(this, "Initial  and Final X values should not be equal", Toast.LENGTH_SHORT).show();
								}
							}
						} // fx empty check
						else {
							_fx.requestFocus();
							Toast.makeText(this, "Please Enter Final X Value", Toast.LENGTH_SHORT).show();
						}

					} // yD empty check
					else {
						_yD.requestFocus();
						Toast.makeText(this, "Please Enter Initial YDot Value", Toast.LENGTH_SHORT).show();
					}
				} // y empty check
				else {
					_y.requestFocus();
					Toast.makeText(this, "Please Enter Initial Y Value", Toast.LENGTH_SHORT).show();
				}
			} // x empty check
			else {
				_x.requestFocus();
				Toast.makeText(this, "Please Enter Initial X Value", Toast.LENGTH_SHORT).show();
			}
		} // equation empty check
		else {
			Toast.makeText(this, "Please Enter the Differential Equation", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds an HTML email body from the equation, the four inputs and both results, in a fixed
	 * label order, followed by a sign-off. It reads the fields directly, so it reflects whatever
	 * is on screen at the time.
	 */
	private String getEmailBody() {
		EditText _Text = (EditText) this.findViewById(R.id.editTextFor);
		EditText _TextX = (EditText) this.findViewById(R.id.editTextx);
		EditText _TextY = (EditText) this.findViewById(R.id.editTexty);
		EditText _TextYD = (EditText) this.findViewById(R.id.editTextyDot);
		EditText _Textx = (EditText) this.findViewById(R.id.editTextfx);
		EditText _Text2 = (EditText) this.findViewById(R.id.editText4);
		EditText _Text3 = (EditText) this.findViewById(R.id.editText5);
		String _body = "<b>Given Differential Equation</b> : " + _Text.getText().toString() + "<br/>Initial X Value : " + _TextX.getText().toString() + "<br/>Initial Y Value : " + _TextY.getText().toString() + "<br/>Initial yDot Value : " + _TextYD.getText().toString() + "<br/>Final X Value : " + _Textx.getText().toString()
				+ "<br/>Final Y Value : " + _Text2.getText().toString() + "<br/>Final yDot Value : " + _Text3.getText().toString() + "<br/><br/><br/><br/>Thanks For Using Differential Equation Solver<br/>Sample Apps Studio<br/><a href=http://www.sampleapps.example >Visit Our Website</a>";
		return _body;
	}

}
