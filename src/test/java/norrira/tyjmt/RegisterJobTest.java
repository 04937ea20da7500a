/*
 * Tests registration with an SMS code. Before each test the register screen gets a phone number,
 * requests a code and waits until the server has issued one, then fills both password fields. One
 * test submits the issued code and follows the success dialog to the login screen. The other
 * submits a code that is sure to differ and expects a refusal toast, with no account created.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.RegisterActivity;

/** Registering a 金盾网 account with an SMS code, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest extends BackendJobTest {

	private RegisterActivity reg;

	@Before
	public void open() throws Exception {
		reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.et_phone)).setText("13700137000");
		reg.findViewById(R.id.btn_randnum).performClick();
		// The code arrives asynchronously, and the tests read it from the server's store, so they
		// must wait until it exists.
		waitUntil(() -> server.store().lastSmsCode("13700137000") != null);
		((EditText) reg.findViewById(R.id.et_pass1)).setText("abc123");
		((EditText) reg.findViewById(R.id.et_pass2)).setText("abc123");
	}

	@Test
	public void theSmsCodeRegistersAnAccountThatLogsIn() throws Exception {
		((EditText) reg.findViewById(R.id.et_randnum)).setText(server.store().lastSmsCode("13700137000"));
		reg.findViewById(R.id.btn_reg).performClick();
		// Registering first shows a progress dialog; waiting until the latest dialog is anything
		// else reaches the result dialog.
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(reg).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The account is stored under the phone number with a gzjd_ prefix, and the login screen
		// receives that name and the password to sign in with.
		assertEquals("gzjd_13700137000", login.getStringExtra("phone"));
		assertEquals("abc123", login.getStringExtra("pass"));
		assertEquals("abc123", server.store().account("gzjd_13700137000").get("password"));
	}

	@Test
	public void aWrongCodeShowsTheRefusalAndCreatesNoAccount() throws Exception {
		String code = server.store().lastSmsCode("13700137000");
		((EditText) reg.findViewById(R.id.et_randnum)).setText(code.equals("000000") ? "111111" : "000000");
		reg.findViewById(R.id.btn_reg).performClick();
		// Requesting the code already toasted a message starting with 验证码已下发, so the wait skips
		// that toast and stops at the next one.
		waitUntil(() -> ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("验证码已下发"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
		assertNull(server.store().account("gzjd_13700137000"));
		assertNull(shadowOf(reg).getNextStartedActivity());
	}
}
