/*
 * Static helpers that run the app under Robolectric: they start Backend, launch S01Login, type
 * into fields, click views, and open each started activity from the intent it was started with.
 * await idles the main looper repeatedly until a condition holds or 15 seconds pass, and every
 * helper that needs a reply builds on it. Tests chain launch, logIn or awaitNext, and then read
 * toasts and dialogs through the ids of the app's own popup layouts.
 */
package com.fenlarel.scb2b;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.screens.Guide;
import com.fenlarel.scb2b.screens.S01Login;
import com.fenlarel.scb2b.screens.S02Home;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Drives the app as a user does: starts the stand-in back end, launches screens, waits for replies. */
public final class AppDriver {
	/**
	 * There are only static helpers, so no instance is ever made.
	 */
	private AppDriver() {
	}

	/** Starts the stand-in back end and points the app at it (before any connection class loads). */
	public static void startBackend() {
		Backend.start();
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads), at most 15 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs everything posted to the main looper before testing the condition, so results
			// posted there are seen on the same round.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				// A short pause gives the background threads time between rounds; interruption and
				// timeout both fail the test.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for {@code millis}, so that a reply still on its way comes in. */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition ignores app state, so the looper simply keeps being idled until the time
		// is up; 200 ms means about ten rounds.
		await(() -> System.currentTimeMillis() > end);
	}

	/** Starts S01Login as the launcher intent does, and waits for the version check to answer. */
	public static S01Login launch() {
		final S01Login login = start();
		await(() -> versionAnswered(login));
		return login;
	}

	/** Starts S01Login as the launcher intent does. */
	public static S01Login start() {
		startBackend();
		// a new start opens the databases afresh, as a new process would (the managers are process-wide)
		for (String f : new String[] { "mMgr", "mMgr2", "mMgr3" })
			org.robolectric.util.ReflectionHelpers.setStaticField(com.fenlarel.scb2b.dao.DatabaseManager.class, f, null);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.dralanix.sab2b", S01Login.class.getName());
		// setup runs create, start and resume, so the returned screen is already showing.
		return Robolectric.buildActivity(S01Login.class, main).setup().get();
	}

	/** The login button works only once the version check has answered type "3". */
	public static boolean versionAnswered(S01Login login) {
		try {
			// Reads the private field type by reflection; if the field is renamed, every launch
			// fails with AssertionError.
			java.lang.reflect.Field type = S01Login.class.getDeclaredField("type");
			type.setAccessible(true);
			return "3".equals(type.get(login));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that {@code from} started last, as the system would; null if none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so repeated calls return ever
		// later starts and then null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The activity is built with the very intent it was started with, so its extras reach
			// it.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until {@code from} starts another activity, then opens it. */
	public static <T extends Activity> T awaitNext(Activity from) {
		final Intent[] seen = new Intent[1];
		// peek leaves the intent queued, so next can still take it afterwards.
		await(() -> (seen[0] = shadowOf(from).peekNextStartedActivity()) != null);
		return next(from);
	}

	/** Starts the app and logs in to home. */
	public static S02Home home(String user, String pass) {
		return logIn(launch(), user, pass);
	}

	/** Types the account into S01Login, logs in and goes on to home (through the guide on the first run). */
	public static S02Home logIn(S01Login login, String user, String pass) {
		type(login, R.id.s01_et_user, user);
		type(login, R.id.s01_et_pass, pass);
		click(login, R.id.s01_bt_login);
		return goHome(awaitNext(login));
	}

	/** From the screen login opened: through the first-run guide (four pictures, then a tap) to home. */
	public static S02Home goHome(Activity next) {
		if (next instanceof Guide) {
			// Five taps pass the guide, which must have finished before the screen it started is
			// opened.
			for (int i = 0; i < 5; i++)
				click(next, R.id.guide_iv);
			assertTrue(next.isFinishing());
			next = next(next);
		}
		// Anything other than the guide or home fails here with a ClassCastException.
		return (S02Home) next;
	}

	/** Presses the form's action-bar confirm item (both S10 forms use id 1) and, once it closes, hands its result back. */
	public static void confirm(Activity caller, Activity form) {
		shadowOf(form).clickMenuItem(1);
		handBack(caller, form);
	}

	/** Hands a screen's result back to the screen that started it, once it has closed. */
	public static void handBack(Activity caller, Activity form) {
		// If the form is still open, nothing is delivered and the call fails silently, so callers
		// check the form's state themselves if they need to.
		if (form.isFinishing())
			shadowOf(caller).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	/** Presses OK on the PopupBuilder dialog on screen. */
	public static void dialogOk() {
		// performClick returns false when no listener is set, which fails the assertion; with no
		// dialog shown this throws instead.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.global_dialog_buttonPos).performClick());
	}

	/** The text of a TextView, looked up on an activity or inside a view. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the last PopupBuilder toast shown, or null. */
	public static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		// Toasts without a custom view, such as plain text toasts, count as none.
		if (t == null || t.getView() == null)
			return null;
		return ((TextView) t.getView().findViewById(R.id.global_toast_text)).getText().toString();
	}

	/** The text of the last PopupBuilder dialog shown (DRALANIXDialog), or null. */
	public static String lastDialog() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Dialogs that lack the app's dialog text view also count as none.
		if (d == null || d.findViewById(R.id.global_dialog_text) == null)
			return null;
		return ((TextView) d.findViewById(R.id.global_dialog_text)).getText().toString();
	}

	/**
	 * Sets the text directly with no key events; a TextWatcher on the field still sees the change.
	 */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns false when the view has no click listener, and the error then names
		// the view by its resource entry name.
		if (!v.performClick())
			throw new AssertionError("nothing handled the click on " + a.getResources().getResourceEntryName(id));
	}
}
