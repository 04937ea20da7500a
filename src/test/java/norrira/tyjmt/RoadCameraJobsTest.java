/*
 * Exercises the road camera screen opened from home tile 5, its sketch-map gallery, and camera
 * favourites kept in the personal centre, all against the test server after a login before each
 * test. Most tests start from cameras(), which waits for the first list so that later checks do
 * not race the initial load. One test calls MyUtil.releaseBitmap directly on plain rows, without
 * any screen.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.shownTexts;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.started;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import norrira.tyjmt.activity.JianTuActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MyKeepActivity;
import norrira.tyjmt.activity.ShowPictureDealActivity;
import norrira.tyjmt.activity.TrafficRoadStatusZhuaPaiActivity;
import norrira.tyjmt.activity.UserHomePageActivity;
import norrira.tyjmt.util.MyUtil;

/** Road cameras (tile 5), their sketch maps and the favourite cameras of the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class RoadCameraJobsTest extends BackendJobTest {

	/**
	 * Set by logIn before each test; cameras() and the favourites test navigate from it.
	 */
	private MainActivity home;

	@Before
	public void logIn() throws Exception {
		home = AppHarness.home(0, "440106198503121237", "cgs123456");
	}

	/** the camera screen opened from its home tile, once its first list has arrived */
	private TrafficRoadStatusZhuaPaiActivity cameras() throws Exception {
		tapTile(home, 5);
		TrafficRoadStatusZhuaPaiActivity a = next(home, TrafficRoadStatusZhuaPaiActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lvzhuapai);
		// The search field and button sit inside the list and camera rows start at child 1, so
		// more than one child means at least one camera row has been laid out.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		return a;
	}


	@Test
	public void camerasByDistrictAndNameWithTheirPicturesAndAStar() throws Exception {
		TrafficRoadStatusZhuaPaiActivity a = cameras();
		ListView list = (ListView) a.findViewById(R.id.lvzhuapai);
		assertTrue(shownTexts(list).contains("天河路体育西路口"));
		// 黄埔大道天河北路口 is absent from the default list and appears only once spinner entry 3 is
		// chosen, which searches with type 天河.
		assertFalse(shownTexts(list).contains("黄埔大道天河北路口"));
		TextView marquee = (TextView) a.findViewById(R.id.mar);
		waitUntil(() -> "交警部门开展夏季交通安全整治行动".equals(marquee.getText().toString()));
		// the first row's picture, served by the stand-in, opens full screen
		View row = list.getChildAt(1);
		waitUntil(() -> row.findViewById(R.id.iv).getVisibility() == View.VISIBLE);
		row.findViewById(R.id.mainll).performClick();
		Intent full = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowPictureDealActivity.class.getName(), full.getComponent().getClassName());
		// The bitmap extra must be 160 pixels wide, which shows that the row's downloaded picture
		// is passed on in the intent.
		assertEquals(160, ((Bitmap) full.getParcelableExtra("bitmap")).getWidth());
		// share: the picture goes to the gallery and a chooser with the share1 text opens
		row.findViewById(R.id.fenxiang).performClick();
		// The started intent is a chooser; the share intent itself is carried in its EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在天河路体育西路口看到的路况"));

		((Spinner) a.findViewById(R.id.spspace)).setSelection(3);
		waitUntil(() -> shownTexts(list).contains("黄埔大道天河北路口"));
		assertEquals("天河", last("jxt_road_search").param("type"));
		((EditText) list.findViewById(R.id.roadname)).setText("中山");
		list.findViewById(R.id.searchbtn).performClick();
		waitUntil(() -> shownTexts(list).contains("中山七路人民路口"));
		assertTrue(shownTexts(list).contains("中山一路东风路口"));
		// the rows found get their pictures without a scroll
		waitUntil(() -> list.getChildAt(1).findViewById(R.id.iv).getVisibility() == View.VISIBLE);

		list.getChildAt(1).findViewById(R.id.collection).performClick();
		waitForToast("添加成功");
		// Starring row 1 after the 中山 search stores roadid 104 as the first road_fav record.
		assertEquals("104", server.store().records("road_fav").get(0).get("roadid"));
	}

	@Test
	public void anEmptyRoadNameSearchesNothing() throws Exception {
		TrafficRoadStatusZhuaPaiActivity a = cameras();
		int before = server.requests().size();
		a.findViewById(R.id.searchbtn).performClick();
		// No request is expected, so there is nothing to wait for; a fixed sleep plus draining the
		// looper gives a stray request time to arrive before the counts are compared.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, server.requests().size());
	}

	@Test
	public void refreshKeepsTheDefaultJunctions() throws Exception {
		TrafficRoadStatusZhuaPaiActivity a = cameras();
		int before = server.requests().size();
		a.findViewById(R.id.refleshbtn).performClick();
		waitUntil(() -> server.requests().size() > before);
		// Refresh searches again with type atv, the same as the default list.
		assertEquals("atv", last("jxt_road_search").param("type"));
	}

	@Test
	public void freeingFarPicturesKeepsTheirJunctions() {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 6; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("roadname", "路口" + i);
			row.put("bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
			rows.add(row);
		}
		// With 6 rows and 2 as the last argument, row 2 keeps its bitmap and row 5 loses its own,
		// while all six rows stay, so only pictures are dropped and every junction name remains.
		MyUtil.releaseBitmap(rows, false, 2);
		assertEquals(6, rows.size());
		assertNotNull(rows.get(2).get("bitmap"));
		assertNull(rows.get(5).get("bitmap"));
	}

	@Test
	public void sketchMapsOpenInTheGalleryAndRefresh() throws Exception {
		TrafficRoadStatusZhuaPaiActivity a = cameras();
		a.findViewById(R.id.infobtn).performClick();
		JianTuActivity maps = started(a, JianTuActivity.class);
		Gallery gallery = (Gallery) maps.findViewById(R.id.gallery);
		// The gallery starts with the server's three sketches; adding a fourth record and
		// refreshing must grow it to 4, which shows that refresh fetches again.
		assertEquals(3, gallery.getCount());
		waitUntil(() -> ((TextView) maps.findViewById(R.id.tv)).getText().length() > 0);
		// The caption joins the image name and its modified time in parentheses.
		assertEquals("天河路交通简图.jpg(2014-06-02 09:00:00)", ((TextView) maps.findViewById(R.id.tv)).getText().toString());
		waitUntil(() -> ((ImageView) gallery.getSelectedView().findViewById(R.id.lukuan)).getDrawable() != null);

		server.store().addRecord("road_sketch", Map.of("imageid", "4", "imagename", "新简图.jpg", "modified", "2014-06-06 09:00:00.0"));
		maps.findViewById(R.id.refleshbtn).performClick();
		waitUntil(() -> gallery.getCount() == 4);
	}

	@Test
	public void starredCamerasAreKeptInThePersonalCentreUntilDeleted() throws Exception {
		TrafficRoadStatusZhuaPaiActivity a = cameras();
		((ListView) a.findViewById(R.id.lvzhuapai)).getChildAt(1).findViewById(R.id.collection).performClick();
		waitForToast("添加成功");

		home.findViewById(R.id.iv_pagehome).performClick();
		Activity centre = next(home, UserHomePageActivity.class);
		centre.findViewById(R.id.lksc).performClick();
		MyKeepActivity keep = next(centre, MyKeepActivity.class);
		ListView list = (ListView) keep.findViewById(R.id.lvcommonresult);
		// The favourites list loads asynchronously; exactly one row means only the camera just
		// starred.
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals("天河路体育西路口", ((TextView) list.getChildAt(0).findViewById(R.id.tvtitile)).getText().toString());
		waitUntil(() -> list.getChildAt(0).findViewById(R.id.iv_image).getVisibility() == View.VISIBLE);

		list.getChildAt(0).findViewById(R.id.editbtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The delete confirmation names the camera in its title.
		assertEquals("确定要删除天河路体育西路口吗?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getChildCount() == 0);
		// Confirming removes the favourite from the list and from the server's road_fav records.
		assertTrue(server.store().records("road_fav").isEmpty());
	}
}
