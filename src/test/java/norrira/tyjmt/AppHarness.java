package norrira.tyjmt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.consts.Consts;

/**
 * What the tests and StartApp share: the backend stand-in pointed at by the app, the launcher as
 * Android resolves it, and waiting for the app's worker threads.
 */
public final class AppHarness {

	private AppHarness() {
	}

	/** starts the backend stand-in on a free loopback port and points the app at it */
	public static BackendServer startBackend() throws Exception {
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
		login.findViewById(R.id.btn_login).performClick();
		final ShadowActivity shadow = shadowOf(login);
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	/** the activity the manifest's MAIN/LAUNCHER filter names, resolved by the package manager */
	public static Class<?> launcherActivity(Context context) throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		return Class.forName(info.activityInfo.name);
	}

	/** runs the main looper until the condition holds (the app's requests run on worker threads) */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** the texts a user sees: each shown TextView's text, or its hint when empty */
	public static List<String> shownTexts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.toString().trim().length() > 0)
				out.add(s.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}
}
