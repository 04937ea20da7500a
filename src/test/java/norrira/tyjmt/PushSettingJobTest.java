/*
 * Checks under Robolectric that switching the push toggle off on the push settings screen is saved
 * for the logged-in account and broadcasts a stop command. The test logs in, waits for the
 * screen's toggles to show the stored settings, and clicks push. It then reads the server's
 * account record and the application's sent broadcasts.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import norrira.tyjmt.activity.PushSettingActivity;

/** 消息提醒: the push settings are read from and stored at the backend for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingJobTest extends BackendJobTest {

	@Test
	public void switchingPushOffIsStoredAndStopsTheService() throws Exception {
		AppHarness.logIn(0, "440106198503121237", "cgs123456");
		PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
		final ToggleButton push = (ToggleButton) screen.findViewById(R.id.btn_push);
		final ToggleButton sms = (ToggleButton) screen.findViewById(R.id.btn_mode);
		// Polling until push is checked makes sure the stored settings have loaded before the
		// click, so the click turns push off rather than racing the load.
		waitUntil(() -> push.isChecked());
		assertTrue(sms.isChecked());

		push.performClick();
		waitForToast("个人设置成功！");
		assertEquals("0", server.store().account("440106198503121237").get("client"));
		assertEquals("1", server.store().account("440106198503121237").get("sms"));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is examined, so an earlier one sent while the screen loaded
		// cannot satisfy the check; cmd defaults to -1, so a missing extra fails the assertion.
		Intent stop = sent.get(sent.size() - 1);
		assertEquals("com.tyjmt.activity.push", stop.getAction());
		assertEquals(0, stop.getIntExtra("cmd", -1));
		assertFalse(push.isChecked());
	}
}
