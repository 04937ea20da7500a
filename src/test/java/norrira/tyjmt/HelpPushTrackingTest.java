/*
 * Covers three flows through the UI against the backend server: the help screens reached from
 * MainActivity's help icon, push messages that NotifyService fetches and announces with a
 * notification, and usage events cached in a file and posted when an alarm fires. Each test logs
 * in first, then follows the started intents, services, notifications and alarms that Robolectric
 * records. The push and tracking tests also read the app's TyjxtDb and files directly.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.home;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.tapRow;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MyJKCountActivity;
import norrira.tyjmt.activity.UserHelpJG;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.dao.TyjxtDb;
import norrira.tyjmt.services.NotifyService;

/** The service guide, push messages and usage tracking, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelpPushTrackingTest extends BackendJobTest {

	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, String>> rows(Intent list) {
		// The search result rows travel in the started intent as a serializable list under
		// searchlist; the cast is unchecked.
		return (ArrayList<HashMap<String, String>>) list.getSerializableExtra("searchlist");
	}

	@Test
	public void theServiceGuideListsCategoriesArticlesAndSearchResults() throws Exception {
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		home.findViewById(R.id.iv_help).performClick();
		Activity services = next(home);
		// the first tab (交管业务) hosts UserHelpJG
		TabHost tabs = (TabHost) services.findViewById(android.R.id.tabhost);
		// The tab's content is an intent, so its activity is built straight from that intent
		// rather than through the TabHost.
		Intent tab = shadowOf(shadowOf(tabs).getSpecByTag("tab1")).getContentAsIntent();
		Activity jg = Robolectric.buildActivity(UserHelpJG.class, tab).setup().get();
		ListView categories = (ListView) jg.findViewById(R.id.search_ListView);
		// The categories load by request, so the wait needs both the adapter to be set and two
		// rows to have arrived.
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);

		EditText search = (EditText) jg.findViewById(R.id.searchText);
		jg.findViewById(R.id.searchBtn).performClick();
		// An empty search marks the field with an error and sends no jxt_help_search request.
		assertEquals("请输入搜索内容!", search.getError().toString());
		assertFalse(sent("jxt_help_search"));

		// The row's llmaingroup view carries the click listener, so the click goes through tapRow.
		tapRow(categories, 0, R.id.llmaingroup);
		waitUntil(() -> shadowOf(jg).peekNextStartedActivity() != null);
		Activity articles = next(jg);
		assertEquals("交管业务", ((TextView) articles.findViewById(R.id.tv_title1)).getText().toString());
		assertEquals("机动车业务", ((TextView) articles.findViewById(R.id.tv_title2)).getText().toString());
		ListView list = (ListView) articles.findViewById(R.id.search_ListView);
		// Two articles are expected for the first category, straight after setup.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 0, R.id.llmaingroup);
		Activity page = next(articles);
		// The article page loads from the server's url, so help pages come from the same host the
		// app was pointed at.
		assertEquals(server.url() + "/help/1101.html",
				shadowOf((WebView) page.findViewById(R.id.help_browser)).getLastLoadedUrl());

		search.setText("驾驶证");
		shadowOf(jg).setCurrentFocus(search); // the user is typing in it
		// With text typed, the search is sent, and its answer starts the results screen.
		jg.findViewById(R.id.searchBtn).performClick();
		waitUntil(() -> shadowOf(jg).peekNextStartedActivity() != null);
		// The title and the rows are read from the started intent; the results screen itself is
		// never built.
		Intent found = shadowOf(jg).getNextStartedActivity();
		assertEquals("驾驶证", found.getStringExtra("title2"));
		assertEquals(1, rows(found).size());
		assertEquals("驾驶证期满换证", rows(found).get(0).get("title"));
	}

	@Test
	public void pushMessagesAreNotifiedListedReadAndDeleted() throws Exception {
		// Logging in starts NotifyService; its intent is taken from the recorded started services.
		AppHarness.logIn(0, "440106198503121237", "cgs123456");
		android.app.Application app = RuntimeEnvironment.getApplication();
		ServiceController<NotifyService> service = Robolectric
				.buildService(NotifyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The push messages come from a request, so the test waits for the first notification.
		waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's PendingIntent holds the intent that opens the message list; the
		// screen class is read from it instead of being named in the test.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		service.destroy();

		Activity noti = Robolectric.buildActivity(
				Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
		ListView list = (ListView) noti.findViewById(R.id.search_ListView);
		assertEquals(3, list.getAdapter().getCount()); // the heading and two messages
		// Position 1 is the first message, just below the heading row.
		list.performItemClick(null, 1, 1);
		assertEquals("车辆违法提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		TyjxtDb db = new TyjxtDb(app).open();
		// Opening a message marks it read in the local database before any button is pressed.
		assertEquals("Y", db.getPushList("").get(0).get("isread"));
		// The positive button deletes the open message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		List<HashMap<String, String>> left = db.getPushList("");
		db.close();
		assertEquals(1, left.size());
		// Only the other message is left.
		assertEquals("1002", left.get(0).get("logid"));
	}

	@Test
	public void theLoginScreensEndKeepsTheUploadAlarmOfHome() throws Exception {
		// The controller is kept so that the login screen's destroy can be run later.
		ActivityController<LoginActivity> start = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = start.get();
		((TextView) login.findViewById(R.id.counttype)).setText(Consts.acountValues[1]);
		((EditText) login.findViewById(R.id.tv_phone)).setText("gzjd_13900139000");
		((EditText) login.findViewById(R.id.tv_password)).setText("jdw123456");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity home = next(login);
		start.destroy(); // it finished itself on opening home
		// home's alarm still posts the login's cached events
		File cache = new File(home.getFilesDir(), "ubtracker_cache_" + home.getPackageName());
		// Tracked events are written to a cache file in the files directory, named after the
		// package; its appearance means events were recorded.
		waitUntil(() -> cache.exists());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		// Firing the next scheduled alarm runs the upload at once; the file is gone once the
		// events are posted.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		waitUntil(() -> !cache.exists());
		// At least one maidian record reached the server, although the screen that recorded it has
		// been destroyed.
		assertFalse(server.store().records("maidian").isEmpty());
	}

	@Test
	public void trackedEventsArePostedByTheAlarmAndTheCacheIsDeleted() throws Exception {
		// The model name is set before login, so the events carry it as their device.
		ShadowBuild.setModel("华为 Mate");
		MainActivity home = home(1, "gzjd_13900139000", "jdw123456");
		home.findViewById(R.id.iv_pagehome).performClick();
		Activity centre = next(home);
		centre.findViewById(R.id.jfzh).performClick();
		// jfzh opens the account screen; pausing it ends its tracked visit, so the event gets
		// ended_at.
		Robolectric.buildActivity(MyJKCountActivity.class, shadowOf(centre).getNextStartedActivity()).setup().pause();

		File cache = new File(home.getFilesDir(), "ubtracker_cache_" + home.getPackageName());
		waitUntil(() -> cache.exists());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		waitUntil(() -> !cache.exists());
		Map<String, String> event = null;
		// If several events share the key, the last one found is checked.
		for (Map<String, String> e : server.store().records("maidian")) {
			if ("jfzh_jmt".equals(e.get("event_key"))) {
				event = e;
			}
		}
		assertNotNull(event);
		// Events name the app's package as appid.
		assertEquals("norrira.tyjmt", event.get("appid"));
		assertNotNull(event.get("ended_at"));
		assertEquals("华为 Mate", event.get("device"));
	}
}
