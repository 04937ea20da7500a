/*
 * The port is read from the app's own server_url string, so the app's requests reach the
 * BackendServer started here without any change to its settings. The launcher class comes from
 * AppHarness.launcherActivity and is built with a MAIN/LAUNCHER intent. The finally block stops
 * the server even when building the screen throws.
 */
package norrira.tyjmt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Starts the backend stand-in on the port of the app's shipped server setting and the app under
 * Robolectric, opens the launcher activity and prints what its screen shows. Run it with
 * {@code mvn -q test -Dtest=StartApp} (see README); the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Only the port is taken from the URL; Uri.getPort returns -1 when the string names no
		// explicit port.
		BackendServer server = BackendServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
		try {
			Class<?> launcher = AppHarness.launcherActivity(app);
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			// The cast is unchecked because launcherActivity returns a Class<?>. setup() takes the
			// activity through create, start and resume before its texts are read.
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) launcher, main).setup().get();
			System.out.println("== " + launcher.getName() + " (backend " + server.url() + ")");
			for (String text : AppHarness.shownTexts(activity.getWindow().getDecorView()))
				System.out.println(text);
		} finally {
			server.stop();
		}
	}
}
