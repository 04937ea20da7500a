/*
 * Each test drives the real activities one at a time under Robolectric against a new backend
 * server, then checks the screens, the records the server stored and the requests it received.
 * Screens never start each other by themselves here: next waits for the started intent and builds
 * the target from it, and back hands a finished screen's result to its caller, so every hop in a
 * flow is one explicit call. The helpers form a chain: hub, row, terms, then licenceForm or car
 * and vehicleForm, then submitted, and each step assumes the one before has run. hub stores main,
 * and the tests that later go to the home page reuse it.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.settle;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MotorRulesCommonQueryActivity;
import norrira.tyjmt.activity.MyAddressCheckActivity;
import norrira.tyjmt.activity.MyRemindTab;
import norrira.tyjmt.activity.MyYuyueActivity;
import norrira.tyjmt.activity.QxJgYuYueActivity;
import norrira.tyjmt.activity.TraBusinessYearApplayChoiceActivity;
import norrira.tyjmt.activity.TraBusinessYearApplayChoiceSjdActivity;
import norrira.tyjmt.activity.TraBusinessYearApplayChoiceSjdDetailActivity;
import norrira.tyjmt.activity.TraBusinessYearApplayChoiceSjdResultActivity;
import norrira.tyjmt.activity.TraBusinessYearApplyActivity;
import norrira.tyjmt.activity.TrafficBusinessActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiBGJSRLXFSShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiBangDingCarActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCBLXSZShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCInfoActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCSLLSJSCHPActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJSZActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJSZBLShuRuActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiSuccessActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiXieYiActivity;
import norrira.tyjmt.activity.TrafficBusinessYearApplyXYActivity;
import norrira.tyjmt.activity.UserHomePageActivity;
import norrira.tyjmt.activity.YuYueDetailActivity;
import norrira.tyjmt.bean.TrafCllx;
import norrira.tyjmt.widget.ShowDatePickerActivity;

/**
 * 业务办理 from the traffic hub (the driving-licence and vehicle applications through their gates,
 * checks, forms and success screen, and its reminder) and 年审预约 with its place in 我的预约.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficBusinessJobsTest {
	/**
	 * The 实名 account's id number, which is also its login in hub, and the phone its SMS codes are
	 * read for.
	 */
	static final String CGS = "440106198503121237", PHONE = "13800138001";
	/** 王建国, owner of the large car 粤A6Q789 (trafficbusiness_seed.txt) */
	static final String WJG = "440111197802203456", WJG_PHONE = "13800138003";

	/**
	 * A new server for every test, started before it and stopped after it.
	 */
	private BackendServer server;
	/**
	 * Set by hub. Tests that go on to the home page after a flow use it, so hub must have run
	 * first; a second hub call in one test replaces it.
	 */
	private MainActivity main;

	@Before
	public void startBackend() throws Exception {
		server = AppHarness.startBackend();
		// External storage is reported as mounted before any screen is built, for the screens that
		// check its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so work that the screens posted is done before
		// the next check reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** waits for the screen to start the next one, then builds that with the intent it started */
	private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		// peekNextStartedActivity leaves the intent queued, so the wait does not consume it, and a
		// start that happens only after background work is still caught.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent from the queue, so a later call to next sees
		// the screen's following start and not this one again.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building the activity with the started intent hands its extras to the new screen. idle
		// then lets whatever the screen posted while starting up run.
		T a = Robolectric.buildActivity(screen, started).setup().get();
		idle();
		return a;
	}

	/** hands the finished screen's result back to the screen that started it */
	private static void back(Activity caller, Activity screen) throws Exception {
		// The result code and data are final only once the screen is finishing.
		waitUntil(() -> screen.isFinishing());
		// The screen's own starting intent lets Robolectric find the request code the caller used,
		// so the caller's onActivityResult receives that same code.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private static void type(Activity a, int field, String text) {
		((TextView) a.findViewById(field)).setText(text);
	}

	private static String text(Activity a, int field) {
		return ((TextView) a.findViewById(field)).getText().toString();
	}

	private static List<String> shown(Activity a) {
		// Idling first puts texts set by posted work into the list.
		idle();
		return AppHarness.shownTexts(a.getWindow().getDecorView());
	}

	/** taps the shown text (its clickable parent, or its row) */
	private static void tap(Activity a, String text) {
		// find returns the first TextView, depth first, whose trimmed text equals the given text
		// exactly. A miss fails with "not shown".
		View v = find(a.getWindow().getDecorView(), text);
		assertTrue("not shown: " + text, v != null);
		// Climbs from the text until it reaches a view with a click listener or a row whose parent
		// is an AdapterView. A clickable view inside a row is clicked itself, ahead of the row.
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			// For a row, its adapter position is passed as both position and id to the list's item
			// listener.
			int at = list.getPositionForView(v);
			list.performItemClick(v, at, at);
		}
		idle();
	}

	private static View find(View v, String text) {
		// The text is trimmed before comparing, so padding spaces in a label don't matter, but the
		// rest must match in full.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		// Children are searched in order, so when two views show the same text, the one earlier in
		// the tree wins.
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** taps the entry of the open choice dialog that shows that text */
	private static void choose(Activity form, int field, String text) {
		// The field's click must open an AlertDialog, and the latest dialog shown is taken to be
		// that one.
		form.findViewById(field).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = d.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// An item matches only when the adapter holds exactly that string, so the text must
			// equal the dialog's entry, not just begin it.
			if (text.equals(items.getItem(i))) {
				shadowOf(d).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no choice " + text);
	}

	/** picks the spinner's entry whose text starts so */
	private static void pick(Activity a, int spinner, String text) {
		Spinner s = (Spinner) a.findViewById(spinner);
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			// Each entry's drop-down view is built to read its shown label, so entries that are
			// objects rather than strings still match. startsWith accepts a prefix of the label.
			if (((TextView) s.getAdapter().getDropDownView(i, null, s)).getText().toString().startsWith(text)) {
				s.setSelection(i);
				// Idling lets work that the selection sets off on the looper finish before the
				// next pick relies on it.
				idle();
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	/** taps the photo field, picks 拍照 and hands back the camera's picture */
	private static void photo(Activity form, int field) {
		// Choosing 拍照 makes the form start the camera. That start is taken from the queue and
		// answered at once with RESULT_OK and a 40×30 bitmap under "data", the extra in which the
		// camera returns a thumbnail.
		choose(form, field, "拍照");
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", picture));
	}

	/** 获取验证码, then types the code the stand-in sent to the phone */
	private void code(Activity form, String phone) throws Exception {
		// Counting the sent messages first makes the wait end only on a new SMS, not on one sent
		// earlier in the test.
		int sent = server.store().sentSms().size();
		form.findViewById(R.id.yzmbtn).performClick();
		waitUntil(() -> server.store().sentSms().size() > sent);
		// lastSmsCode gives the code most recently sent to that phone, so the form receives the
		// fresh one.
		type(form, R.id.yzm, server.store().lastSmsCode(phone));
	}

	/** logs in (实名 or not) and opens the traffic hub */
	private TrafficBusinessActivity hub(int type, String account, String password) throws Exception {
		// Type 0 logs in as a 实名 account and type 1 as one without a real name, as the gate test
		// shows.
		main = Robolectric.buildActivity(MainActivity.class, AppHarness.logIn(type, account, password)).setup().get();
		AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.Gallery01);
		// The gallery's currently selected tile is clicked with no view, and that tile opens the
		// traffic hub.
		int first = gallery.getSelectedItemPosition();
		gallery.performItemClick(null, first, first);
		return next(main, TrafficBusinessActivity.class);
	}

	/** 业务办理, the 驾驶人 or 机动车 tab, and a tap on its row */
	private static TrafficBusinessBanLiActivity row(TrafficBusinessActivity hub, boolean vehicle, int row)
			throws Exception {
		// iv_address is the hub's 业务办理 button.
		hub.findViewById(R.id.iv_address).performClick();
		TrafficBusinessBanLiActivity banli = next(hub, TrafficBusinessBanLiActivity.class);
		// The driver tab is shown first. text2 switches to the vehicle tab, and idle lets the
		// tab's list refresh before a row is clicked.
		if (vehicle) {
			banli.findViewById(R.id.text2).performClick();
			idle();
		}
		((ListView) banli.findViewById(R.id.menu_list)).performItemClick(null, row, row);
		idle();
		return banli;
	}

	/** 陈志明's business of that row, past its terms */
	private TrafficBusinessBanLiXieYiActivity terms(boolean vehicle, int row) throws Exception {
		// Logs in with the 实名 account, which passes the gates.
		TrafficBusinessBanLiXieYiActivity terms = next(row(hub(0, CGS, "cgs123456"), vehicle, row),
				TrafficBusinessBanLiXieYiActivity.class);
		// The click only starts the next screen; callers pick that screen up with next.
		terms.findViewById(R.id.nextbtn).performClick();
		return terms;
	}

	/** 陈志明's licence business of that row, past its terms and the check of his licence: the form */
	private <T extends Activity> T licenceForm(int row, Class<T> form) throws Exception {
		TrafficBusinessBanLiJSZActivity licence = next(terms(false, row), TrafficBusinessBanLiJSZActivity.class);
		// The check screen must show 3分 and 正常 with ts hidden before the flow goes on.
		assertEquals("3分", text(licence, R.id.point));
		assertEquals("正常", text(licence, R.id.state));
		assertEquals(View.GONE, licence.findViewById(R.id.ts).getVisibility());
		licence.findViewById(R.id.nextbtn).performClick();
		return next(licence, form);
	}

	/** 陈志明's vehicle business of that row with his car: the car screen */
	private TrafficBusinessBanLiJDCActivity car(int row) throws Exception {
		TrafficBusinessBanLiXieYiActivity terms = terms(true, row);
		// The first bound car in the list is tapped.
		TrafficBusinessBanLiBangDingCarActivity cars = next(terms, TrafficBusinessBanLiBangDingCarActivity.class);
		((ListView) cars.findViewById(R.id.lvcommonresult)).performItemClick(null, 0, 0);
		return next(cars, TrafficBusinessBanLiJDCActivity.class);
	}

	/** past the check of 陈志明's car, which shows its type, inspection date and state: the form */
	private <T extends Activity> T vehicleForm(int row, Class<T> form) throws Exception {
		TrafficBusinessBanLiJDCActivity car = car(row);
		// The engine number field comes prefilled with 654321. Its last four digits, 4321, are
		// typed over it before the check.
		assertEquals("654321", text(car, R.id.engineno));
		type(car, R.id.engineno, "4321");
		car.findViewById(R.id.nextbtn).performClick();
		TrafficBusinessBanLiJDCInfoActivity info = next(car, TrafficBusinessBanLiJDCInfoActivity.class);
		// The info screen shows the car type, inspection date and state that the check returned.
		assertEquals("小型普通客车", text(info, R.id.cllx));
		assertEquals("2015-05-31", text(info, R.id.jyyxqz));
		assertEquals("正常", text(info, R.id.jdczt));
		info.findViewById(R.id.nextbtn).performClick();
		return next(info, form);
	}

	/** submits the form: the success screen shows the business number stored for the application */
	private Map<String, String> submit(Activity form, String name) throws Exception {
		return submitted(form, name).getValue();
	}

	private Map.Entry<TrafficBusinessBanLiSuccessActivity, Map<String, String>> submitted(Activity form, String name)
			throws Exception {
		// The form's nextbtn submits it, and the success screen receives the business number as
		// the "ywblh" extra.
		form.findViewById(R.id.nextbtn).performClick();
		TrafficBusinessBanLiSuccessActivity done = next(form, TrafficBusinessBanLiSuccessActivity.class);
		String ywblh = done.getIntent().getStringExtra("ywblh");
		// The shown message doubles as the assertion's failure text, so a mismatch reports what
		// was displayed.
		assertTrue(text(done, R.id.content1), text(done, R.id.content1).contains(name + "业务申请,您的业务办理号为:" + ywblh));
		// get(0) throws IndexOutOfBoundsException when no jgapply record has that applyno, so the
		// lookup itself asserts that the record exists.
		Map<String, String> app = server.store().records("jgapply", m -> ywblh.equals(m.get("applyno"))).get(0);
		assertEquals(name, app.get("biztype"));
		// A userindex record of type yewujg, holding the number in string2, must name the same
		// business in string5.
		assertEquals(name, server.store().records("userindex",
				m -> "yewujg".equals(m.get("type")) && ywblh.equals(m.get("string2"))).get(0).get("string5"));
		// Both are returned, so a test can carry on from the success screen or read the stored
		// application.
		return new java.util.AbstractMap.SimpleEntry<>(done, app);
	}

	private void contact(Activity form) {
		// The four contact fields, whose values the change tests later find in the licence and
		// vehicle records.
		type(form, R.id.gddh, "020-87654321");
		type(form, R.id.yddh, "13800138009");
		type(form, R.id.lxdz, "广州市天河区天河路200号");
		type(form, R.id.yzbm, "510620");
	}

	// ---------------------------------------------------------------- 驾驶人业务

	@Test
	public void aLostLicenceIsReplacedWithItsPhotoByPostToAnAddressFromMyAddresses() throws Exception {
		// Row 1 of the driver tab is the lost-licence replacement.
		TrafficBusinessBanLiJSZBLShuRuActivity form = licenceForm(1, TrafficBusinessBanLiJSZBLShuRuActivity.class);
		photo(form, R.id.tvjsrzp);
		type(form, R.id.etjsrzphzbh, "ZP2014050101");
		// The lost date is set in ShowDatePickerActivity. Confirming returns the date it shows
		// under "value", and that exact string must appear in the form and later in the request.
		form.findViewById(R.id.etjszdsrq).performClick();
		ShowDatePickerActivity date = next(form, ShowDatePickerActivity.class);
		date.findViewById(R.id.btn_datetime_sure).performClick();
		back(form, date);
		String lost = shadowOf(date).getResultIntent().getStringExtra("value");
		assertEquals(lost, text(form, R.id.etjszdsrq));
		choose(form, R.id.tvlqfs, "邮政送达");
		form.findViewById(R.id.ivsjrdz).performClick();
		MyAddressCheckActivity addresses = next(form, MyAddressCheckActivity.class);
		// The address list loads from the server, so the test waits until that address row is
		// shown.
		waitUntil(() -> shown(addresses).contains("地址:广州市越秀区解放北路8号"));
		tap(addresses, "地址:广州市越秀区解放北路8号");
		back(form, addresses);
		// Picking the address also fills its postal code into etsjryx.
		assertEquals("510030", text(form, R.id.etsjryx));
		code(form, PHONE);

		Map<String, String> app = submit(form, "补领驾驶证");
		assertEquals(CGS, app.get("sfzmhm"));
		// photos counts the pictures stored with the application: the one taken above.
		assertEquals("1", app.get("photos"));
		// The jxt_bljsz request carries both the picked date and the picked address.
		backend.Request sent = server.requests().stream().filter(r -> r.name.equals("jxt_bljsz")).findFirst().get();
		assertEquals(lost, sent.param("jszdsrq"));
		assertEquals("广州市越秀区解放北路8号", sent.param("address"));
	}

	@Test
	public void theDriversContactIsChangedWithoutAPhoto() throws Exception {
		// Row 8 of the driver tab changes the driver's contact details, and no photo field is
		// filled.
		TrafficBusinessBanLiBGJSRLXFSShuRuActivity form = licenceForm(8, TrafficBusinessBanLiBGJSRLXFSShuRuActivity.class);
		contact(form);
		code(form, PHONE);
		submit(form, "变更驾驶人联系方式");
		// The server writes the new mobile and address into the account's licence record.
		Map<String, String> licence = server.store().records("licence", m -> CGS.equals(m.get("sfzmhm"))).get(0);
		assertEquals("13800138009", licence.get("sjhm"));
		assertEquals("广州市天河区天河路200号", licence.get("lxdz"));
	}

	@Test
	public void aBodyConditionProofChecksTheLicenceForItsOwnBusiness() throws Exception {
		TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity form = licenceForm(7,
				TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.class);
		// The licence check names in yewutype the business it is made for.
		assertEquals("jxt_tjsttj", server.requests().stream().filter(r -> r.name.equals("jxt_if_jsz_req"))
				.findFirst().get().param("yewutype"));
		// The form receives the licence's yxqs in the server's date-time format.
		assertEquals("2010-03-12 00:00:00", form.getIntent().getStringExtra("yxqs"));
	}

	@Test
	public void theGatesStopAnAccountWithoutRealNameOrACar() throws Exception {
		// An account logged in with type 1 is stopped at the first driver row by a dialog whose
		// positive button offers a 实名 login.
		row(hub(1, "gzjd_13900139000", "jdw123456"), false, 0);
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户使用须知", shadowOf(gate).getTitle().toString());
		assertEquals("实名帐号登录", gate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// A 实名 account with no bound car is stopped on the vehicle tab, and the dialog's positive
		// button opens the car list. This second hub call replaces main.
		TrafficBusinessBanLiActivity banli = row(hub(0, "440104199008152345", "cgs654321"), true, 0);
		gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的帐号未绑定车辆信息，请到我的车辆中添加车辆信息", shadowOf(gate).getMessage().toString());
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(banli, MotorRulesCommonQueryActivity.class);
	}

	// ---------------------------------------------------------------- 机动车业务

	@Test
	public void aLostDrivingPermitIsReplacedForTheCheckedCarWithItsPhoto() throws Exception {
		// Row 0 of the vehicle tab replaces a lost driving permit.
		TrafficBusinessBanLiJDCBLXSZShuRuActivity form = vehicleForm(0, TrafficBusinessBanLiJDCBLXSZShuRuActivity.class);
		// tvblyy, tvhplx and tvlqfs each open a choice dialog, and choose needs the entry text to
		// match exactly.
		choose(form, R.id.tvblyy, "丢失");
		choose(form, R.id.tvhplx, "小型汽车");
		type(form, R.id.ethphm, "A12345");
		photo(form, R.id.tvjsrzp);
		choose(form, R.id.tvlqfs, "现场领取");
		code(form, PHONE);
		Map<String, String> app = submit(form, "补领机动车行驶证");
		// The plate typed on the form is the one the application stores.
		assertEquals("A12345", app.get("hphm"));
		assertEquals("1", app.get("photos"));
	}

	@Test
	public void theOwnersContactIsChangedForTheCheckedCar() throws Exception {
		TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity form = vehicleForm(8,
				TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.class);
		contact(form);
		code(form, PHONE);
		submit(form, "变更机动车所有人联系方式");
		// The change lands on the vehicle record of A12345.
		assertEquals("13800138009", server.store().records("vehicle", m -> "A12345".equals(m.get("hphm"))).get(0)
				.get("sjhm"));
	}

	@Test
	public void aFiveCharacterVinTailIsRefusedOnTheScreenAndNothingIsChecked() throws Exception {
		TrafficBusinessBanLiJDCActivity car = car(1);
		// Five characters are refused before anything is sent: the field shows an error, no screen
		// starts and the server never receives jxt_if_jdc_req.
		type(car, R.id.carid, "23456");
		car.findViewById(R.id.nextbtn).performClick();
		// Idling first means the missing start is not just a start that has not happened yet.
		idle();
		assertEquals("车辆识别码长度错误", ((TextView) car.findViewById(R.id.carid)).getError().toString());
		assertNull(shadowOf(car).peekNextStartedActivity());
		assertFalse(server.requests().stream().anyMatch(r -> r.name.equals("jxt_if_jdc_req")));
	}

	@Test
	public void aTemporaryPlateApplicationGetsAProgressReminderShownInMyReminders() throws Exception {
		// Row 4 of the vehicle tab is the temporary plate application. It skips the car list and
		// shows an applicant screen instead.
		TrafficBusinessBanLiXieYiActivity terms = terms(true, 4);
		TrafficBusinessBanLiJDCSLLSJSCHPActivity who = next(terms, TrafficBusinessBanLiJDCSLLSJSCHPActivity.class);
		// The applicant screen comes filled with the account's id number.
		assertEquals(CGS, text(who, R.id.sfzh));
		who.findViewById(R.id.nextbtn).performClick();
		TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity form = next(who, TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity.class);
		code(form, PHONE);
		Map.Entry<TrafficBusinessBanLiSuccessActivity, Map<String, String>> done = submitted(form, "申领临时行驶车号牌");
		String ywblh = done.getValue().get("applyno");

		// The success screen's next button adds a progress reminder, confirmed by the 添加成功 toast.
		done.getKey().findViewById(R.id.next).performClick();
		waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reminder is found by the business number in yewuno1 and is typed jgwb, with addtype
		// 交管业务.
		Map<String, String> remind = server.store().records("remind", m -> ywblh.equals(m.get("yewuno1"))).get(0);
		assertEquals("jgwb", remind.get("yewutype"));
		assertEquals("交管业务", remind.get("addtype"));
		// main is still the screen that hub built; its home button opens the user home page.
		main.findViewById(R.id.iv_pagehome).performClick();
		UserHomePageActivity home = next(main, UserHomePageActivity.class);
		home.findViewById(R.id.wdtx).performClick();
		MyRemindTab tab = next(home, MyRemindTab.class);
		// The 违法提醒 row shows once the tab has loaded, so the test waits for it before typing the
		// search.
		waitUntil(() -> shown(tab).contains("业务类型:违法提醒(0)"));
		// Typing 临时 into searchet filters the list down to the rows that carry the business number
		// as 受理号.
		type(tab, R.id.searchet, "临时");
		assertTrue(shown(tab).contains("受理号:" + ywblh));
		assertTrue(shown(tab).contains("业务类型:申领临时行驶车号牌提醒(0)"));
	}

	// ---------------------------------------------------------------- 年审预约

	/** the 年审 form, past the hub and its terms */
	private TraBusinessYearApplyActivity inspectionForm(String account, String password) throws Exception {
		TrafficBusinessActivity hub = hub(0, account, password);
		// iv_yearapply is the hub's 年审 button, and the form follows its terms.
		hub.findViewById(R.id.iv_yearapply).performClick();
		TrafficBusinessYearApplyXYActivity terms = next(hub, TrafficBusinessYearApplyXYActivity.class);
		terms.findViewById(R.id.nextbtn).performClick();
		return next(terms, TraBusinessYearApplyActivity.class);
	}

	/** 王建国's 年审 form with his 大型汽车 picked from 我的车辆 */
	private TraBusinessYearApplyActivity formWithTheLargeCar() throws Exception {
		TraBusinessYearApplyActivity form = inspectionForm(WJG, "cgs778899");
		// mycard opens the car list. Tapping a row fills the form with that car's plate and type.
		form.findViewById(R.id.mycard).performClick();
		MotorRulesCommonQueryActivity cars = next(form, MotorRulesCommonQueryActivity.class);
		// The row text has two spaces between the type and the plate, as the list shows it.
		waitUntil(() -> shown(cars).contains("大型汽车  A6Q789"));
		tap(cars, "大型汽车  A6Q789");
		return form;
	}

	/** 王建国 books the first slot of 黄埔 on 2014-06-16 for his car picked from 我的车辆: the result */
	private TraBusinessYearApplayChoiceSjdResultActivity bookInspection() throws Exception {
		TraBusinessYearApplyActivity form = formWithTheLargeCar();
		assertEquals("A6Q789", text(form, R.id.carno));
		assertEquals("大型汽车", ((TrafCllx) ((Spinner) form.findViewById(R.id.cllx)).getSelectedItem()).getName());
		// The engine and id numbers are entered as four-character tails; 3456 is the last four of
		// the owner's id.
		type(form, R.id.engineno, "5678");
		type(form, R.id.sfz, "3456");
		form.findViewById(R.id.next).performClick();

		TraBusinessYearApplayChoiceActivity choice = next(form, TraBusinessYearApplayChoiceActivity.class);
		// Date, district and station are picked in this order, each one by a prefix of its label.
		pick(choice, R.id.yysj, "2014-06-16");
		pick(choice, R.id.jcqy, "黄埔区");
		pick(choice, R.id.jczd, "黄埔机动车检测站");
		choice.findViewById(R.id.nextbtn).performClick();
		TraBusinessYearApplayChoiceSjdActivity slots = next(choice, TraBusinessYearApplayChoiceSjdActivity.class);
		ListView list = (ListView) slots.findViewById(R.id.lvsjd);
		// The station offers two slots on that date.
		assertEquals(2, list.getAdapter().getCount());
		// getView builds a fresh view for row 0, and clicking its yy button works without the row
		// being laid out, because the button's listener comes with the view the adapter builds.
		list.getAdapter().getView(0, null, list).findViewById(R.id.yy).performClick();

		TraBusinessYearApplayChoiceSjdDetailActivity detail = next(slots, TraBusinessYearApplayChoiceSjdDetailActivity.class);
		// The detail shows the plate with its 粤 prefix.
		assertEquals("粤A6Q789", text(detail, R.id.jdchp));
		type(detail, R.id.dhhm, WJG_PHONE);
		// The phone is typed before the code is requested for it.
		code(detail, WJG_PHONE);
		detail.findViewById(R.id.nextbtn).performClick();
		return next(detail, TraBusinessYearApplayChoiceSjdResultActivity.class);
	}

	private int placesLeft() {
		// The free places the server counts for that station, date and slot "1", which is the
		// first slot that bookInspection books.
		return backend.TrafficBusinessEndpoints.placesLeft(server.store(), "440100N03", "2014-06-16", "1");
	}

	private Map<String, String> booking() {
		// The booking record is looked up by the full plate; get(0) fails when none was stored.
		return server.store().records("jgyy", m -> "粤A6Q789".equals(m.get("hphm"))).get(0);
	}

	@Test
	public void anInspectionIsBookedForTheLargeCarPickedFromMyCarsAndTakesAPlace() throws Exception {
		// The slot starts with two free places, and one booking takes one of them.
		assertEquals(2, placesLeft());
		TraBusinessYearApplayChoiceSjdResultActivity result = bookInspection();
		Map<String, String> booking = booking();
		// The result text quotes the stored serial number and booking password.
		assertTrue(text(result, R.id.sjdresult), text(result, R.id.sjdresult).contains(
				"流水号:" + booking.get("yylsh") + ",预约密码:" + booking.get("yymm") + "。检测站:黄埔机动车检测站"));
		// The car's plate kind and type are stored as the codes 01 and 02.
		assertEquals("01", booking.get("hpzl"));
		assertEquals("02", booking.get("cllx"));
		assertEquals(1, placesLeft());
	}

	@Test
	public void theBookingShowsInMyBookingsWithItsStationAndItsWithdrawalFreesThePlace() throws Exception {
		bookInspection();
		String yylsh = booking().get("yylsh");
		main.findViewById(R.id.iv_pagehome).performClick();
		UserHomePageActivity home = next(main, UserHomePageActivity.class);
		settle();
		home.findViewById(R.id.wdyy).performClick();
		MyYuyueActivity bookings = next(home, MyYuyueActivity.class);
		// The booking is listed with its serial number as 受理号.
		tap(bookings, "受理号:" + yylsh);
		YuYueDetailActivity detail = next(bookings, YuYueDetailActivity.class);
		waitUntil(() -> shown(detail).contains("检测站名称:黄埔机动车检测站"));
		// The first slot is shown as 09:00-10:30.
		assertTrue(shown(detail).contains("预约时间:09:00-10:30"));

		// The detail's next button opens the withdrawal screen, which asks for an SMS code.
		detail.findViewById(R.id.next).performClick();
		QxJgYuYueActivity cancel = next(detail, QxJgYuYueActivity.class);
		code(cancel, WJG_PHONE);
		cancel.findViewById(R.id.next).performClick();
		waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// Withdrawal marks the record 已撤销 and gives the place back, so two are free again.
		assertEquals("已撤销", booking().get("yyzt"));
		assertEquals(2, placesLeft());
	}

	@Test
	public void aTrailerIsSentWithoutTheKindAndFuelOfTheCarTypeChosenBefore() throws Exception {
		// The large car fills the form first, so the change to 挂车 starts from a type that does
		// have both choices.
		TraBusinessYearApplyActivity form = formWithTheLargeCar();
		// 挂车 has no 车辆性质 or 燃油种类 to choose
		pick(form, R.id.cllx, "挂车");
		type(form, R.id.engineno, "5678");
		type(form, R.id.sfz, "3456");
		form.findViewById(R.id.next).performClick();
		next(form, TraBusinessYearApplayChoiceActivity.class);
		// The service-time request carries the trailer's code 03. Because the joined clxz and rylb
		// text is empty, both were sent empty rather than with the earlier type's values.
		backend.Request times = server.requests().stream().filter(r -> r.name.equals("jxt_getservicetime_new3"))
				.findFirst().get();
		assertEquals("03", times.param("cllx"));
		assertEquals("", times.param("clxz") + times.param("rylb"));
	}

	@Test
	public void aCarFromAnotherCityIsCheckedWithItsSerialNumber() throws Exception {
		// This account has no saved car to pick, so the plate is typed by hand.
		TraBusinessYearApplyActivity form = inspectionForm("440104199008152345", "cgs654321");
		type(form, R.id.carno, "B67890");
		type(form, R.id.engineno, "9876");
		type(form, R.id.sfz, "2345");
		// nslsh reaches the choice screen as the ydlsh extra and the vehicle check as ydnslsh.
		type(form, R.id.nslsh, "4403001406001");
		form.findViewById(R.id.next).performClick();
		TraBusinessYearApplayChoiceActivity choice = next(form, TraBusinessYearApplayChoiceActivity.class);
		assertEquals("4403001406001", choice.getIntent().getStringExtra("ydlsh"));
		assertEquals("4403001406001", server.requests().stream().filter(r -> r.name.equals("jxt_checkvehinfo_new3"))
				.findFirst().get().param("ydnslsh"));
	}
}
