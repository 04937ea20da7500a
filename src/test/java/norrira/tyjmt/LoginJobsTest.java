/*
 * Drives the login screen with Robolectric and checks both what the user sees and what the server
 * recorded. It covers the launcher target and its visible fields, an account login that saves the
 * session and opens home, a wrong password, an empty password and visitor login. Each test builds
 * a fresh LoginActivity with setup() and clicks through it. Work that finishes off the main thread
 * is awaited with waitUntil before any assertion. The inherited server field confirms which
 * account or visitor a saved session id belongs to, and how many requests arrived.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

/** Start, log in with an account, visitor login: LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendJobTest {

	@Test
	public void launcherOpensLoginWithItsFields() throws Exception {
		// The manifest's launcher entry must resolve to the login screen, so the app starts here
		// and not on home.
		assertEquals(LoginActivity.class, AppHarness.launcherActivity(RuntimeEnvironment.getApplication()));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// isShown fails if the view or any of its ancestors is hidden, so each of the five views
		// must really be visible, not just present in the layout.
		for (int id : new int[] { R.id.counttype, R.id.tv_phone, R.id.tv_password, R.id.btn_login, R.id.ykdl }) {
			View v = login.findViewById(id);
			assertTrue(v.isShown());
		}
		// The account field opens already filled with this prefix; the wrong-password test types a
		// full account that begins with it.
		assertEquals("gzjd_", ((EditText) login.findViewById(R.id.tv_phone)).getText().toString());
	}

	@Test
	public void accountLoginSavesTheSessionAndOpensHome() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Picking the type through its dialog, rather than setting the text, runs the item
		// handler; item 0 must write Consts.acountValues[0] into the view.
		login.findViewById(R.id.counttype).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Consts.acountValues[0], ((TextView) login.findViewById(R.id.counttype)).getText().toString());
		((EditText) login.findViewById(R.id.tv_phone)).setText("440106198503121237");
		((EditText) login.findViewById(R.id.tv_password)).setText("cgs123456");
		login.findViewById(R.id.btn_login).performClick();

		final ShadowActivity shadow = shadowOf(login);
		// The login reply arrives off the main thread, so the test polls until an activity start
		// is queued; peek leaves that start in place for the get on the next line.
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The saved session id must map, on the server, to the account that was typed, which shows
		// the id came from this login's reply.
		String sessionid = MyUtil.getDate(login, "sessionid", Consts.xmlname);
		assertEquals("440106198503121237", server.store().session(sessionid).account.account());
		assertEquals("13800138001", MyUtil.getDate(login, "phone1", Consts.xmlname));
		assertEquals("Y", MyUtil.getDate(login, "shiming", Consts.xmlname));
		// the seeded account has push on, so the notification service starts
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(service);
		// After handing over to home, the login screen finishes itself.
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordStaysWithTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.counttype)).setText(Consts.acountValues[1]);
		((EditText) login.findViewById(R.id.tv_phone)).setText("gzjd_13900139000");
		((EditText) login.findViewById(R.id.tv_password)).setText("nope");
		// Here the account type is written straight into the view, skipping the dialog; the
		// request still goes out and fails on the password.
		login.findViewById(R.id.btn_login).performClick();
		// The toast is the only sign that the reply arrived, so waiting for it keeps the
		// assertions below from running before the request completes.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		// No session is saved, so the stored value reads back empty; exactly one request, the
		// failed login, reached the server.
		assertEquals("", MyUtil.getDate(login, "sessionid", Consts.xmlname));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals(1, server.requests().size());
	}

	@Test
	public void emptyPasswordToastsAndSendsNothing() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.counttype)).setText(Consts.acountValues[0]);
		((EditText) login.findViewById(R.id.tv_phone)).setText("440106198503121237");
		login.findViewById(R.id.btn_login).performClick();
		// The empty password is caught before any request is made, so the toast is already there
		// with no wait.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// A short pause gives any stray background request time to reach the server before the
		// test asserts that none did.
		Thread.sleep(200);
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void visitorLoginOpensHomeAsVisitor() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The visitor button needs no fields; the session it gets is marked as a visitor both in
		// local storage and on the server.
		login.findViewById(R.id.ykdl).performClick();
		final ShadowActivity shadow = shadowOf(login);
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals("Y", MyUtil.getDate(login, "visitortype", Consts.xmlname));
		assertTrue(server.store().session(MyUtil.getDate(login, "sessionid", Consts.xmlname)).visitor);
	}
}
