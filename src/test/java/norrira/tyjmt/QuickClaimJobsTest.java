/*
 * Drives the quick claim flow through Robolectric. It logs in, opens the claim screen from the
 * traffic hub, attaches two camera photos and lets the screen fill in the address for the
 * position, then submits. It then checks the report the server recorded and what the result, map
 * and hotline screens show. Geocoder is shadowed so that every position resolves to one fixed
 * address. The helpers build on each other: claimScreen opens the screen, takePhoto answers the
 * camera intent, and claim chains both, submits, and returns the result screen.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.placeDevice;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;

import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.TraBusinessQuickyPayActivity;
import norrira.tyjmt.activity.TraBusinessQuickyPayCompanyActivity;
import norrira.tyjmt.activity.TraBusinessQuickyPayResultActivity;
import norrira.tyjmt.activity.TrafficBusinessActivity;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;
import norrira.tyjmt.activity.mapbaidu.ReportOverlay;

/**
 * 快速理赔 from the traffic hub: two photos and the position from the location stand-in, the
 * upload and its result, the nearby claim points on the map, and the insurers' hotlines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuickClaimJobsTest.CityGeocoder.class)
public class QuickClaimJobsTest extends BackendJobTest {
	/**
	 * Shared by the shadow and the assertions: both the screen's position field and the stored
	 * report must carry exactly this line.
	 */
	static final String ADDRESS = "广州市越秀区中山五路219号";

	/** the device's geocoder: every position in town has this address */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Static, so Geocoder.isPresent() answers true for the whole run, whatever the emulated
		 * device reports.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, ADDRESS);
			return Collections.singletonList(a);
		}
	}

	@Before
	public void mountStorageAndPlaceDevice() {
		// Runs before every test, so each claim starts with storage mounted and the device at
		// 23.1291, 113.2644; that latitude is what the stored report is later checked against.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		placeDevice(23.1291, 113.2644);
	}

	/**
	 * Wraps AppHarness.next and then drains the main looper, so work the new screen posted while
	 * starting has run before the caller reads its views.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		T a = AppHarness.next(from, screen);
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** logs in as 陈志明 and opens 快速理赔 from the traffic hub */
	private TraBusinessQuickyPayActivity claimScreen() throws Exception {
		MainActivity main = AppHarness.home(0, "440106198503121237", "cgs123456");
		tapTile(main, 0);
		TrafficBusinessActivity hub = next(main, TrafficBusinessActivity.class);
		hub.findViewById(R.id.iv_quickpay).performClick();
		return next(hub, TraBusinessQuickyPayActivity.class);
	}

	/** taps the photo, picks 拍照 and hands back the camera's picture */
	private static void takePhoto(Activity screen, int photo) {
		screen.findViewById(photo).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the choice dialog starts the camera; the camera intent is then answered
		// directly with a 40x30 bitmap in the data extra, the way a camera returns a thumbnail.
		shadowOf(choice).clickOnItem(0);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF336699);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	/** two photos, the position, 提交报案: the result screen */
	private TraBusinessQuickyPayResultActivity claim() throws Exception {
		TraBusinessQuickyPayActivity screen = claimScreen();
		takePhoto(screen, R.id.ivimagename1);
		takePhoto(screen, R.id.ivimagename2);
		assertEquals(ADDRESS, ((TextView) screen.findViewById(R.id.etwdposition)).getText().toString());
		screen.findViewById(R.id.next).performClick();
		// Submitting works in the background, so the test polls until the screen has started its
		// next activity instead of reading it at once.
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, TraBusinessQuickyPayResultActivity.class);
	}

	@Test
	public void aClaimWithTwoPhotosAndThePositionIsReportedWithItsNumberAndPassCode() throws Exception {
		TraBusinessQuickyPayResultActivity result = claim();
		List<Map<String, String>> reports = server.store().records("lpba");
		assertEquals(1, reports.size());
		Map<String, String> report = reports.get(0);
		assertEquals(ADDRESS, report.get("address"));
		assertEquals("23.1291", report.get("latitude"));
		// Each photo only has to be non-empty; the uploaded content is not compared.
		assertTrue(report.get("photo0").length() > 0 && report.get("photo1").length() > 0);
		String shown = ((TextView) result.findViewById(R.id.tvshow)).getText().toString();
		// The shown text must contain the report number and pass code the server stored, which
		// ties the screen to that exact record; on failure the assertion message is the shown
		// text.
		assertTrue(shown, shown.contains("报案编号为:" + report.get("reportno") + ",密码:" + report.get("passcode")));
	}

	@Test
	public void aClaimWithOnePhotoIsRefusedOnTheScreenAndNothingIsSent() throws Exception {
		TraBusinessQuickyPayActivity screen = claimScreen();
		takePhoto(screen, R.id.ivimagename1);
		screen.findViewById(R.id.next).performClick();
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
		// The refusal comes before any request: sent being false shows that no jxt_quick_pay_new3
		// call reached the server.
		assertFalse(sent("jxt_quick_pay_new3"));
	}

	@Test
	public void theNearbyClaimPointsShowOnTheMapNearestFirst() throws Exception {
		TraBusinessQuickyPayResultActivity result = claim();
		result.findViewById(R.id.next).performClick();
		waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
		// The list is read with peek, which leaves the intent queued for next to consume and open
		// the map screen.
		List<?> found = (List<?>) shadowOf(result).peekNextStartedActivity().getSerializableExtra("reportlist");
		PoiSearchActivity map = next(result, PoiSearchActivity.class);
		// the three points within 20 km of the accident, nearest first; 番禺 and 从化 lie farther
		assertEquals(3, found.size());
		assertEquals("越秀快速理赔服务中心", ((Map<?, ?>) found.get(0)).get("name"));
		List<Overlay> layers = ((MapView) map.findViewById(R.id.bmapView)).getOverlays();
		// The map can hold other overlays, so the claim points are found by type; get() throws if
		// none was added.
		ReportOverlay points = (ReportOverlay) layers.stream().filter(o -> o instanceof ReportOverlay).findFirst().get();
		assertEquals(3, points.size());
		// a tapped marker lists the points with their phones
		points.onTap(0);
		ListView shown = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvposition);
		assertEquals(3, shown.getAdapter().getCount());
	}

	@Test
	public void theHotlineScreenDialsTheInsurer() throws Exception {
		TraBusinessQuickyPayResultActivity result = claim();
		result.findViewById(R.id.dhcx).performClick();
		TraBusinessQuickyPayCompanyActivity hotlines = next(result, TraBusinessQuickyPayCompanyActivity.class);
		hotlines.findViewById(R.id.pacx).performClick();
		// The hotline tap starts ACTION_CALL straight away with a tel: URI, not a dialer view.
		Intent call = shadowOf(hotlines).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-0000", call.getDataString());
	}
}
