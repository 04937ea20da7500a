/*
 * Drives the new-car plate booking screens end to end under Robolectric and checks what each step
 * wrote by reading the test server's store. Every test starts in carForm, which signs in and walks
 * home screen, traffic hub and terms screen to the car form. From there, next builds each
 * following screen from the intent its predecessor started and idles the main looper so queued UI
 * work settles. pick and position choose spinner entries by their shown text, and pick waits for
 * the list to settle first. The tests cover a full booking with its reminder, a refused engine
 * number, and finding then cancelling an existing booking.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.pass;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.type;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.TrafficBusinessActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyBookTimeActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyConfirmActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyDetailActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyQueryActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyResultActivity;
import norrira.tyjmt.activity.xcsp.XcspApplyXYActivity;
import norrira.tyjmt.activity.xcsp.XcspQxYuYueActivity;
import norrira.tyjmt.activity.xcsp.XcspYuYueDetailActivity;

/**
 * 新车上牌预约 from the traffic hub: the car check, the owner's details with SMS code and photo,
 * the date, office and slot chosen from the stand-in's data, the booking and its reminder; and
 * 查询预约 → detail → cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarBookingJobsTest extends BackendJobTest {
	/**
	 * Serves both as the login account and as the owner's ID typed on the form; store lookups
	 * filter bookings and records by it.
	 */
	private static final String ACCOUNT = "440106198503121237";
	/**
	 * The detail screen must show this number, and the SMS code is read back from the store under
	 * it.
	 */
	private static final String PHONE = "13800138001";

	@Before
	public void mountStorage() {
		// Runs before each test, so every screen finds external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void idle() {
		// Runs the tasks already queued on the paused main looper, so posted UI work finishes
		// before the test reads any view.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** waits for the screen to start the next one, then builds that with the intent it started */
	private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		// The harness waits for the launch and builds the new screen from that intent; idling
		// afterwards lets the screen's own posted setup run.
		T a = AppHarness.started(from, screen);
		idle();
		return a;
	}

	/** logs in as 陈志明 and opens 新车上牌 from the traffic hub, past its terms */
	private XcspApplyActivity carForm() throws Exception {
		MainActivity main = AppHarness.home(0, ACCOUNT, "cgs123456");
		// The traffic tile is the home screen's first tile, index 0.
		tapTile(main, 0);
		TrafficBusinessActivity hub = next(main, TrafficBusinessActivity.class);
		hub.findViewById(R.id.iv_newcarapply).performClick();
		XcspApplyXYActivity terms = next(hub, XcspApplyXYActivity.class);
		terms.findViewById(R.id.nextbtn).performClick();
		// The car form opens only after the terms screen's next button is tapped.
		return next(terms, XcspApplyActivity.class);
	}

	/**
	 * picks the spinner's entry shown with that text (waiting for its list, and for every request
	 * under way: a spinner may report its selection twice, and a late answer rebuilds the list)
	 */
	private static void pick(Spinner spinner, String text) throws Exception {
		// Both conditions are polled together: the entry must be listed, and no dialog may still
		// be showing, since a request that is still running can rebuild the list and shift
		// positions.
		waitUntil(() -> position(spinner, text) >= 0 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// The position is looked up again after the wait rather than reused, because the list may
		// have been rebuilt meanwhile.
		spinner.setSelection(position(spinner, text));
		idle();
	}

	private static int position(Spinner spinner, String text) {
		// The adapter null check sits in the loop condition, so a spinner without an adapter yet
		// yields -1 instead of failing; each drop-down view is built fresh and compared by exact
		// text, and the first match wins.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			View v = spinner.getAdapter().getDropDownView(i, null, spinner);
			if (((TextView) v).getText().toString().equals(text))
				return i;
		}
		// -1 means the text is not listed, which pick's wait treats as not ready yet.
		return -1;
	}

	@Test
	public void aNewCarIsBookedThroughTheWholeChainAndShowsInMyBookings() throws Exception {
		XcspApplyActivity form = carForm();
		// The certificate number and plate are typed in lower case; the later checks expect them
		// upper-cased, both on the confirm screen and in the stored index.
		type(form, R.id.zxkczbhmet, "a00067890");
		type(form, R.id.zjhmet, ACCOUNT);
		type(form, R.id.lphmet, "al1234");
		type(form, R.id.fdjet, "3721");
		type(form, R.id.jdcplet, "1.5");
		form.findViewById(R.id.next).performClick();

		XcspApplyDetailActivity detail = next(form, XcspApplyDetailActivity.class);
		// The VIN and the owner's phone are not typed: the detail screen fills them from what the
		// server returned for this car.
		assertEquals("LSGPC54U6EF123456", ((TextView) detail.findViewById(R.id.clsbdmet)).getText().toString());
		assertEquals(PHONE, ((TextView) detail.findViewById(R.id.syrsjhmet)).getText().toString());
		detail.findViewById(R.id.yzmbtn).performClick();
		// The code is sent asynchronously, so the store is polled until a code exists for the
		// phone, and that same code is then typed in.
		waitUntil(() -> server.store().lastSmsCode(PHONE) != null);
		type(detail, R.id.yzm, server.store().lastSmsCode(PHONE));
		type(detail, R.id.yzbmet, "510620");
		detail.findViewById(R.id.sltu1btn).performClick();
		// The photo button opens a choice dialog; picking item 0 starts an activity for a result,
		// which is answered next with a 40 by 30 bitmap under the data extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", picture));
		detail.findViewById(R.id.next).performClick();

		XcspApplyBookTimeActivity time = next(detail, XcspApplyBookTimeActivity.class);
		// Date first, then district, then office, then slot: each pick waits for the list that the
		// previous choice loads.
		pick((Spinner) time.findViewById(R.id.spinner2), "2014-06-16");
		pick((Spinner) time.findViewById(R.id.spinner1), "越秀区");
		pick((Spinner) time.findViewById(R.id.spinner3), "东山分所");
		Spinner slots = (Spinner) time.findViewById(R.id.spinner4);
		// 李晓红's booking holds the one place of 10:30
		pick(slots, "09:00-10:30(可预约数:3)");
		// The full slot stays listed with a count of 0 rather than being dropped.
		assertTrue(position(slots, "10:30-12:00(可预约数:0)") >= 0);
		time.findViewById(R.id.nextbtn).performClick();

		// turned once before it is sent, the screen still has the photo
		XcspApplyConfirmActivity confirm = Robolectric.buildActivity(XcspApplyConfirmActivity.class,
				shadowOf(time).getNextStartedActivity()).setup().recreate().get();
		// The confirm screen shows the plate upper-cased with a one-character prefix.
		assertEquals("粤AL1234", ((TextView) confirm.findViewById(R.id.lphmet)).getText().toString());
		// The time shows without the count suffix that the slot list carried.
		assertEquals("09:00-10:30", ((TextView) confirm.findViewById(R.id.yysjet)).getText().toString());
		confirm.findViewById(R.id.nextbtn).performClick();

		XcspApplyResultActivity result = next(confirm, XcspApplyResultActivity.class);
		// The first booking stored under the account; its serial links the result text, the user
		// index record and the reminder.
		Map<String, String> booking = server.store().records("xcspyy", m -> ACCOUNT.equals(m.get("account"))).get(0);
		assertEquals("2014-06-16", booking.get("yyrq"));
		assertEquals("440100A01", booking.get("fsbh"));
		String shown = ((TextView) result.findViewById(R.id.tvcontent)).getText().toString();
		// The expected text is built from the stored record because the serial is generated by the
		// server.
		assertTrue(shown, shown.contains("预约2014-06-16 09:00~10:30，流水号:" + booking.get("yylsh") + "。请按预约时间到东山分所"));
		List<Map<String, String>> mine = server.store().records("userindex",
				m -> booking.get("yylsh").equals(m.get("string2")));
		// string6 joins the engine digits, the ID and the upper-cased certificate number with '#'.
		assertEquals("3721#" + ACCOUNT + "#A00067890", mine.get(0).get("string6"));

		result.findViewById(R.id.next).performClick();
		waitForToast("提醒添加成功");
		// Exactly one reminder may match the booking's serial, business type and add type; a
		// duplicate would fail the count.
		assertEquals(1, server.store().records("remind", m -> "xcsp".equals(m.get("yewutype"))
				&& booking.get("yylsh").equals(m.get("yewuno1")) && "交管业务".equals(m.get("addtype"))).size());
	}

	@Test
	public void aWrongEngineNumberIsRefusedWithTheStandInsMessage() throws Exception {
		XcspApplyActivity form = carForm();
		type(form, R.id.zxkczbhmet, "A00067890");
		type(form, R.id.zjhmet, ACCOUNT);
		type(form, R.id.lphmet, "AL1234");
		// These engine digits differ from the ones accepted in the full booking, so the server
		// refuses the car.
		type(form, R.id.fdjet, "3722");
		type(form, R.id.jdcplet, "1.5");
		form.findViewById(R.id.next).performClick();
		// The refusal arrives as an alert, whose message is polled until it matches.
		waitUntil(() -> "发动机号后4位不正确".equals(String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// peek leaves the started-activity queue untouched and shows that no next screen was
		// launched.
		assertTrue(shadowOf(form).peekNextStartedActivity() == null);
	}

	@Test
	public void aBookingFoundByItsCarIsCancelledFromItsDetail() throws Exception {
		XcspApplyActivity form = carForm();
		form.findViewById(R.id.cxyybtn).performClick();
		// The query button opens a popup window rather than a screen; its content view holds the
		// three search fields.
		View query = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) query.findViewById(R.id.zbhmet)).setText("a00054321");
		((EditText) query.findViewById(R.id.sfzet)).setText("440104199008152345");
		((EditText) query.findViewById(R.id.fdjhet)).setText("9012");
		query.findViewById(R.id.next).performClick();

		XcspApplyQueryActivity found = next(form, XcspApplyQueryActivity.class);
		ListView list = (ListView) found.findViewById(R.id.lvcommonresult);
		// Exactly one booking in the store matches the certificate number, ID and engine digits.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("地址:广州市越秀区东华东路600号",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvdz)).getText().toString());
		// A null view still fires the list's item click listener for row 0.
		list.performItemClick(null, 0, 0);
		XcspYuYueDetailActivity detail = next(found, XcspYuYueDetailActivity.class);
		assertEquals("地址:广州市越秀区东华东路600号", ((TextView) detail.findViewById(R.id.dztv)).getText().toString());
		assertEquals("预约状态:已预约", ((TextView) detail.findViewById(R.id.yysttv)).getText().toString());
		assertEquals("临牌号码:粤AL5678", ((TextView) detail.findViewById(R.id.lphmtv)).getText().toString());
		detail.findViewById(R.id.next).performClick();

		XcspQxYuYueActivity cancel = next(detail, XcspQxYuYueActivity.class);
		cancel.findViewById(R.id.next).performClick();
		// The cancel screen finishes only once the server has answered, so the test waits for
		// that.
		waitUntil(() -> cancel.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// Results go back down the stack in order, cancel to detail and then detail to list; after
		// that the list shows no rows.
		pass(detail, cancel);
		pass(found, detail);
		assertEquals(0, list.getAdapter().getCount());
		// Cancelling also removes the booking's index record from the store.
		assertTrue(server.store().records("userindex", m -> "440100140600502".equals(m.get("string2"))).isEmpty());
	}
}
