/*
 * Drives the account screens end to end under Robolectric, against the backend server that
 * BackendJobTest starts for each test. Each test clicks through LoginActivity or MainActivity and
 * the screens they start, then follows the started intents with AppHarness.next. It waits for the
 * app's worker-thread requests with AppHarness.waitUntil. It then checks both what the screens
 * show and what the server's store now holds. The smsCode helper reads the issued code back from
 * the store, so no real message is needed.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.home;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.smsArrives;
import static norrira.tyjmt.AppHarness.text;
import static norrira.tyjmt.AppHarness.type;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

/** Password reset and change, the bound SMS phone and auto-login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendJobTest {

	/** asks for an SMS code for the mobile and types in the one the stand-in sent */
	private void smsCode(Activity a, String mobile) throws Exception {
		type(a, R.id.et_phone, mobile);
		a.findViewById(R.id.btn_randnum).performClick();
		// The code is issued by a request on a worker thread, so the store is polled, with the
		// main looper idled each round, until a code for this number exists; typing any earlier
		// would find no code.
		waitUntil(() -> server.store().lastSmsCode(mobile) != null);
		type(a, R.id.et_randnum, server.store().lastSmsCode(mobile));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
		// setup() runs create, start and resume, so the screen's views exist and take clicks.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgetpastxt).performClick();
		// next builds whichever activity the click started, from the intent it recorded.
		Activity forget = next(login);
		smsCode(forget, "13900139000");
		type(forget, R.id.et_pass1, "new654321");
		type(forget, R.id.et_pass2, "new654321");
		forget.findViewById(R.id.btn_reg).performClick();
		// The reset shows a ProgressDialog while its request runs; once the latest dialog is
		// something else, it is the result alert, whose positive button leads back to login.
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the tasks that the button click posted on the main looper before the store is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new654321", server.store().account("gzjd_13900139000").get("password"));

		LoginActivity again = next(forget);
		// The login screen reopened after the reset is expected to be filled in with the account
		// the reset was for.
		assertEquals("gzjd_13900139000", ((TextView) again.findViewById(R.id.tv_phone)).getText().toString());
		((TextView) again.findViewById(R.id.counttype)).setText(Consts.acountValues[1]);
		// The account type is chosen by setting the type label to entry 1 of Consts.acountValues,
		// as AppHarness.logIn does, before the login is clicked.
		again.findViewById(R.id.btn_login).performClick();
		// Login runs on a worker thread, so the test waits until a started activity is recorded,
		// then requires it to be MainActivity.
		waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changingThePasswordRefusesAWrongOldOneThenStoresTheNew() throws Exception {
		// home logs in with account type 1 and returns MainActivity built from the login's started
		// intent.
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		home.findViewById(R.id.iv_more).performClick();
		Activity more = next(home);
		more.findViewById(R.id.btn_passupdate).performClick();
		Activity modify = next(more);
		type(modify, R.id.old_password, "jdw000000");
		type(modify, R.id.new_password, "abc12345");
		type(modify, R.id.comfire_password, "abc12345");
		modify.findViewById(R.id.btn_comfire).performClick();
		// A wrong old password brings the expected toast, and the store still holds the old
		// password.
		waitForToast("旧密码错误，请重新输入");
		assertEquals("jdw123456", server.store().account("gzjd_13900139000").get("password"));

		// Only the old password is retyped; the new-password and confirmation fields keep their
		// values from the first attempt.
		type(modify, R.id.old_password, "jdw123456");
		modify.findViewById(R.id.btn_comfire).performClick();
		// waitForToast resets the toast it saw, so this wait cannot pass on the first attempt's
		// toast.
		waitForToast("修改密码成功!");
		assertEquals("abc12345", server.store().account("gzjd_13900139000").get("password"));
		// A successful change closes the modify screen.
		assertTrue(modify.isFinishing());
	}

	@Test
	public void differingNewPasswordsAreNotSent() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		home.findViewById(R.id.iv_more).performClick();
		Activity more = next(home);
		more.findViewById(R.id.btn_passupdate).performClick();
		Activity modify = next(more);
		// The server's request count is taken before typing, so the end of the test can show that
		// the mismatch was caught on the device.
		int sent = server.requests().size();
		type(modify, R.id.old_password, "jdw123456");
		type(modify, R.id.new_password, "abc12345");
		type(modify, R.id.comfire_password, "abc54321");
		modify.findViewById(R.id.btn_comfire).performClick();
		// The toast is read at once with no wait, so the mismatch check must run within the click
		// itself.
		assertEquals("新密码与确认密码不相同!", ShadowToast.getTextOfLatestToast());
		// passwords are told apart by case, so is the confirmation
		type(modify, R.id.comfire_password, "ABC12345");
		// Passwords that differ only in case must still count as a mismatch.
		modify.findViewById(R.id.btn_comfire).performClick();
		assertEquals("新密码与确认密码不相同!", ShadowToast.getTextOfLatestToast());
		// The sleep gives any worker thread time to send a request, so an unchanged count really
		// means nothing was sent.
		Thread.sleep(200);
		// The count is the same as before typing: neither mismatch reached the server.
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void aChangedSmsPhoneIsStoredAndTheNextLoginAnswersIt() throws Exception {
		// Account type 0 logs in with the ID-number account, which already has a bound SMS phone.
		MainActivity home = home(0, "440106198503121237", "cgs123456");
		home.findViewById(R.id.iv_pagehome).performClick();
		Activity centre = next(home);
		// 我的帐户 → 绑定手机 (the account has one, so it is changed)
		((ExpandableListView) centre.findViewById(R.id.lv_userhomepage)).performItemClick(null, 3, 3);
		// The item click at position 3 of the user-centre list opens the phone-change screen,
		// prefilled with the number bound now.
		Activity modify = next(centre);
		assertEquals("13800138001", ((TextView) modify.findViewById(R.id.et_oldphone)).getText().toString());
		type(modify, R.id.et_phone, "13800138009");
		modify.findViewById(R.id.btn_randnum).performClick();
		waitUntil(() -> server.store().lastSmsCode("13800138009") != null);
		// the code SMS fills the code in, also behind the signature a gateway puts before the text
		smsArrives("【警民通】" + server.store().lastSms("13800138009").text);
		// The app's SMS receiver must have taken the code out of the message text, even with the
		// prefix in front, and put it into the code field without any typing.
		assertEquals(server.store().lastSmsCode("13800138009"), text(modify, R.id.et_randnum));
		modify.findViewById(R.id.btn_bind).performClick();
		waitForToast("号码修改成功!");
		// The new number is what the server now holds as the account's smsphone.
		assertEquals("13800138009", server.store().account("440106198503121237").get("smsphone"));

		// Only a fresh login comes between the change and the check, so the phone1 value read next
		// must come from that login's answer.
		AppHarness.logIn(0, "440106198503121237", "cgs123456");
		assertEquals("13800138009", MyUtil.getDate(modify, "phone1", Consts.xmlname));
	}

	@Test
	public void autoLoginWithoutRememberedPasswordLogsInAtTheNextStartUntilSwitchedOff() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.counttype)).setText(Consts.acountValues[1]);
		type(login, R.id.tv_phone, "gzjd_13900139000");
		type(login, R.id.tv_password, "jdw123456");
		// Auto-login is switched on, while remember-password is left as it is.
		login.findViewById(R.id.autologin).performClick();
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The login's started intent is taken off the queue, so the next wait sees only what the
		// next screen starts.
		shadowOf(login).getNextStartedActivity();

		// the next start logs in by itself
		LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// No field is touched: the saved setting alone must make the new LoginActivity start a
		// screen.
		waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
		MainActivity home = next(start);
		// The session id saved on the device must name a server session that belongs to the
		// logged-in account.
		assertEquals("gzjd_13900139000", server.store().session(
				MyUtil.getDate(home, "sessionid", Consts.xmlname)).account.account());

		// 更多 → 登录设置: off
		home.findViewById(R.id.iv_more).performClick();
		Activity more = next(home);
		more.findViewById(R.id.btn_logingset).performClick();
		Activity setting = next(more);
		// btn_login_set switches auto-login off again.
		setting.findViewById(R.id.btn_login_set).performClick();
		int sent = server.requests().size();
		LoginActivity off = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The sleep and idle give a worker thread time to act and post back; with auto-login off,
		// no screen is started and no request is sent.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(off).getNextStartedActivity());
		assertEquals(sent, server.requests().size());
	}
}
