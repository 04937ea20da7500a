/*
 * Robolectric tests for the 更多 screen's jobs (background, feedback, update check, share, texts),
 * the real-name help page, ordering a data pack by SMS through SmsService, and the no-network
 * toast. Screens are reached with AppHarness.next, asynchronous answers awaited with waitForToast
 * or waitUntil, and records checked through server.store(). The SMS tests build SmsService from
 * the intent MainActivity started, confirm each message by firing its sent PendingIntent, and
 * destroy the service at the end.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.home;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MotorRulesQueryActivityResultDialog;
import norrira.tyjmt.util.smsutil.SmsRequestData;
import norrira.tyjmt.util.smsutil.SmsRequestSender;
import norrira.tyjmt.util.smsutil.SmsRequestWraper;
import norrira.tyjmt.util.smsutil.SmsService;

/** 更多 (background, feedback, update, recommend, texts), prompts, the data pack by SMS, base-class refusals. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends BackendJobTest {

	/** 更多 of a logged-in 非实名 user */
	private Activity more(MainActivity home) throws Exception {
		// The 更多 icon on the home screen starts the more screen.
		home.findViewById(R.id.iv_more).performClick();
		return next(home);
	}

	/**
	 * the SMS service that MainActivity started; SmsManager.getDefault() is one object for all
	 * tests, so a message another test sent is forgotten
	 */
	private static ServiceController<SmsService> smsService() {
		// Clearing first makes getLastSentTextMessageParams null until this test sends something.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// The service is built from the intent MainActivity started and only create() is run; each
		// test must destroy it.
		return Robolectric.buildService(SmsService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
	}

	private static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app's availability check sees as no network.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void theChosenBackgroundShowsOnHome() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		Activity more = more(home);
		more.findViewById(R.id.btn_bgset).performClick();
		Activity bg = next(more);
		// Choosing the night background shows a toast, marks its label with a tick and changes the
		// home screen's background at once.
		bg.findViewById(R.id.iv_yejian_bg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("银河(√)", ((TextView) bg.findViewById(R.id.bgtext7)).getText().toString());
		assertEquals(R.drawable.yejian,
				shadowOf(home.findViewById(R.id.lyaout_main).getBackground()).getCreatedFromResId());
	}

	@Test
	public void feedbackIsStoredForTheAccount() throws Exception {
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_yijian).performClick();
		Activity comments = next(more);
		((EditText) comments.findViewById(R.id.commemt)).setText("办事大厅排队时间太长，建议增加窗口。");
		comments.findViewById(R.id.btn_commit).performClick();
		// The submit runs asynchronously, so the test waits for the toast before reading the
		// store.
		waitForToast("意见反馈成功！");
		List<Map<String, String>> stored = server.store().records("feedback");
		// Exactly one record, holding the account and the text as typed.
		assertEquals(1, stored.size());
		assertEquals("gzjd_13900139000", stored.get(0).get("account"));
		assertEquals("办事大厅排队时间太长，建议增加窗口。", stored.get(0).get("context"));
	}

	@Test
	public void withoutNetworkTheRequestSaysSo() throws Exception {
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_yijian).performClick();
		Activity comments = next(more);
		((EditText) comments.findViewById(R.id.commemt)).setText("建议");
		// Cut only after the screens have opened, so just the submit meets no network and nothing
		// is stored.
		noNetwork();
		comments.findViewById(R.id.btn_commit).performClick();
		waitForToast("网络不可用");
		assertTrue(server.store().records("feedback").isEmpty());
	}

	@Test
	public void theNoDialogRequestShowsItsFailure() throws Exception {
		// Logs in without opening the home screen, then starts the violation screen directly with
		// the extras it expects.
		AppHarness.logIn(0, "440106198503121237", "cgs123456");
		// a vehicle violation as MotorRulesQueryActivityResult hands it on; its photo is asked for at once
		HashMap<String, String> violation = new HashMap<String, String>();
		violation.put("xh", "1");
		violation.put("wfsj", "2014-03-08 10:00:00.0");
		violation.put("wfdz", "广州大道中");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotorRulesQueryActivityResultDialog.class)
				.putExtra("tag", "jdc").putExtra("hpzl", "02").putExtra("hphm", "粤A12345").putExtra("value", violation);
		noNetwork();
		// setup runs the whole start-up, which asks for the photo at once and must fail with a
		// toast, not a dialog.
		Robolectric.buildActivity(MotorRulesQueryActivityResultDialog.class, intent).setup();
		waitForToast("网络不可用");
	}

	@Test
	public void theUpdateCheckAnswersLatestThenOpensANewerDownload() throws Exception {
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_update).performClick();
		// The first check finds no newer release and answers with a toast.
		waitForToast("您的客户端已经是最新版本了！");

		Map<String, String> release = new LinkedHashMap<String, String>();
		release.put("os", "android");
		release.put("version", "3.1");
		release.put("downloadurl", "http://www.download.example/tyjmt-3.1.apk");
		// A release above V3.0 makes the next check start ACTION_VIEW on its download address.
		server.store().addRecord("release", release);
		more.findViewById(R.id.btn_update).performClick();
		waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.download.example/tyjmt-3.1.apk", view.getDataString());
	}

	@Test
	public void aThreePartReleaseCountsAsNewer() throws Exception {
		// Every release record is changed to 3.0.1, which is taken as newer than V3.0 although its
		// first two parts are equal.
		server.store().updateRecords("release", m -> true, Store.fields("version", "3.0.1"));
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_update).performClick();
		waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
		assertEquals("http://www.download.example/tyjmt.apk", shadowOf(more).getNextStartedActivity().getDataString());
	}

	@Test
	public void recommendSharesTheSitesText() throws Exception {
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_hytj).performClick();
		// Recommend wraps a share intent in a chooser; its text is the server's share3 info.
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(server.store().info("share3"), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void instructionsAndVersionShowTheirTexts() throws Exception {
		Activity more = more(home(1, "gzjd_13900139000", "jdw123456"));
		more.findViewById(R.id.btn_shuoming).performClick();
		Activity directions = next(more);
		// The instructions text is only checked to be longer than 32 characters.
		assertTrue(((TextView) directions.findViewById(R.id.directions)).getText().length() > 32);
		more.findViewById(R.id.btn_version).performClick();
		Activity intro = next(more);
		// The version title is the app name followed by V3.0.
		assertEquals(more.getString(R.string.app_name) + " V3.0",
				((TextView) intro.findViewById(R.id.introduce_title)).getText().toString());
		assertEquals(more.getString(R.string.introduce_tip),
				((TextView) intro.findViewById(R.id.introduce)).getText().toString());
	}

	@Test
	public void aNonRealNameUserOpensHowToGetARealNameAccount() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		// Tile 2 opens a screen whose booking button asks a non-real-name user first.
		tapTile(home, 2);
		Activity area = next(home);
		area.findViewById(R.id.sfzywyysq).performClick();
		// The negative button opens the help page in a WebView instead of the booking.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity page = next(area);
		assertEquals("http://www.registry.example/cgs/html/help/register.html",
				shadowOf((WebView) page.findViewById(R.id.browser)).getLastLoadedUrl());
	}

	@Test
	public void aDataPackIsOrderedBySms() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		ServiceController<SmsService> sms = smsService();
		// Tile 7 opens the business list; performItemClick takes a flat position, so child 1 of
		// group 0 is converted first.
		tapTile(home, 7);
		Activity business = next(home);
		ExpandableListView list = (ExpandableListView) business.findViewById(R.id.businessdo);
		int mini = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		list.performItemClick(null, mini, mini);
		Activity flow = next(business);
		// The cheaper pack's button opens a confirm dialog; its submit button sends the order text
		// by SMS.
		flow.findViewById(R.id.buylessbtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
		// The service sends on its own thread, so the test waits for the message to appear.
		waitUntil(() -> radio.getLastSentTextMessageParams() != null);
		assertEquals("10001740", radio.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("KTLL20", radio.getLastSentTextMessageParams().getText());
		// Firing the sent intent with RESULT_OK stands for the carrier's acknowledgement, which
		// gives the success toast.
		radio.getLastSentTextMessageParams().getSentIntent().send(flow, Activity.RESULT_OK, null);
		waitForToast("发送成功");
		sms.destroy();
	}

	@Test
	public void aMessageOfTwoPiecesGoesOutInItsOrder() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		ServiceController<SmsService> sms = smsService();
		SmsRequestData data = new SmsRequestData();
		data.setPhonenumber("10001740");
		// Two pieces for one number must go out as two messages, the second only after the first
		// is acknowledged.
		data.setSmsList(List.of("KTLL", "20"));
		SmsRequestWraper wraper = new SmsRequestWraper();
		wraper.getDataList().add(data);
		new SmsRequestSender(home).sendRequstData(wraper);
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
		waitUntil(() -> radio.getLastSentTextMessageParams() != null);
		// Only the first piece is out before its sent intent fires.
		assertEquals("KTLL", radio.getLastSentTextMessageParams().getText());
		radio.getLastSentTextMessageParams().getSentIntent().send(home, Activity.RESULT_OK, null);
		// After the acknowledgement the service sends the second piece.
		waitUntil(() -> "20".equals(radio.getLastSentTextMessageParams().getText()));
		sms.destroy();
	}
}
