/*
 * Static helpers the tests share for driving the app under Robolectric. startBackend points Consts
 * at a server on a free port, and logIn and home go through LoginActivity. next, started, open,
 * back and pass follow the intents a screen records to build the following screen and to hand back
 * results. Screens run on the Robolectric main looper while the app sends its requests from worker
 * threads; waitUntil joins the two by idling the looper and polling a condition, and settle,
 * started and waitForToast are built on it. The view helpers read and click the view tree as a
 * user would, and smsArrives, installApp and placeDevice set up the device state the app reads.
 */
package norrira.tyjmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import backend.BackendServer;
import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.consts.Consts;

/**
 * What the tests and StartApp share: the backend stand-in pointed at by the app, the launcher as
 * Android resolves it, waiting for the app's worker threads, and driving the screens as a user does.
 */
public final class AppHarness {

	/**
	 * Only static helpers: no instances.
	 */
	private AppHarness() {
	}

	/** starts the backend stand-in on a free loopback port and points the app at it */
	public static BackendServer startBackend() throws Exception {
		// Port 0 lets the server pick a free port; Consts.refleshIp then points the app at its
		// url, so this must run before any screen sends a request.
		BackendServer server = BackendServer.start(0);
		Consts.refleshIp(server.url());
		return server;
	}

	/**
	 * logs in through LoginActivity as a user would (account type by index in Consts.acountValues)
	 * and returns the intent it started
	 */
	public static Intent logIn(int type, String account, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.counttype)).setText(Consts.acountValues[type]);
		((EditText) login.findViewById(R.id.tv_phone)).setText(account);
		((EditText) login.findViewById(R.id.tv_password)).setText(password);
		// The click only starts the login request, which runs on a worker thread.
		login.findViewById(R.id.btn_login).performClick();
		final ShadowActivity shadow = shadowOf(login);
		// The shadow is captured once for the lambda; the wait ends as soon as LoginActivity has
		// recorded a started activity.
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		// Taking the intent off the queue means later waits start from an empty queue.
		return shadow.getNextStartedActivity();
	}

	/** the home screen after logging in */
	public static MainActivity home(int type, String account, String password) throws Exception {
		// The intent from logIn carries whatever LoginActivity passed on to MainActivity; setup()
		// runs the lifecycle up to resume.
		return Robolectric.buildActivity(MainActivity.class, logIn(type, account, password)).setup().get();
	}

	/** taps the home screen's gallery tile (0 交管 ... 8 the map), counted from the one shown first */
	public static void tapTile(Activity home, int tile) {
		AdapterView<?> gallery = (AdapterView<?>) home.findViewById(R.id.Gallery01);
		// The gallery's selected position is the tile shown first, and tiles are counted on from
		// it: with the selection at 0, tile 2 clicks position 2.
		int at = gallery.getSelectedItemPosition() + tile;
		// The position also serves as the item id, since the item click hands both to the
		// listener.
		gallery.performItemClick(null, at, at);
	}

	/** the activity the given one started last, built and shown */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Takes the recorded intent off the queue; if nothing was started, the intent is null and
		// the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is loaded by name from the intent's component, so T is unchecked: assigning
		// the result to the wrong type fails with a ClassCastException at the caller.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the screen the activity started last, built with the intent it was started with */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// Unlike next(Activity), this checks that the started screen is the expected class before
		// building it.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** waits until the activity (its workers) starts a screen, then builds it */
	public static <T extends Activity> T started(Activity from, Class<T> screen) throws Exception {
		// Covers screens started from a worker thread's answer, which appear only after the looper
		// has run.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, screen);
	}

	/** builds the screen from the intent that started it and lets its first requests finish */
	public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// Fails at once if the intent names another screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		// Waits until the progress dialog of the new screen's first request is gone.
		settle();
		return screen;
	}

	/** waits until the screen has closed and hands its result to the screen that opened it */
	public static void back(Activity caller, Activity screen) throws Exception {
		// Waiting on isFinishing covers screens that finish only after a request has answered.
		waitUntil(() -> screen.isFinishing());
		// receiveResult uses the screen's own starting intent to find the caller's
		// startActivityForResult request, then delivers the screen's result code and data.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		// Runs what onActivityResult posted before the caller is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** hands the finished screen's result to the screen that started it for result */
	public static void pass(Activity caller, Activity done) {
		// Unlike back, this does not wait: the screen must already have finished.
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until no alert dialog (such as a request's progress dialog) shows */
	public static void settle() throws Exception {
		waitUntil(() -> {
			// Only the latest dialog is checked, so an earlier one that is still showing does not
			// hold up the wait.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d == null || !d.isShowing();
		});
	}

	/** waits for the toast, then forgets it (so that the same text can be waited for again) */
	public static void waitForToast(String text) throws Exception {
		// Polls the latest toast's text while idling the looper.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Without the reset, a second wait for the same text would pass at once on the old toast.
		ShadowToast.reset();
	}

	/** types the text into the field (an EditText) */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads any TextView's current text as a String.
	 */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the error the field shows, or null */
	public static String error(Activity a, int id) {
		// TextView.getError is null when no error is set.
		CharSequence e = ((TextView) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** clicks the view of that id in the list's row as its adapter makes it (rows with their own listeners) */
	public static void tapRow(ListView list, int row, int id) {
		// A fresh row view is built with no convertView, so the click reaches the listener the
		// adapter attaches rather than a row on screen; this fails if the row has no view with
		// that id.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
	}

	/** installs an app with a launcher activity (package.Main) on the device; that activity */
	public static ComponentName installApp(String pkg) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The launcher activity is named pkg + ".Main".
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// addActivityIfNotPresent leaves an existing entry alone, so installing the same package
		// twice is harmless.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN/LAUNCHER filter lets intent resolution find the activity as that package's
		// launcher.
		pm.addIntentFilterForActivity(main, launcher);
		return main;
	}

	/** grants the location permission and gives the GPS that last known position */
	public static void placeDevice(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted first, so a location request from the app is not refused.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Only the GPS provider's last known location is set; no location updates are sent.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** the activity the manifest's MAIN/LAUNCHER filter names, resolved by the package manager */
	public static Class<?> launcherActivity(Context context) throws ClassNotFoundException {
		// setPackage limits resolution to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		// Fails with a NullPointerException if no activity matches the filter.
		return Class.forName(info.activityInfo.name);
	}

	/** runs the main looper until the condition holds (the app's requests run on worker threads) */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// A 15-second deadline per wait.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs whatever the worker threads have posted back, so the condition
			// sees their results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			// The deadline is checked only after the condition, so a condition met on the last
			// round still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			// The 20 ms pause gives worker threads time to answer between rounds.
			Thread.sleep(20);
		}
	}

	/** the texts the screen shows once the main looper has run */
	public static List<String> shown(Activity a) {
		// Idles first, so posted updates show up in the texts.
		shadowOf(Looper.getMainLooper()).idle();
		return shownTexts(a.getWindow().getDecorView());
	}

	/** the texts a user sees: each shown TextView's text, or its hint when empty */
	public static List<String> shownTexts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE skips its whole subtree, so children of hidden containers are
		// never collected.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			// An empty text falls back to the hint, as a user sees it; texts that are blank after
			// trimming are dropped, and kept ones are trimmed.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.toString().trim().length() > 0)
				out.add(s.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			// Children are visited depth-first in order, so the list follows the layout order.
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	/** the first shown TextView under the view whose text passes the test */
	public static TextView shownTextView(View view, Predicate<String> test) {
		// Hidden subtrees are skipped; unlike collect, only the text is tested, never the hint.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && test.test(((TextView) view).getText().toString()))
			return (TextView) view;
		// Depth-first search that returns the first match and stops.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView t = shownTextView(((ViewGroup) view).getChildAt(i), test);
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * taps the shown text that passes the test (named by what) as a user does: the nearest clickable
	 * view holding it, or its list row
	 */
	public static void tap(Activity a, String what, Predicate<String> test) {
		// Idles first, so the texts tested are the ones currently shown.
		shadowOf(Looper.getMainLooper()).idle();
		View v = shownTextView(a.getWindow().getDecorView(), test);
		// The assertion names what was looked for when nothing matches.
		assertTrue("not shown: " + what, v != null);
		// Walks up from the matched text to the first view that has a click listener; a view whose
		// parent is an AdapterView is clicked as a list item instead.
		while (!v.hasOnClickListeners()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				// The row's position and its adapter item id are passed, as a real item tap would
				// pass them.
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/**
	 * an SMS with this text (at most 70 characters) arrives from 10086: the SMS_RECEIVED broadcast
	 * with one GSM deliver PDU in UCS-2, as the phone hands it to the app's receivers
	 */
	public static void smsArrives(String text) {
		// UCS-2 is written as UTF-16BE, two bytes per character, so 70 characters make 140 bytes.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no SMSC; SMS-DELIVER; sender 10086; PID 0; UCS-2; sent 2026-12-16 10:00:00; body length
		pdu.writeBytes(new byte[] { 0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
				0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00, (byte) body.length });
		// The body follows the header and its one-byte length.
		pdu.writeBytes(body);
		// The pdus extra is an Object array of byte arrays, the form SMS receivers read; only one
		// part is sent.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }));
		// Idling delivers the broadcast to the registered receivers before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
