/*
 * Covers the traffic-notice screens reached from home tile 4, and the police news and Weibo
 * viewers they open. The @Before method logs in and leaves the notice screen in `notices` for
 * every test. Headline and list data come from the backend server, so each check waits until rows
 * or titles are filled. Sharing is checked through the chooser intent that was started, whose
 * EXTRA_INTENT holds the ACTION_SEND with the text. last and server.url from BackendJobTest let
 * tests read the parameters of the latest request and fetch the pages the server serves.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.shownTexts;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.text;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.NewsJiaoGuanActivity;
import norrira.tyjmt.activity.NewsWebActivity;
import norrira.tyjmt.activity.TrafficAnnou1Activity;
import norrira.tyjmt.activity.TrafficAnnou2Activity;
import norrira.tyjmt.activity.TrafficAnnouActivity;
import norrira.tyjmt.activity.TrafficAnnouMainActivity;
import norrira.tyjmt.activity.TrafficStatusActivity;
import norrira.tyjmt.activity.TrafficStatusInfoDetailActivity;
import norrira.tyjmt.activity.TrafficTalkActivity;

/** Traffic notices (tile 4), police news and the police Weibo viewer. */
@RunWith(RobolectricTestRunner.class)
public class NoticeNewsJobsTest extends BackendJobTest {

	/**
	 * Set fresh before each test by openNotices, so no test inherits another's navigation.
	 */
	private TrafficStatusActivity notices;

	@Before
	public void openNotices() throws Exception {
		MainActivity home = AppHarness.home(0, "440106198503121237", "cgs123456");
		tapTile(home, 4);
		notices = next(home, TrafficStatusActivity.class);
	}

	@Test
	public void headlinesOpenTheirDetailAndRoadSharingOffersItsText() throws Exception {
		// The headlines load in the background, so the wait ends once the first title has text.
		waitUntil(() -> text(notices, R.id.title1).length() > 0);
		assertEquals("交警部门开展夏季交通安全整治行动", text(notices, R.id.title1));
		assertEquals("2014-06-05", text(notices, R.id.time1));
		assertEquals("广州大道北往市区方向车流量大", text(notices, R.id.title2));

		notices.findViewById(R.id.ll1).performClick();
		TrafficStatusInfoDetailActivity detail = next(notices, TrafficStatusInfoDetailActivity.class);
		assertEquals("交警部门开展夏季交通安全整治行动", text(detail, R.id.title));
		assertEquals("2014-06-05 09:20:00", text(detail, R.id.time));
		assertEquals("即日起全市开展为期三个月的交通安全整治行动。", text(detail, R.id.content));
		// The action area becomes visible only after the detail screen finishes its own loading.
		waitUntil(() -> detail.findViewById(R.id.actiondocontent).getVisibility() == View.VISIBLE);

		notices.findViewById(R.id.tratalkbtn).performClick();
		// The share button starts a chooser, and the ACTION_SEND intent carrying the text sits
		// inside it as EXTRA_INTENT.
		Intent share = shadowOf(notices).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("#警民通-交通路况#@广州交警 @广州公安@广州出入境@广州户政", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void trafficControlListsItsNoticesAndOpensOne() throws Exception {
		notices.findViewById(R.id.tranewbtn).performClick();
		TrafficAnnouActivity control = next(notices, TrafficAnnouActivity.class);
		ListView list = (ListView) control.findViewById(R.id.lvnews);
		// Waits for exactly two laid-out rows, the number of traffic-control notices the server
		// returns.
		waitUntil(() -> list.getChildCount() == 2);
		assertTrue(shownTexts(list).contains("黄埔大道部分路段夜间施工临时封闭"));
		assertTrue(shownTexts(list).contains("海珠桥周末交通管制"));
		// The click goes to the row's inner group view, which carries its own listener, rather
		// than through the ListView.
		list.getChildAt(1).findViewById(R.id.llmaingroup).performClick();
		Intent detail = shadowOf(control).getNextStartedActivity();
		// Only the started intent is checked; the detail screen is not built here.
		assertEquals(TrafficStatusInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("本周六、日海珠桥禁止机动车通行。", detail.getStringExtra("content"));
	}

	/** a tab's screen, started with the intent its tab holds (TrafficAnnouMainActivity's tab contents) */
	private static ListView tabList(Activity tabs, Class<? extends Activity> type) throws Exception {
		// setup() runs the tab screen through create, start and resume with an intent aimed at it,
		// and the wait ends once its list has laid out at least one row.
		Activity tab = Robolectric.buildActivity(type, new Intent(tabs, type)).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.lvnews);
		waitUntil(() -> list.getChildCount() > 0);
		return list;
	}

	@Test
	public void newsAndWeeklyTabsListTheirNotices() throws Exception {
		notices.findViewById(R.id.mapbtn).performClick();
		TrafficAnnouMainActivity tabs = next(notices, TrafficAnnouMainActivity.class);
		assertEquals("要闻速递", text(tabs, R.id.title));
		ListView news = tabList(tabs, TrafficAnnou1Activity.class);
		// shownTexts lists each headline followed by its time, which the list shows as the raw
		// timestamp with a trailing ".0".
		assertEquals(Arrays.asList("交警部门开展夏季交通安全整治行动", "2014-06-05 09:20:00.0", "广州新增一批电子警察",
				"2014-06-02 15:00:00.0"), shownTexts(news));
		// The row's context is its tab activity, so the started intent is read from that activity.
		news.performItemClick(news.getChildAt(1), 1, 1);
		Intent detail = shadowOf((Activity) news.getContext()).getNextStartedActivity();
		assertEquals("全市新增电子警察设备五十套。", detail.getStringExtra("content"));

		// The next-page button switches the tab screen to its second tab and changes the shared
		// title.
		tabs.findViewById(R.id.nextpagebtn).performClick();
		assertEquals("安全周刊", text(tabs, R.id.title));
		ListView weekly = tabList(tabs, TrafficAnnou2Activity.class);
		assertEquals("雨天行车安全提示", shownTexts(weekly).get(0));
		// The weekly tab asks the server for road info with type 4, read from the latest such
		// request.
		assertEquals("4", last("jxt_road_info").param("type"));
	}

	@Test
	public void policeNewsOpensItsPageOrSaysThereIsNone() throws Exception {
		notices.findViewById(R.id.trabtn).performClick();
		NewsJiaoGuanActivity news = next(notices, NewsJiaoGuanActivity.class);
		ListView list = (ListView) news.findViewById(R.id.lvnews);
		waitUntil(() -> list.getChildCount() == 2);
		// The police-news list is requested with typeid 1.
		assertEquals("1", last("jxt_ganews").param("typeid"));

		list.getChildAt(1).findViewById(R.id.llmaingroup).performClick();
		// The second item has no page, so tapping it only shows a toast and starts nothing.
		assertEquals("暂无可查看内容", ShadowToast.getTextOfLatestToast());
		list.getChildAt(0).findViewById(R.id.llmaingroup).performClick();
		NewsWebActivity page = next(news, NewsWebActivity.class);
		assertEquals("交管新闻", text(page, R.id.tvtitle));
		String wap = shadowOf((WebView) page.findViewById(R.id.browser)).getLastLoadedUrl();
		// The loaded address must point at the test server, which is what lets the page be fetched
		// below.
		assertTrue(wap.startsWith(server.url()));
		// Fetches the page over HTTP with try-with-resources and decodes it as UTF-8 to check the
		// article text it serves.
		try (InputStream in = new URL(wap).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("交警发布端午节出行指引"));
		}
	}

	@Test
	public void weiboViewerLoadsEachAccountAndSharesItsText() throws Exception {
		notices.findViewById(R.id.policbtn).performClick();
		TrafficTalkActivity weibo = next(notices, TrafficTalkActivity.class);
		WebView web = (WebView) weibo.findViewById(R.id.browser);
		// The viewer opens on the same account page that the last button in the loop loads again.
		assertEquals("http://weibo.com/gzjd", shadowOf(web).getLastLoadedUrl());
		// buttons and pages are parallel arrays: clicking buttons[i] must load the page path at
		// pages[i].
		int[] buttons = { R.id.jiaojbtn, R.id.churbtn, R.id.huzbtn, R.id.gongabtn };
		String[] pages = { "gzjj2011", "gzcrj", "u/2645336122", "gzjd" };
		for (int i = 0; i < buttons.length; i++) {
			weibo.findViewById(buttons[i]).performClick();
			assertEquals("http://weibo.com/" + pages[i], shadowOf(web).getLastLoadedUrl());
		}
		weibo.findViewById(R.id.pubbtn).performClick();
		Intent share = shadowOf(weibo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the tag at the start of the share text is checked.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("#警民通-交通路况#"));
	}
}
