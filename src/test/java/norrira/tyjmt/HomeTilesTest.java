/*
 * Logs in with account type 0 and clicks each of MainActivity's nine gallery tiles in turn. For
 * each tile it checks that the started intent names the expected activity, and that this activity,
 * built from the intent, is still open after its lifecycle and posted work have run.
 */
package norrira.tyjmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import norrira.tyjmt.activity.ChuYunActivity;
import norrira.tyjmt.activity.HousesBusinessActivity;
import norrira.tyjmt.activity.ImmigrationBusinessActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.OtherBusinessActivity;
import norrira.tyjmt.activity.TrafficBusinessActivity;
import norrira.tyjmt.activity.TrafficRoadStatusZhuaPaiActivity;
import norrira.tyjmt.activity.TrafficStatusActivity;
import norrira.tyjmt.activity.dc.DuChaBusinessActivity;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;

/** The home screen's nine gallery tiles, after a real login, each open their area's first screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest extends BackendJobTest {

	@Test
	public void everyTileOpensItsArea() throws Exception {
		MainActivity home = AppHarness.home(0, "440106198503121237", "cgs123456");

		// Listed in tile order, so areas[tile] is the screen expected at the offset tile from the
		// first one shown.
		Class<?>[] areas = { TrafficBusinessActivity.class, ImmigrationBusinessActivity.class,
				HousesBusinessActivity.class, DuChaBusinessActivity.class, TrafficStatusActivity.class,
				TrafficRoadStatusZhuaPaiActivity.class, ChuYunActivity.class, OtherBusinessActivity.class,
				PoiSearchActivity.class };
		AdapterView<?> gallery = (AdapterView<?>) home.findViewById(R.id.Gallery01);
		// The first tile shown sits at a multiple of 9, so first + tile maps the tiles in order:
		// with the selection at 18, tile 4 is position 22.
		int first = gallery.getSelectedItemPosition();
		assertEquals(0, first % 9);
		for (int tile = 0; tile < 9; tile++) {
			gallery.performItemClick(null, first + tile, first + tile);
			// Taking the intent off the queue leaves it empty for the next tile.
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(areas[tile].getName(), opened.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity area = Robolectric.buildActivity((Class<Activity>) areas[tile], opened).setup().get();
			// Runs the work the area screen posted during setup, so a screen that closes itself
			// would show up as finishing.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertFalse(areas[tile].getSimpleName(), area.isFinishing());
		}
		// the map opens in its road-network mode
		gallery.performItemClick(null, first + 8, first + 8);
		assertEquals("lk", shadowOf(home).getNextStartedActivity().getStringExtra("lk"));
	}
}
