/*
 * Runs the traffic query screens under Robolectric against the test server and checks both what is
 * shown and what the server's store holds afterwards. Each test signs in through open and taps one
 * button on the traffic hub. It then walks a single query through its screens: violations by car
 * and by driver, the photo, confirming and paying a fine, payment status, vehicle and licence
 * information, business progress, reminders and the one-tap pages. The helpers find shown text
 * (view, tap), set fields directly (type), reach a violation row's action button (action) and
 * fetch SMS codes from the store (smsCode). Three violation serials name one car's records in
 * three states, and tests read their flags before and after an action.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.back;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.shown;
import static norrira.tyjmt.AppHarness.started;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import backend.TrafficQueryEndpoints;
import norrira.tyjmt.activity.AddressSearchActivity;
import norrira.tyjmt.activity.DirverRulesCommonInfoQueryActivity;
import norrira.tyjmt.activity.LicenseInfoInquiryActivity;
import norrira.tyjmt.activity.LicenseInfoInquiryResultActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MotorInfoInquiryActivity;
import norrira.tyjmt.activity.MotorInfoInquiryResultActivity;
import norrira.tyjmt.activity.MotorRulesCommonQueryActivity;
import norrira.tyjmt.activity.MotorRulesQueryActivity;
import norrira.tyjmt.activity.MotorRulesQueryActivityResult;
import norrira.tyjmt.activity.MotorRulesQueryActivityResultDialog;
import norrira.tyjmt.activity.MyRemindTab;
import norrira.tyjmt.activity.ServicesActivity;
import norrira.tyjmt.activity.TraBusinessInquiryActivity;
import norrira.tyjmt.activity.TraBusinessInquiryAlarmActivity;
import norrira.tyjmt.activity.TrafficBusinessActivity;
import norrira.tyjmt.activity.TrafficCXWFJKActivity;
import norrira.tyjmt.activity.TrafficWFJKActivity;
import norrira.tyjmt.activity.TrafficWFJKResultActivity;
import norrira.tyjmt.activity.TrafficWFQRActivity;
import norrira.tyjmt.activity.TrafficWFQRResultActivity;
import norrira.tyjmt.activity.UserHomePageActivity;
import norrira.tyjmt.activity.YiJianBianMinActivity;
import norrira.tyjmt.activity.YiJianBianMinImmActivity;
import norrira.tyjmt.activity.YiJianBianMinbusActivity;
import norrira.tyjmt.activity.dc.DuChaShowPictureDealActivity;

/**
 * The traffic queries, each from the traffic hub (home screen, first tile) as 陈志明 (实名) against
 * the backend stand-in: violations by car and by driver, the photo, confirming and paying a fine, the
 * payment status, vehicle and licence information, business progress, reminders and 一键便民. Every
 * req/res query waits one W answer (3 s) before its rows. A tall screen keeps every list row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrafficQueryJobsTest extends BackendJobTest {

	/**
	 * Used as the login account, as the ID typed into forms and as the owner filter in reminder
	 * lookups.
	 */
	private static final String CGS = "440106198503121237";
	/**
	 * The SMS codes for payment and confirmation are read from the store under this number.
	 */
	private static final String PHONE = "13800138001";
	/** 陈志明's car's off-site violations: unconfirmed, confirmed unpaid, payment submitted */
	private static final String NEW = "4401001405100001", CONFIRMED = "4401001404220002", PAID = "4401001403150003";

	/**
	 * Kept by open, so that a test can return to the home screen's other buttons after finishing
	 * its query.
	 */
	private MainActivity main;

	// ---------------------------------------------------------------- helpers

	/** logs in as 陈志明, taps the home screen's traffic tile, then the hub's button; the screen it opens */
	private <T extends Activity> T open(int button, Class<T> screen) throws Exception {
		// Each call signs in anew and replaces main.
		main = AppHarness.home(0, CGS, "cgs123456");
		tapTile(main, 0);
		TrafficBusinessActivity hub = next(main, TrafficBusinessActivity.class);
		hub.findViewById(button).performClick();
		return next(hub, screen);
	}

	/** the shown TextView whose text contains the part */
	private static TextView view(View root, String part) {
		// Only shown views are searched; when nothing matches the result is null, which tests use
		// to assert that a row is absent.
		return AppHarness.shownTextView(root, s -> s.contains(part));
	}

	/** taps the shown text as a user does: the nearest clickable view holding it, or its list row */
	private static void tap(Activity a, String part) {
		// The same part serves as the label to find and as the matching rule.
		AppHarness.tap(a, part, s -> s.contains(part));
	}

	/** sets the text of a field or of a picker's text view (AppHarness.type takes EditTexts only) */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** the action button of the violation list's row naming the place */
	private static Button action(Activity list, String place) {
		// Climbs from the matched text to the view whose parent is the ListView, which is the row
		// itself, and takes that row's button; the text must therefore sit inside a list row.
		View v = view(list.getWindow().getDecorView(), place);
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return (Button) v.findViewById(R.id.btn);
	}

	/** 陈志明's car's violations, typed into the query form: the result list */
	private MotorRulesQueryActivityResult carViolations() throws Exception {
		// Types car type, plate, frame digits and engine digits directly instead of using the
		// saved-car picker.
		MotorRulesQueryActivity form = open(R.id.iv_regulation, MotorRulesQueryActivity.class);
		type(form, R.id.ettype, "小型汽车");
		type(form, R.id.etno, "A12345");
		type(form, R.id.tv_carjia, "123456");
		type(form, R.id.carengineno, "654321");
		form.findViewById(R.id.nextbtn).performClick();
		// started waits until the result screen is launched and returns it built.
		return started(form, MotorRulesQueryActivityResult.class);
	}

	/** an SMS code asked for with the screen's button, typed into the field */
	private void smsCode(Activity a, int button, int field) throws Exception {
		a.findViewById(button).performClick();
		// The toast confirms the code was sent; only then is the latest code for the phone read
		// from the store.
		waitForToast("验证码已下发到手机,请注意收短信");
		type(a, field, server.store().lastSmsCode(PHONE));
	}

	private Map<String, String> violation(String xh) {
		// Takes the first record with that serial; an unknown serial throws from get(0).
		return server.store().records("violation", m -> xh.equals(m.get("xh"))).get(0);
	}

	/** 陈志明's reminders of that yewutype */
	private List<Map<String, String>> reminders(String yewutype) {
		// Filters on both the account and the business type, so other users' reminders are
		// ignored.
		return server.store().records("remind", m -> CGS.equals(m.get("account")) && yewutype.equals(m.get("yewutype")));
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void carViolationsFromTheSavedCarShowTheirActionsDetailPhotoAndAddAReminder() throws Exception {
		MotorRulesQueryActivity form = open(R.id.iv_regulation, MotorRulesQueryActivity.class);
		// The saved-car picker fills the form instead of typing.
		form.findViewById(R.id.nomalquery).performClick();
		MotorRulesCommonQueryActivity cars = next(form, MotorRulesCommonQueryActivity.class);
		// The picker's rows come from the server, so the test waits for the row; the label has two
		// spaces between type and plate.
		waitUntil(() -> shown(cars).contains("小型汽车  A12345"));
		tap(cars, "小型汽车  A12345");
		// Tapping the row returns the car to the form with all four fields filled.
		assertTrue(shown(form).containsAll(List.of("小型汽车", "A12345", "123456", "654321")));
		form.findViewById(R.id.nextbtn).performClick();
		MotorRulesQueryActivityResult list = started(form, MotorRulesQueryActivityResult.class);

		List<String> texts = shown(list);
		assertTrue(texts.toString(), texts.contains("车牌号A12345的违法记录："));
		// Each row's button names the next step for that violation's state: confirm it, pay it, or
		// check its payment.
		assertEquals("违法确认", action(list, "天河路体育东路口").getText().toString());
		assertEquals("违法缴费", action(list, "中山大道西100号").getText().toString());
		assertEquals("查询缴费情况", action(list, "黄埔大道西88号").getText().toString());
		assertNull("an on-site violation is the driver's", view(list.getWindow().getDecorView(), "环市东路"));

		tap(list, "A12345在天河路体育东路口 机动车违反禁止标线指示的");
		MotorRulesQueryActivityResultDialog detail = next(list, MotorRulesQueryActivityResultDialog.class);
		// The photo loads asynchronously; the view's background becomes a BitmapDrawable once it
		// has arrived.
		waitUntil(() -> detail.findViewById(R.id.wfiv).getBackground() instanceof BitmapDrawable);
		assertTrue(shown(detail).containsAll(
				List.of("2014-05-10 08:32:00", "天河路体育东路口", "机动车违反禁止标线指示的", "200", "暂无", "未处理", "未交款")));

		detail.findViewById(R.id.tixibtn).performClick();
		waitForToast("添加成功");
		// Index 1 is taken as the added reminder, behind one the store already holds for this
		// type.
		Map<String, String> added = reminders("wzcx").get(1);
		assertEquals("A12345", added.get("yewuno1"));
		assertEquals("违法提醒", added.get("addsubtype"));
	}

	@Test
	public void driverViolationsFromTheSavedLicenceListEveryConfirmedViolationOfTheDriver() throws Exception {
		MotorRulesQueryActivity form = open(R.id.iv_regulation, MotorRulesQueryActivity.class);
		form.findViewById(R.id.etywtype).performClick();
		// Item 1 of the query-type dialog switches the form to the driver query.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		form.findViewById(R.id.nomalqueryzj).performClick();
		DirverRulesCommonInfoQueryActivity picker = next(form, DirverRulesCommonInfoQueryActivity.class);
		// The licence picker also loads from the server; its label has five spaces before the
		// number.
		waitUntil(() -> shown(picker).contains("驾驶证     " + CGS));
		tap(picker, "驾驶证     " + CGS);
		// back returns from the picker to the form, carrying the chosen licence.
		back(form, picker);
		form.findViewById(R.id.nextbtn).performClick();
		MotorRulesQueryActivityResult list = started(form, MotorRulesQueryActivityResult.class);

		assertTrue(shown(list).containsAll(List.of("驾驶人违法查询", "A12345在中山大道西100号 机动车违反规定停放的",
				"A12345在环市东路与先烈中路交叉口 驾驶机动车不按规定使用安全带的")));
		// An unconfirmed violation has no driver yet, so it is missing from the driver's list.
		assertNull("unconfirmed: no driver yet", view(list.getWindow().getDecorView(), "天河路体育东路口"));
		// The row's button exists but is hidden.
		assertFalse(action(list, "环市东路").isShown());
		tap(list, "环市东路与先烈中路交叉口");
		MotorRulesQueryActivityResultDialog detail = next(list, MotorRulesQueryActivityResultDialog.class);
		assertTrue(shown(detail).containsAll(List.of("小型汽车", "2014-02-08 16:20:00.0", "2", "50", "已交款", "现场处罚")));
	}

	/** a touch on the view with a finger at each x, y pair */
	private static void touch(View v, int action, float... xy) {
		// One pointer per x, y pair; for example, four floats give two fingers with ids 0 and 1,
		// at (xy[0], xy[1]) and (xy[2], xy[3]).
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Event and down times are 0, precision is 1 and every other field is 0; the event goes
		// straight to the view, bypassing the window.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void theViolationPhotoOpensFullScreenAndIsSavedToTheGallery() throws Exception {
		MotorRulesQueryActivityResult list = carViolations();
		tap(list, "天河路体育东路口");
		MotorRulesQueryActivityResultDialog detail = next(list, MotorRulesQueryActivityResultDialog.class);
		waitUntil(() -> detail.findViewById(R.id.wfiv).getBackground() instanceof BitmapDrawable);
		detail.findViewById(R.id.wfiv).performClick();
		DuChaShowPictureDealActivity photo = next(detail, DuChaShowPictureDealActivity.class);
		// The full-screen photo also loads asynchronously, so the test waits for its drawable
		// before touching it.
		waitUntil(() -> ((ImageView) photo.findViewById(R.id.ivpicdeal)).getDrawable() instanceof BitmapDrawable);
		// two fingers put down 5 px apart and spread to 100 px leave the size; put down 50 px apart,
		// they zoom the photo twice
		ImageView pic = (ImageView) photo.findViewById(R.id.ivpicdeal);
		float[] before = new float[9], after = new float[9];
		pic.getImageMatrix().getValues(before);
		for (int start : new int[] { 105, 150 }) {
			touch(pic, MotionEvent.ACTION_DOWN, 100, 100);
			// The second finger goes down as pointer index 1, with the index shifted into the
			// action's pointer bits.
			touch(pic, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, start, 100);
			// Both fingers move to end 100 px apart.
			touch(pic, MotionEvent.ACTION_MOVE, 50, 100, 150, 100);
			touch(pic, MotionEvent.ACTION_UP, 50, 100);
			pic.getImageMatrix().getValues(after);
			// Expected scale for each start: unchanged for the 5 px start, and doubled for the 50
			// px start, since 100 / 50 = 2. The second round begins from the first round's matrix,
			// which is still at the original scale.
			assertEquals((start == 105 ? 1 : 2) * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01f);
		}

		photo.findViewById(R.id.nextbtn).performClick();
		waitForToast("保存成功");
		Cursor saved = photo.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		// The gallery must hold exactly one image after the save.
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		assertEquals("image/jpeg", saved.getString(saved.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
		Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				saved.getLong(saved.getColumnIndex(MediaStore.Images.Media._ID)));
		// The saved JPEG must decode to a width of 120 px.
		assertEquals(120, BitmapFactory.decodeStream(photo.getContentResolver().openInputStream(uri)).getWidth());
	}

	@Test
	public void confirmingAnOffSiteViolationChecksTheSmsCodeAndGivesADecisionNumber() throws Exception {
		MotorRulesQueryActivityResult list = carViolations();
		action(list, "天河路体育东路口").performClick();
		TrafficWFQRActivity confirm = next(list, TrafficWFQRActivity.class);
		assertTrue(shown(confirm).containsAll(List.of("200", PHONE)));
		type(confirm, R.id.dsrxm, "陈志明");
		smsCode(confirm, R.id.btn_randnum, R.id.yzmet);
		String code = ((TextView) confirm.findViewById(R.id.yzmet)).getText().toString();
		// The wrong code is chosen so that it can never equal the real one: 111111 when the real
		// code happens to be 000000.
		type(confirm, R.id.yzmet, "000000".equals(code) ? "111111" : "000000");
		confirm.findViewById(R.id.nextbtn).performClick();
		waitForToast("验证码错误，请重新输入");
		// The refused code leaves the violation's clbj flag at 0.
		assertEquals("0", violation(NEW).get("clbj"));

		type(confirm, R.id.yzmet, code);
		confirm.findViewById(R.id.nextbtn).performClick();
		TrafficWFQRResultActivity result = started(confirm, TrafficWFQRResultActivity.class);
		Map<String, String> v = violation(NEW);
		// Confirming sets clbj to 1 and records the driver's ID on the violation.
		assertEquals("1", v.get("clbj"));
		assertEquals(CGS, v.get("jszh"));
		// The decision number is generated by the server, so the test waits until the result
		// screen shows it.
		waitUntil(() -> shown(result).contains(v.get("jdsbh")));
		assertTrue(shown(result).containsAll(List.of("小型汽车", "陈志明", CGS, "440100123456", "天河路体育东路口")));

		result.findViewById(R.id.nextbtn).performClick();
		// The pay button's intent carries the decision number and the ID as extras.
		Intent pay = shadowOf(result).getNextStartedActivity();
		assertEquals(TrafficWFJKActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(v.get("jdsbh"), pay.getStringExtra("jdsbh"));
		assertEquals(CGS, pay.getStringExtra("sfzmhm"));
	}

	@Test
	public void payingAConfirmedFineRecordsAnOrderOnTheBoundBankAccount() throws Exception {
		MotorRulesQueryActivityResult list = carViolations();
		action(list, "中山大道西100号").performClick();
		TrafficWFJKActivity pay = started(list, TrafficWFJKActivity.class);
		assertTrue(shown(pay).containsAll(List.of("A12345", "小型汽车", "4401201404250011", "陈志明", CGS, "150", PHONE)));

		smsCode(pay, R.id.yzmbtn, R.id.yzm);
		pay.findViewById(R.id.nextbtn).performClick();
		TrafficWFJKResultActivity result = started(pay, TrafficWFJKResultActivity.class);
		String text = ((TextView) result.findViewById(R.id.tvresult)).getText().toString();
		assertTrue(text, text.contains("车牌号A12345") && text.contains("决定书编号:4401201404250011")
				&& text.contains("缴款金额:150元"));
		// Paying sets jkbj to 1 and stores a payment record against the account's bound bank
		// account, with a pay result of 1.
		assertEquals("1", violation(CONFIRMED).get("jkbj"));
		Map<String, String> order = server.store().records("payment", m -> CONFIRMED.equals(m.get("xh"))).get(0);
		assertEquals("6222021001001234567", order.get("bankaccount"));
		assertEquals("1", order.get("bankpayresult"));
	}

	@Test
	public void thePaymentStatusShowsTheOrderAndTheBanksAnswer() throws Exception {
		MotorRulesQueryActivityResult list = carViolations();
		action(list, "黄埔大道西88号").performClick();
		TrafficCXWFJKActivity status = started(list, TrafficCXWFJKActivity.class);
		assertTrue(shown(status).containsAll(List.of("4401201403200012", "200", "已经提交银行扣款，但未确认是否已成功扣款",
				"中国工商银行", "6222021001001234567", "财局批扣")));

		// markPaid changes the server's record directly; the same row is then tapped again to read
		// the new status.
		TrafficQueryEndpoints.markPaid(server, PAID);
		action(list, "黄埔大道西88号").performClick();
		TrafficCXWFJKActivity paid = started(list, TrafficCXWFJKActivity.class);
		assertTrue(shown(paid).contains("银行已经成功扣款"));
	}

	@Test
	public void vehicleInformationIsShownAndAReminderAdded() throws Exception {
		MotorInfoInquiryActivity form = open(R.id.iv_car, MotorInfoInquiryActivity.class);
		type(form, R.id.et_type, "小型汽车");
		type(form, R.id.et_number, "A12345");
		type(form, R.id.et_identifier_number, "123456");
		type(form, R.id.et_engine_number, "654321");
		form.findViewById(R.id.next).performClick();
		// The result screen is built only after its intent exists, so the test waits for the
		// launch first.
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// shown again after the screen is turned
		MotorInfoInquiryResultActivity result = Robolectric.buildActivity(MotorInfoInquiryResultActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().recreate().get();
		assertTrue(shown(result).containsAll(List.of("车牌号A12345的车辆信息：", "小型普通客车", "2015-05-31", "2099-12-31", "正常")));

		result.findViewById(R.id.tixibtn).performClick();
		waitForToast("添加成功");
		assertEquals("车辆信息提醒", reminders("cltx").get(1).get("addsubtype"));
	}

	@Test
	public void aMissingEngineNumberSendsNothingAndAWrongOneIsRefused() throws Exception {
		MotorInfoInquiryActivity form = open(R.id.iv_car, MotorInfoInquiryActivity.class);
		type(form, R.id.et_type, "小型汽车");
		type(form, R.id.et_number, "A12345");
		type(form, R.id.et_identifier_number, "123456");
		form.findViewById(R.id.next).performClick();
		waitForToast("请输入发动机号");
		// The missing engine number is caught on the form: sent reports that no jxt_if_jdc_req
		// request went out.
		assertFalse(sent("jxt_if_jdc_req"));

		type(form, R.id.et_engine_number, "111111");
		form.findViewById(R.id.next).performClick();
		waitForToast("发动机号不正确");
		// A refused engine number launches no result screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void licenceInformationIsShownAfterAWrongFileNumberIsRefused() throws Exception {
		LicenseInfoInquiryActivity form = open(R.id.iv_linsence, LicenseInfoInquiryActivity.class);
		type(form, R.id.id_card, CGS);
		type(form, R.id.file_number, "440100000000");
		form.findViewById(R.id.next).performClick();
		// After the refusal the form stays open, so the same form can be reused with the correct
		// number.
		waitForToast("档案编号不正确");

		type(form, R.id.file_number, "440100123456");
		form.findViewById(R.id.next).performClick();
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// shown again after the screen is turned
		LicenseInfoInquiryResultActivity result = Robolectric.buildActivity(LicenseInfoInquiryResultActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().recreate().get();
		assertTrue(shown(result).containsAll(List.of("驾驶员" + CGS + "的详细信息：", "3分", "正常", "6年", "2014-03-12",
				"2010-03-12", "2016-03-12")));
	}

	@Test
	public void progressIsFoundByNumberWithTheIdPickedFromMyDocuments() throws Exception {
		TraBusinessInquiryActivity form = open(R.id.iv_inquires, TraBusinessInquiryActivity.class);
		form.findViewById(R.id.user).performClick();
		DirverRulesCommonInfoQueryActivity picker = next(form, DirverRulesCommonInfoQueryActivity.class);
		waitUntil(() -> shown(picker).contains("身份证     " + CGS));
		tap(picker, "身份证     " + CGS);
		back(form, picker);
		// Picking from the document list fills the form's ID field.
		assertEquals(CGS, ((TextView) form.findViewById(R.id.idcard)).getText().toString());

		type(form, R.id.business_number, "440100140521001");
		form.findViewById(R.id.next).performClick();
		TraBusinessInquiryAlarmActivity result = started(form, TraBusinessInquiryAlarmActivity.class);
		// The ID reaches the result screen as an intent extra.
		assertEquals(CGS, result.getIntent().getStringExtra("idcard"));
		assertTrue(shown(result).containsAll(List.of("440100140521001", "补领机动车行驶证", "2014-05-21 10:15:00", "正在审批中")));

		result.findViewById(R.id.next).performClick();
		waitForToast("添加成功");
		assertEquals("440100140521001", reminders("jgwb").get(0).get("yewuno1"));
	}

	@Test
	public void aLicenceReminderFromTheResultShowsInMyReminders() throws Exception {
		LicenseInfoInquiryActivity form = open(R.id.iv_linsence, LicenseInfoInquiryActivity.class);
		type(form, R.id.id_card, CGS);
		type(form, R.id.file_number, "440100123456");
		form.findViewById(R.id.next).performClick();
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// shown again after the screen is turned
		LicenseInfoInquiryResultActivity result = Robolectric.buildActivity(LicenseInfoInquiryResultActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().recreate().get();
		result.findViewById(R.id.tixibtn).performClick();
		// No toast is awaited here; the store is polled until the reminder appears.
		waitUntil(() -> reminders("zjtx").size() == 1);
		assertEquals("440100123456", reminders("zjtx").get(0).get("yewuno2"));

		// The home screen from open is still alive, and its page-home button opens the user's home
		// page.
		main.findViewById(R.id.iv_pagehome).performClick();
		UserHomePageActivity home = next(main, UserHomePageActivity.class);
		home.findViewById(R.id.wdtx).performClick();
		MyRemindTab tab = next(home, MyRemindTab.class);
		// The reminder tab loads its rows from the server, so the test waits for the row before
		// checking it.
		waitUntil(() -> shown(tab).contains("受理号:" + CGS));
		assertTrue(shown(tab).contains("业务类型:驾驶证信息提醒(0)"));
	}

	@Test
	public void theOneTapPagesOpenWhatTheirRowsName() throws Exception {
		TraBusinessInquiryActivity form = open(R.id.iv_inquires, TraBusinessInquiryActivity.class);
		type(form, R.id.business_number, "440100140521001");
		form.findViewById(R.id.next).performClick();
		TraBusinessInquiryAlarmActivity result = started(form, TraBusinessInquiryAlarmActivity.class);
		result.findViewById(R.id.bianmingbtn).performClick();
		// The one-tap button finishes the result screen as it opens the page.
		assertTrue(result.isFinishing());
		YiJianBianMinActivity page = next(result, YiJianBianMinActivity.class);
		// 停车服务's app is installed; the other apps are not
		ComponentName parking = AppHarness.installApp("esurfing.com.cn.ui");

		assertEquals(ServicesActivity.class.getName(), row(page, 0).getComponent().getClassName());
		assertEquals("jg", row(page, 1).getStringExtra("type"));
		// Row 2's intent carries the URL from the app's string resource as its data.
		assertEquals(page.getString(R.string.tianyidaohangurl), row(page, 2).getDataString());
		// Row 3 launches the installed app's component directly.
		assertEquals(parking, row(page, 3).getComponent());
		// Rows 4 and 5 point at download links, because their apps are not installed.
		assertTrue(row(page, 4).getDataString().endsWith("com.gdhbgh.activity_2.0.1_liqucn.com.apk"));
		assertTrue(row(page, 5).getDataString().endsWith("com.gx.czt_101340.apk"));

		// the 出入境 and 户政 variants, as their result screens start them
		YiJianBianMinImmActivity imm = Robolectric.buildActivity(YiJianBianMinImmActivity.class).setup().get();
		// These pages pass their own position extra to the row they start.
		assertEquals(1, row(imm, 0).getIntExtra("position", 0));
		assertEquals("crj", row(imm, 1).getStringExtra("type"));
		assertTrue(row(imm, 4).getDataString().contains("com.besttone.travelsky"));
		assertEquals("http://jingyan.baidu.com/z/aqcx/index.html", row(imm, 5).getDataString());
		YiJianBianMinbusActivity hz = Robolectric.buildActivity(YiJianBianMinbusActivity.class).setup().get();
		assertEquals(2, row(hz, 0).getIntExtra("position", 0));
		assertEquals(AddressSearchActivity.class.getName(), row(hz, 1).getComponent().getClassName());
		assertEquals("hz", row(hz, 1).getStringExtra("type"));
	}

	/** taps the one-tap page's row; the intent it starts */
	private static Intent row(Activity page, int position) {
		ListView list = (ListView) page.findViewById(R.id.search_ListView);
		// getChildAt works only for rows that are laid out, which the tall screen qualifier
		// ensures.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		// Each call consumes the started intent, so one row's intent never leaks into the next
		// check; null means the row opened nothing.
		Intent started = shadowOf(page).getNextStartedActivity();
		assertTrue("row " + position + " opened nothing", started != null);
		return started;
	}
}
