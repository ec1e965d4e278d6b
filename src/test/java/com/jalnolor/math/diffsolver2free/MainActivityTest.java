/*
 * Drives MainActivity under Robolectric with native graphics the way a user would. Each test taps
 * keypad buttons by their label, fills the four value fields and waits for results. It then checks
 * the results, the toasts, the plot screens, the behaviour after recreation and the e-mail
 * intents. The helpers share controller and act, so start() must run first in each test, and act
 * is reassigned after recreate(). Waits mix real sleeps with idling the main looper because
 * results appear some time after the Calculate tap.
 */
package com.jalnolor.math.diffsolver2free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnolor.math.diffsolver2free.calc.FragState;
import com.jalnolor.math.diffsolver2free.code.SharedPreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * This is what the keypad taps in solveExample must build in the equation field, and what the
	 * plot labels and e-mail body repeat.
	 */
	static final String EQUATION = "100*Cos(10*X)-625*Y-40*yDot";

	ActivityController<MainActivity> controller;
	MainActivity act;

	/** Starts the app as a launcher tap does and waits for the delayed set-up. */
	void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start, resume and visible; the launcher
		// intent matches a real start from the home screen.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		act = controller.get();
		settle(300);
	}

	/**
	 * Sleeping gives other threads real time to progress; idle() then runs the tasks queued on the
	 * main looper, including ones those threads posted.
	 */
	static void settle(long millis) throws Exception {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches depth-first from root and returns the first view of the given type, also matching
	 * its text when text is non-null, or null when nothing matches. Because of the cast to
	 * TextView, a text match only works for TextView types such as Button and EditText.
	 */
	static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * performClick returns true only when a click listener ran, so the assert also catches a
	 * button with no handler. The looper is idled once after all taps, not between them.
	 */
	void tap(String... labels) throws Exception {
		for (String label : labels) {
			assertTrue(label, find(act.findViewById(R.id.container), Button.class, label).performClick());
		}
		settle(0);
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	void enter(String x, String y, String yDot, String fx) {
		((EditText) act.findViewById(R.id.editTextx)).setText(x);
		((EditText) act.findViewById(R.id.editTexty)).setText(y);
		((EditText) act.findViewById(R.id.editTextyDot)).setText(yDot);
		((EditText) act.findViewById(R.id.editTextfx)).setText(fx);
	}

	void calculate() throws Exception {
		tap("Calculate");
		// Polls every 25 ms, at most 400 times, until the first result field is non-empty. If it
		// is still empty after that, the method returns anyway and the caller's asserts fail.
		for (int i = 0; i < 400 && text(R.id.editText4).length() == 0; i++) {
			settle(25);
		}
		settle(0);
	}

	void solveExample() throws Exception {
		// Each label is one keypad key. Cos inserts its own opening parenthesis, so only the
		// closing one is tapped, which yields EQUATION.
		tap("1", "0", "0", "*", "Cos", "1", "0", "*", "X", ")", "-", "6", "2", "5", "*", "Y", "-", "4", "0", "*", "yDot");
		assertEquals(EQUATION, text(R.id.editTextFor));
		// Initial X, Y and yDot are all 0, and final X is 10.
		enter("0", "0", "0", "10");
		calculate();
	}

	/**
	 * Counts pixels that are exactly opaque red; the tests use this count as evidence that a curve
	 * was drawn.
	 */
	static int countRed(Bitmap bitmap) {
		int red = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		return red;
	}

	/**
	 * The view must already be laid out, since a zero width or height makes createBitmap throw.
	 */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Also the README's start command: it leaves a picture of the screen in target/. */
	@Test
	public void startsOnTheMainScreen() throws Exception {
		start();
		assertEquals("d2Y\u2044dX2 = ", text(R.id.textView2));
		assertEquals(0, SharedPreferenceManager.IsFirstRun(act));
		assertEquals("Differential Equation Solver", act.getSupportActionBar().getTitle());
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		draw(act.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void calculateSolvesTheKeypadsEquation() throws Exception {
		start();
		solveExample();
		// Only the leading digits of final Y and final yDot are compared.
		assertTrue(text(R.id.editText4), text(R.id.editText4).startsWith("0.05771"));
		assertTrue(text(R.id.editText5), text(R.id.editText5).startsWith("1.3974"));
		for (int id : new int[] { R.id.buttonPlot, R.id.buttonPlotYDot }) {
			Button button = (Button) act.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			// Both plot buttons must be visible, with a background whose top-left pixel is the
			// expected colour.
			assertEquals(0xFF2E7D32, ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0));
		}
		// No fragment tagged "tag" may remain once the results are shown.
		assertNull(act.getSupportFragmentManager().findFragmentByTag("tag"));
		// The Help's step example.
		tap("Clear", "Cos", "X", ")", "*", "Sin", "X", ")");
		enter("0", "0", "0", "5");
		calculate();
		// These are exact string matches, the same two values the Help text quotes.
		assertEquals("1.3180026397909919", text(R.id.editText4));
		assertEquals("0.45976788267781876", text(R.id.editText5));
	}

	@Test
	public void calculateRefusesMissingAndWrongInputs() throws Exception {
		start();
		// With an empty equation, the equation check fires before any field check.
		tap("Calculate");
		assertEquals("Please Enter the Differential Equation", ShadowToast.getTextOfLatestToast());
		tap("Sin", "X");
		int[] fields = { R.id.editTextx, R.id.editTexty, R.id.editTextyDot, R.id.editTextfx };
		String[] names = { "Initial X", "Initial Y", "Initial YDot", "Final X" };
		// Each round leaves the current field empty to get its own toast and focus, then fills it
		// with "-." so that the next field is reached. This pins down the order in which the
		// fields are checked.
		for (int i = 0; i < fields.length; i++) {
			tap("Calculate");
			assertEquals("Please Enter " + names[i] + " Value", ShadowToast.getTextOfLatestToast());
			assertTrue(names[i], act.findViewById(fields[i]).isFocused());
			((EditText) act.findViewById(fields[i])).setText("-.");
		}
		tap("Calculate");
		// With all four fields holding "-.", the number check now rejects them.
		assertEquals("'.' , '-' , '-.' are invalid inputs.", ShadowToast.getTextOfLatestToast());
		enter("0", "0", "0", "60");
		tap("Calculate");
		// From 0 to 60 the X span is 60, which is over the limit of 50.
		assertEquals("Calculation limit set to difference in X of 50. Please check help", ShadowToast.getTextOfLatestToast());
		enter("2", "0", "0", "2");
		tap("Calculate");
		// Equal initial and final X are refused before any solving.
		assertEquals("Initial  and Final X values should not be equal", ShadowToast.getTextOfLatestToast());
		enter("0", "0", "0", "1");
		calculate();
		// Sin inserted "Sin(" and no closing parenthesis followed. The input checks pass, and the
		// format error is shown in the result field, not as a toast.
		assertEquals("Incorrect format for Equation.Please check help", text(R.id.editText4));
	}

	@Test
	public void deleteRemovesAWholeTokenAndClearEmptiesAll() throws Exception {
		start();
		tap("X", "+", "Sin⁻¹");
		// Sin⁻¹ inserts the text Sin-1( in one go.
		assertEquals("X+Sin-1(", text(R.id.editTextFor));
		tap("Del");
		// Del removes the whole last token, here all of Sin-1(, not one character.
		assertEquals("X+", text(R.id.editTextFor));
		tap("Del", "*", "X");
		enter("0", "0", "0", "1");
		calculate();
		assertEquals(View.VISIBLE, act.findViewById(R.id.buttonPlot).getVisibility());
		tap("Clear");
		for (int id : new int[] { R.id.editTextFor, R.id.editTextx, R.id.editTexty, R.id.editTextyDot, R.id.editTextfx, R.id.editText4, R.id.editText5 }) {
			assertEquals("", text(id));
		}
		// Clear also hides both plot buttons again.
		assertEquals(View.GONE, act.findViewById(R.id.buttonPlot).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.buttonPlotYDot).getVisibility());
		tap("Y");
		assertEquals("Y", text(R.id.editTextFor));
	}

	/**
	 * Shared by both plot tests. state is the expected _state, label is the TextView showing the
	 * equation, and chart is the layout whose first child is the drawn chart. The method recreates
	 * the activity while the plot shows, checks back and up navigation, and checks that reopening
	 * doesn't add a second chart view.
	 */
	void checkPlot(String button, int state, int label, int chart) throws Exception {
		start();
		solveExample();
		tap(button);
		// Turned while the plot shows: back still leads to the main screen, and the plot opens again.
		act = controller.recreate().get();
		act.onBackPressed();
		settle(0);
		assertTrue(act.findViewById(R.id.editTextFor).isShown());
		tap("Clear");
		solveExample();
		tap(button);
		assertEquals(state, act._state);
		ActionBar bar = act.getSupportActionBar();
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals("d2Y\u2044dX2 = " + EQUATION, text(label));
		ViewGroup layout = (ViewGroup) act.findViewById(chart);
		// More than 100 red pixels means the curve was drawn.
		assertTrue(countRed(draw(layout.getChildAt(0))) > 100);
		shadowOf(act).clickMenuItem(android.R.id.home);
		settle(0);
		assertEquals(FragState.MAIN, act._state);
		assertTrue(act.findViewById(R.id.buttonPlot).isShown());
		tap(button);
		// Reopening the plot must leave exactly one chart view in the layout.
		assertEquals(1, layout.getChildCount());
		act.onBackPressed();
		settle(0);
		assertTrue(act.findViewById(R.id.buttonPlot).isShown());
		// A back press from the main screen finishes the activity.
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void plotYChartsTheSolution() throws Exception {
		checkPlot("Plot Y", FragState.PLOT, R.id.TexteQ, R.id.LinearLayoutM);
		FileOutputStream out = new FileOutputStream("target/plot-y.png");
		draw(act.findViewById(R.id.LinearLayoutPlot1)).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void plotYDotChartsTheSolution() throws Exception {
		checkPlot("Plot yDot", FragState.PLOT_2, R.id.TexteQ2, R.id.LinearLayoutM2);
	}

	@Test
	public void plotRefusesANaNResult() throws Exception {
		start();
		// From X = 0 to 3 the path passes π/2, where Tan(X) has a pole, and the test expects NaN
		// as final Y.
		tap("Tan", "X", ")");
		enter("0", "0", "0", "3");
		calculate();
		assertEquals("NaN", text(R.id.editText4));
		tap("Plot Y");
		// The plot is refused with a toast, and the state stays MAIN.
		assertEquals("Cannot Plot for Final Y Value of NaN", ShadowToast.getTextOfLatestToast());
		assertEquals(FragState.MAIN, act._state);
	}

	/**
	 * Opens the e-mail dialog from the menu, types to into its only EditText and presses Send,
	 * then returns the dialog.
	 */
	AlertDialog openEmail(String to) throws Exception {
		shadowOf(act).clickMenuItem(R.id.action_email);
		settle(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class, null).setText(to);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(0);
		return dialog;
	}

	/**
	 * SendEmail wraps its intent in a chooser, so the e-mail intent is taken out of EXTRA_INTENT.
	 */
	Intent sentEmail() {
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void emailSendsTheResults() throws Exception {
		start();
		shadowOf(act).clickMenuItem(R.id.action_email);
		// Before any result exists, the e-mail menu item only shows a toast.
		assertEquals(act.getString(R.string.toast_MainEmail), ShadowToast.getTextOfLatestToast());
		solveExample();
		openEmail("abc");
		assertEquals(act.getString(R.string.alert_valid_email), ShadowToast.getTextOfLatestToast());
		// An invalid address starts no activity at all.
		assertNull(shadowOf(act).getNextStartedActivity());
		openEmail("someone@example.com");
		Intent email = sentEmail();
		assertEquals("someone@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(act.getString(R.string.email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.contains("Given Differential Equation : " + EQUATION + "\nInitial X Value : 0\n"));
		assertTrue(body, body.contains("Final X Value : 10\nFinal Y Value : 0.05771"));
		assertTrue(body, body.contains("Final yDot Value : 1.3974"));
	}

	@Test
	public void emailFromPlotAttachesTheChart() throws Exception {
		start();
		solveExample();
		tap("Plot Y");
		openEmail("someone@example.com");
		// From the plot screen, the chart is saved as Chart.png in the cache directory, and the
		// FileProvider URI must end with that name.
		File chart = new File(act.getCacheDir(), "Chart.png");
		assertTrue(countRed(BitmapFactory.decodeStream(new FileInputStream(chart))) > 100);
		Uri stream = sentEmail().getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("Chart.png", stream.getLastPathSegment());
	}
}
