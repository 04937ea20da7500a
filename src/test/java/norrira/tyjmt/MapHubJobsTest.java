/*
 * Exercises the screens reached from home tiles 6, 7 and 8 and from the help tab. These are the
 * map's arc-menu layers, my-location, route and keyword searches, the office finder's district
 * filter, and the holiday-travel and convenience hubs that hand off to web pages or installed
 * apps. A logged-in home is built before each test. tile and next open a tile's screen, arc picks
 * a map menu item by child index, and tapCentre fires a tap on the marker the map was just centred
 * on. viewed reads back ACTION_VIEW intents, and child clicks expandable-list children by flat
 * position.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.installApp;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.placeDevice;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.MapView;

import norrira.tyjmt.activity.AddressSearchActivity;
import norrira.tyjmt.activity.ChuYunActivity;
import norrira.tyjmt.activity.DxyhActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.OtherBusinessActivity;
import norrira.tyjmt.activity.UserHelpJG;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;

/** The road map (tile 8), the office finder and the holiday-travel and convenience hubs. */
@RunWith(RobolectricTestRunner.class)
public class MapHubJobsTest extends BackendJobTest {

	/**
	 * A fresh home for each test, built by logIn before every test, so each test starts logged in
	 * with account type 0.
	 */
	private MainActivity home;

	@Before
	public void logIn() throws Exception {
		home = AppHarness.home(0, "440106198503121237", "cgs123456");
	}

	/** the screen a home tile opens */
	private <T extends Activity> T tile(int n, Class<T> type) {
		// The tap queues an activity start on home; next turns that intent into a running screen
		// of the expected type.
		tapTile(home, n);
		return next(home, type);
	}

	/** opens the map's arc menu and picks its item */
	private static void arc(Activity map, int item) {
		// The control layout is clicked first to open the menu. item is a child index of
		// item_layout, so reordering the menu changes what every caller picks.
		map.findViewById(R.id.control_layout).performClick();
		((ViewGroup) map.findViewById(R.id.item_layout)).getChildAt(item).performClick();
	}

	/** a finger tap just above the map's centre, where the marker it is centred on stands */
	private static void tapCentre(MapView map) {
		// Subtracting 3 from y moves the tap up from the exact centre; on a 480x800 view it lands
		// at (240, 397).
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 3;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point read as a single tap, not a drag or a
		// long press.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mapLayersShowEPoliceAndPhotoPointsAndTraffic() throws Exception {
		PoiSearchActivity map = tile(8, PoiSearchActivity.class);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		arc(map, 0);
		// Item 0 loads its layer asynchronously; two overlays mean it has arrived before the
		// centre tap.
		waitUntil(() -> view.getOverlays().size() == 2);
		tapCentre(view);
		assertEquals("天河路岗顶路口", ShadowToast.getTextOfLatestToast());

		arc(map, 1);
		// Item 1 swaps to a single overlay and recentres the map. Waiting on the longitude as well
		// makes the tap land on the new marker, not on the old layer. 113321800 is 113.3218
		// degrees in the millionths of a degree that getLongitudeE6 reports.
		waitUntil(() -> view.getOverlays().size() == 1 && view.getMapCenter().getLongitudeE6() == 113321800);
		tapCentre(view);
		Dialog photo = ShadowDialog.getLatestDialog();
		assertEquals("天河路体育西路口", ((TextView) photo.findViewById(R.id.title)).getText().toString());
		// The photo dialog fills its content later, so the test waits for that view to become
		// visible.
		waitUntil(() -> photo.findViewById(R.id.actiondocontent).getVisibility() == View.VISIBLE);

		arc(map, 2);
		// Item 2 switches traffic on synchronously, so no wait is needed before reading the toast.
		assertTrue(view.isTraffic());
		assertEquals("实时路况已打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myLocationCentresTheMapAndSearchesAnswerNoResult() throws Exception {
		// The device position is set before the map opens so that item 5 can centre on it; 23.1291
		// degrees reads back as 23129100 in E6 units.
		placeDevice(23.1291, 113.2644);
		PoiSearchActivity map = tile(8, PoiSearchActivity.class);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		arc(map, 5);
		assertEquals(23129100, view.getMapCenter().getLatitudeE6());
		assertEquals(113264400, view.getMapCenter().getLongitudeE6());

		arc(map, 3);
		// The route panel is a popup window shown through the main looper, so the looper is idled
		// before the latest popup is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		View route = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		route.findViewById(R.id.btn_kjt_map_current_point1).performClick();
		((EditText) route.findViewById(R.id.et_kjt_route_end)).setText("广州火车站");
		route.findViewById(R.id.btn_kjt_search).performClick();
		// Searching before choosing a travel mode stops with this toast; choosing the car button
		// then lets the same search go out.
		assertEquals("请选择出行方式", ShadowToast.getTextOfLatestToast());
		route.findViewById(R.id.rb_kjt_route_car).performClick();
		route.findViewById(R.id.btn_kjt_search).performClick();
		waitForToast("抱歉，未找到相关结果");

		((EditText) map.findViewById(R.id.et_kjt_search)).setText("银行");
		// Reset clears the earlier no-result toast, so an identical old toast cannot satisfy the
		// wait for the keyword search.
		ShadowToast.reset();
		map.findViewById(R.id.iv_kjt_search).performClick();
		waitForToast("抱歉，未找到相关结果");
	}

	@Test
	public void officeFinderListsByDistrictAndShowsTheOfficesOnTheMap() throws Exception {
		home.findViewById(R.id.iv_help).performClick();
		// Consumes the start queued by the help button so it does not linger in the queue; the
		// help screen is built directly below.
		shadowOf(home).getNextStartedActivity();
		// the first tab of ServicesActivity, with the intent its tab holds
		Activity help = Robolectric.buildActivity(UserHelpJG.class, new Intent(home, UserHelpJG.class)).setup().get();
		help.findViewById(R.id.bsdt).performClick();
		Intent search = shadowOf(help).getNextStartedActivity();
		// The office list screen is built from this same intent, so its type extra reaches that
		// screen unchanged.
		assertEquals("jg", search.getStringExtra("type"));
		AddressSearchActivity offices = Robolectric.buildActivity(AddressSearchActivity.class, search).setup().get();
		ListView list = (ListView) offices.findViewById(R.id.listview);
		// The list shows three rows at first. Choosing the second district narrows it to one row
		// and sends that district's name as the area parameter of the last jxt_addr_search
		// request.
		waitUntil(() -> list.getChildCount() == 3);

		((Spinner) offices.findViewById(R.id.area)).setSelection(1);
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals("天河区", last("jxt_addr_search").param("area"));
		// Clicking a row opens a dialog with that office's address rather than a new screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog row = ShadowDialog.getLatestDialog();
		assertEquals("广州市天河区中山大道西100号", ((TextView) row.findViewById(R.id.address)).getText().toString());

		// The nearby button opens the map centred on the office, so a centre tap hits its marker
		// and shows the office's name.
		offices.findViewById(R.id.nearbtn).performClick();
		PoiSearchActivity map = next(offices, PoiSearchActivity.class);
		tapCentre((MapView) map.findViewById(R.id.bmapView));
		assertEquals("天河车管分所", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}

	/** the web address the activity's last started ACTION_VIEW intent opens */
	private static String viewed(Activity a) {
		// getNextStartedActivity removes the intent from the queue, so successive calls read
		// starts in the order they happened; a missing start fails with a null here.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void holidayTravelEntriesOpenTheirAppOrItsDownload() throws Exception {
		ChuYunActivity travel = tile(6, ChuYunActivity.class);
		travel.findViewById(R.id.btn_train).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the download offer posts the start to the main looper, so the looper is idled
		// before the intent is read.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.fala.cn/Railway20120827.apk", viewed(travel));
		travel.findViewById(R.id.btn_anquan).performClick();
		assertEquals("http://jingyan.baidu.com/z/aqcx/index.html", viewed(travel));
		travel.findViewById(R.id.btn_map).performClick();
		assertEquals(travel.getString(R.string.tianyidaohangurl), viewed(travel));

		// Once this package is installed, the weather button launches that app instead of a web
		// page, which the component's package name confirms.
		installApp("com.moji.mjweather");
		travel.findViewById(R.id.btn_tq).performClick();
		assertEquals("com.moji.mjweather", shadowOf(travel).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void convenienceEntriesOpenTheOffersPageAnAppOrAWebPage() throws Exception {
		OtherBusinessActivity hub = tile(7, OtherBusinessActivity.class);
		ExpandableListView list = (ExpandableListView) hub.findViewById(R.id.businessdo);
		child(list, 0, 0);
		DxyhActivity offers = next(hub, DxyhActivity.class);
		// The first child opens an in-app web page rather than an external view intent.
		assertEquals("http://203.0.113.10:8080/strain/youhui2.html",
				shadowOf((WebView) offers.findViewById(R.id.webView)).getLastLoadedUrl());
		child(list, 0, 2);
		assertEquals("https://www.gzemail.cn", viewed(hub));
		child(list, 0, 4);
		assertEquals(hub.getString(R.string.tianyikeyuntongurl), viewed(hub));
		// The same child (0, 4) opens a web address until the package is installed and then
		// launches the app, so the entry checks for the install on every click.
		installApp("com.trunk.ticket");
		child(list, 0, 4);
		assertEquals("com.trunk.ticket", shadowOf(hub).getNextStartedActivity().getComponent().getPackageName());
	}

	private static void child(ExpandableListView list, int group, int child) {
		// Group and child are packed into one long, then mapped to a flat row index that also
		// counts expanded groups' children; the row view is passed as null, and the flat index
		// serves as both position and id.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, flat, flat);
	}
}
