/*
 * Robolectric tests that drive exit-entry jobs from the home screen's tile as a user would:
 * endorsement renewal, hall booking, progress inquiry, the guide, document expiry and the
 * foreigner visa form. Each step clicks a view and takes the activity it started through next,
 * which calls settle so the screen's requests have answered before anything is read. Results are
 * checked twice: on the screen and in the records the server stored, through stored, sent and
 * server from BackendJobTest. Flow helpers such as permitCheck, bookingCheck, bookAt and visaForm
 * return the screen a test continues from.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.back;
import static norrira.tyjmt.AppHarness.error;
import static norrira.tyjmt.AppHarness.shownTexts;
import static norrira.tyjmt.AppHarness.tapRow;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.type;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import norrira.tyjmt.activity.DirverRulesCommonInfoQueryActivity;
import norrira.tyjmt.activity.ImmBusBookingBaseMessageActivity;
import norrira.tyjmt.activity.ImmBusBookingMessageActivity;
import norrira.tyjmt.activity.ImmBusBookingResultActivity;
import norrira.tyjmt.activity.ImmBusBookingTimeActivity;
import norrira.tyjmt.activity.ImmBusBookingXieYiActivity;
import norrira.tyjmt.activity.ImmBusBookingshengheActivity;
import norrira.tyjmt.activity.ImmBusBookingshengheFgActivity;
import norrira.tyjmt.activity.ImmBusinessApplyActivity;
import norrira.tyjmt.activity.ImmBusinessBanLiSuccessActivity;
import norrira.tyjmt.activity.ImmBusinessBookingActivity;
import norrira.tyjmt.activity.ImmBusinessHandleActivity;
import norrira.tyjmt.activity.ImmBusinessHandleXieYiActivity;
import norrira.tyjmt.activity.ImmHandleMessageActivity;
import norrira.tyjmt.activity.ImmigrationBusinessActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MyAddressCheckActivity;
import norrira.tyjmt.activity.ImmBusZhengJianYXResultActivity;
import norrira.tyjmt.activity.ImmBusinessInquiryActivity;
import norrira.tyjmt.activity.ImmBusinessInquiryAlarmActivity;
import norrira.tyjmt.activity.ImmzjyxqActivity;
import norrira.tyjmt.activity.ImmzjyxqChoiceActivity;
import norrira.tyjmt.activity.MyDocumentActivity;
import norrira.tyjmt.activity.ServicesActivity;
import norrira.tyjmt.activity.YiJianBianMinImmActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyConfirmActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyDetailActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyResultActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzApplyXYActivity;
import norrira.tyjmt.activity.wgrjz.WgrjzCountryActivity;
import norrira.tyjmt.bean.Country;
import norrira.tyjmt.widget.ShowDatePickerActivity;

/**
 * 出入境: each job driven from the home screen's immigration tile as the user does, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImmigrationJobsTest extends BackendJobTest {
	/**
	 * Used both to log in (hub with index 0) and as the value typed into ID fields and matched in
	 * stored records.
	 */
	private static final String CGS = "440106198503121237";
	private static final String LXH = "440104199008152345";

	// ---------------------------------------------------------------- helpers

	/** logs in (index of Consts.acountValues), taps the home screen's immigration tile */
	private static ImmigrationBusinessActivity hub(int type, String account, String password) throws Exception {
		// Logs in with the account type index and returns the main screen; the tile at index 1
		// opens the immigration hub.
		MainActivity main = AppHarness.home(type, account, password);
		tapTile(main, 1);
		return next(main, ImmigrationBusinessActivity.class);
	}

	/** the screen the activity started last (AppHarness.next), once its requests have answered */
	private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		// AppHarness.next only returns the started screen, so settle runs afterwards to let its
		// start-up requests answer before the test reads its views.
		T opened = AppHarness.next(from, screen);
		settle();
		return opened;
	}

	/**
	 * runs the main looper until no request's progress dialog shows (other dialogs may stay for
	 * dialogMessage, unlike AppHarness.settle)
	 */
	private static void settle() throws Exception {
		// True when the latest dialog is not a ProgressDialog, which includes no dialog at all
		// since instanceof is false for null, or when it has been dismissed. An answer AlertDialog
		// left showing therefore ends the wait, and dialogMessage depends on that.
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return !(d instanceof ProgressDialog) || !d.isShowing();
		});
	}

	private static void click(Activity a, int id) {
		// Only idles the looper and does not wait for requests, so it suits clicks that open a
		// dialog or a screen without loading anything.
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** clicks the button and waits for the request it sends */
	private static void submit(Activity a, int id) throws Exception {
		click(a, id);
		settle();
	}

	/** the dialog showing now, its item clicked */
	private static void choose(int item) {
		// The latest dialog must be a list dialog that is still showing; the idle lets its item
		// listener run before the next step.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the message of the dialog showing once the request has answered */
	private static String dialogMessage() throws Exception {
		// Settling first lets the answer dialog replace the progress dialog; if no dialog was
		// shown, getLatestAlertDialog returns null and this line throws.
		settle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** the date picker the field opened: sets the date, confirms, hands it back */
	private static void pickDate(Activity caller, int field, int y, int m, int d) throws Exception {
		// Clicking the field starts ShowDatePickerActivity; the month goes into the picker as
		// given, so 8 is August.
		caller.findViewById(field).performClick();
		Activity picker = next(caller, ShowDatePickerActivity.class);
		((NumberPicker) picker.findViewById(R.id.year)).setValue(y);
		((NumberPicker) picker.findViewById(R.id.month)).setValue(m);
		((NumberPicker) picker.findViewById(R.id.day)).setValue(d);
		// Confirming sets the picker's result, which back then delivers to the caller, filling the
		// field.
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		back(caller, picker);
	}

	/** selects the spinner's item at position */
	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// Idling runs onItemSelected; for sqqw this shows the place-specific kind spinners.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- 港澳再次签注

	/** 业务办理 → the kind → its agreement → the permit check screen */
	private static ImmHandleMessageActivity permitCheck(ImmigrationBusinessActivity hub, int kind) throws Exception {
		// 业务办理 opens the list of endorsement kinds; the tests use position 0 (personal tour) and 2
		// (business).
		hub.findViewById(R.id.btnywbl).performClick();
		ImmBusinessHandleActivity kinds = next(hub, ImmBusinessHandleActivity.class);
		((ListView) kinds.findViewById(R.id.lv)).performItemClick(null, kind, kind);
		ImmBusinessHandleXieYiActivity agreement = next(kinds, ImmBusinessHandleXieYiActivity.class);
		// The agreement must be accepted before the permit check screen is started.
		agreement.findViewById(R.id.nextbtn).performClick();
		return next(agreement, ImmHandleMessageActivity.class);
	}

	@Test
	public void aPersonalTourEndorsementIsAppliedForWithTheSavedPermitAndAddress() throws Exception {
		// Index 0 with the LXH account and kind 0, the personal tour endorsement.
		ImmHandleMessageActivity check = permitCheck(hub(0, LXH, "cgs654321"), 0);
		// Opens the saved documents list instead of typing the permit number.
		check.findViewById(R.id.nomalquery).performClick();
		DirverRulesCommonInfoQueryActivity docs = next(check, DirverRulesCommonInfoQueryActivity.class);
		ListView lv = (ListView) docs.findViewById(R.id.lvcommonresult);
		// The account has exactly one saved document, so row 0 is the permit.
		assertEquals(1, lv.getAdapter().getCount());
		tapRow(lv, 0, R.id.mainll);
		back(check, docs);
		// Picking the row fills the permit number, so nothing was typed into it.
		assertEquals("C87654321", ((EditText) check.findViewById(R.id.cross_number)).getText().toString());
		pickDate(check, R.id.birthday, 1990, 8, 15);
		// The check request sends the permit number and birth date; a match starts the apply form.
		submit(check, R.id.next);
		ImmBusinessApplyActivity apply = next(check, ImmBusinessApplyActivity.class);

		// both places at once: the Hong Kong and the Macau spinners, each with its own prompt
		Spinner qwd = (Spinner) apply.findViewById(R.id.sqqw);
		// Three destination choices; position 2 selects both places, which shows both kind
		// spinners.
		assertEquals(3, qwd.getAdapter().getCount());
		select(apply, R.id.sqqw, 2);
		assertEquals("香港签注种类", ((Spinner) apply.findViewById(R.id.hkgqzzl)).getPrompt().toString());
		assertEquals("澳门签注种类", ((Spinner) apply.findViewById(R.id.macqzzl)).getPrompt().toString());
		// Only the Macau kind changes; the Hong Kong spinner keeps its default, and both end up in
		// qzzl below.
		select(apply, R.id.macqzzl, 2);

		type(apply, R.id.name, "李晓红");
		type(apply, R.id.tel_number, "13800138002");
		// Ticking need2 shows the mailing fields, so the recipient name and address become part of
		// the request.
		click(apply, R.id.need2);
		type(apply, R.id.name2, "李晓红");
		// The address picker fills the address and postal code from the chosen saved address.
		apply.findViewById(R.id.ivsjrdz).performClick();
		MyAddressCheckActivity addresses = next(apply, MyAddressCheckActivity.class);
		ListView al = (ListView) addresses.findViewById(R.id.lvcommonresult);
		tapRow(al, 0, R.id.ll);
		back(apply, addresses);
		assertEquals("510030", ((EditText) apply.findViewById(R.id.mail_number)).getText().toString());
		submit(apply, R.id.nextbtn);

		ImmBusinessBanLiSuccessActivity done = next(apply, ImmBusinessBanLiSuccessActivity.class);
		// stored returns the records of the table whose field equals the value; the permit number
		// keys the application.
		Map<String, String> app = stored("crjapply", "txzh", "C87654321").get(0);
		// Both places are joined with a comma, Hong Kong first, and the kinds in qzzl keep the
		// same order.
		assertEquals("HKG,MAC", app.get("qwd"));
		assertEquals("3M1,1Y1", app.get("qzzl"));
		assertEquals("广州市越秀区中山五路33号", app.get("emsdz"));
		String ywbh = app.get("ywbh");
		// The success text quotes the ywbh the server stored, so both come from the same answer.
		assertTrue(((TextView) done.findViewById(R.id.tvcontent)).getText().toString().contains("业务号:" + ywbh));
		// The application is also indexed under the user with string2 holding the ywbh and string5
		// the job's name.
		assertEquals("港澳个人游再次签注", stored("userindex", "string2", ywbh).get(0).get("string5"));

		// The success screen's next button adds a reminder keyed by the same ywbh for the
		// logged-in account.
		submit(done, R.id.next);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> remind = stored("remind", "yewuno1", ywbh).get(0);
		assertEquals("办理港澳个人游再次签注提醒", remind.get("addsubtype"));
		assertEquals(LXH, remind.get("account"));
	}

	@Test
	public void aBusinessEndorsementChecksTheBirthDateTheNameAndTheHoldersId() throws Exception {
		// Account type index 1 and kind 2, the business endorsement.
		ImmHandleMessageActivity check = permitCheck(hub(1, "gzjd_13900139000", "jdw123456"), 2);
		// Typed in lower case; the stored record below is found under the upper-case number, so
		// the app upper-cases it before sending.
		type(check, R.id.cross_number, "c23456789");
		pickDate(check, R.id.birthday, 1988, 7, 16);
		submit(check, R.id.next);
		// A wrong birth date leaves the screen in place: a toast and no started activity.
		assertEquals("通行证号码或出生日期不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(check).peekNextStartedActivity());
		pickDate(check, R.id.birthday, 1988, 7, 15);
		submit(check, R.id.next);
		ImmBusinessApplyActivity apply = next(check, ImmBusinessApplyActivity.class);

		type(apply, R.id.name, "Wang");
		type(apply, R.id.tel_number, "13900139000");
		type(apply, R.id.badwjgmc, "12345678-9");
		type(apply, R.id.sfzhm, CGS);
		type(apply, R.id.xzz, "广州市天河区体育西路1号");
		submit(apply, R.id.nextbtn);
		// A Latin name fails the form's own check, shown as the field's error, and no submit
		// request is sent.
		assertEquals("中文姓名应为汉字", error(apply, R.id.name));
		assertFalse(sent("jxt_sqtj_new1.5"));

		type(apply, R.id.name, "王建国");
		submit(apply, R.id.nextbtn);
		// The server refuses an ID number that does not belong to the permit holder, and no
		// application is stored.
		assertEquals("身份证号码与通行证持有人不符", ShadowToast.getTextOfLatestToast());
		assertTrue(stored("crjapply", "txzh", "C23456789").isEmpty());
		type(apply, R.id.sfzhm, "430102198807156781");
		submit(apply, R.id.nextbtn);
		ImmBusinessBanLiSuccessActivity done = next(apply, ImmBusinessBanLiSuccessActivity.class);
		Map<String, String> app = stored("crjapply", "txzh", "C23456789").get(0);
		// The business kind stores cjsy 13 and the organisation code as typed.
		assertEquals("13", app.get("cjsy"));
		assertEquals("12345678-9", app.get("zzjgdm"));
		assertTrue(((TextView) done.findViewById(R.id.tvcontent)).getText().toString()
				.startsWith("您的港澳商务再次签注申请已提交成功,业务号:" + app.get("ywbh") + "。请于5个工作日后"));
	}

	// ---------------------------------------------------------------- hall booking

	/** 业务预约 → 广州户籍 (0) or 非广州户籍 (1) → its agreement: the check screen */
	private static Activity bookingCheck(ImmigrationBusinessActivity hub, int kind, Class<? extends Activity> screen)
			throws Exception {
		// 业务预约 opens the booking kinds; the check screen that follows depends on the kind, so the
		// caller names its class.
		hub.findViewById(R.id.btnywyy).performClick();
		Activity kinds = next(hub, ImmBusinessBookingActivity.class);
		((ListView) kinds.findViewById(R.id.lv)).performItemClick(null, kind, kind);
		Activity agreement = next(kinds, ImmBusBookingXieYiActivity.class);
		agreement.findViewById(R.id.nextbtn).performClick();
		return next(agreement, screen);
	}

	/** the hall's slots the time screen was opened with */
	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> slots(Intent time, String sldw) {
		// The time screen gets every hall's slots in one serializable list under value; only those
		// of the given hall are kept, in list order.
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : (List<Map<String, String>>) time.getSerializableExtra("value")) {
			// Calling equals on sldw tolerates maps without that key.
			if (sldw.equals(m.get("sldw")))
				out.add(m);
		}
		return out;
	}

	/**
	 * from the check screen: the hall's first date and time, the base data, the categories ticked
	 * (0 护照, 1 港澳, 2 台湾); the detail screen after 下一步 was pressed on it
	 */
	private static ImmBusBookingMessageActivity bookAt(Activity check, String sldw, int... categories) throws Exception {
		// The check screen's submit has started the time screen.
		ImmBusBookingTimeActivity time = next(check, ImmBusBookingTimeActivity.class);
		Spinner units = (Spinner) time.findViewById(R.id.spinner1);
		// The loop selects every unit whose sldw matches, so the last match wins; with no match
		// the spinner keeps its default unit.
		for (int i = 0; i < units.getAdapter().getCount(); i++) {
			if (sldw.equals(((Map<?, ?>) units.getAdapter().getItem(i)).get("sldw")))
				select(time, R.id.spinner1, i);
		}
		// Submitting takes the unit's first date and time as preselected on the screen.
		submit(time, R.id.nextbtn);
		ImmBusBookingBaseMessageActivity base = next(time, ImmBusBookingBaseMessageActivity.class);
		type(base, R.id.ywx, "ZHANG");
		type(base, R.id.ywm, "SAN");
		// Each of these opens a list dialog; choose(0) takes its first entry.
		click(base, R.id.mz);
		choose(0);
		click(base, R.id.csd);
		choose(0);
		click(base, R.id.xb);
		choose(0);
		type(base, R.id.hkszd, "人民路1号");
		type(base, R.id.brlxdh, "13800138001");
		type(base, R.id.jjqklxr, "张大明");
		type(base, R.id.jjqklxrdh, "13800138009");
		// Plain click: moving to the detail screen sends no request.
		click(base, R.id.nextbtn);
		ImmBusBookingMessageActivity detail = next(base, ImmBusBookingMessageActivity.class);
		// Opens the category dialog, a multi-choice list; each item click toggles one category and
		// the positive button applies them.
		click(detail, R.id.bzlxtv);
		AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = (ListView) kinds.findViewById(R.id.sqlblv);
		for (int c : categories)
			lv.performItemClick(null, c, c);
		kinds.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Submits the booking but returns the detail screen, so callers can either read a refusal
		// dialog or move on to the result.
		submit(detail, R.id.nextbtn);
		return detail;
	}

	@Test
	public void aGuangzhouResidentBooksAPassportAndAPermitAndTheSlotFills() throws Exception {
		// Index 0 with CGS, kind 0 (Guangzhou residents).
		ImmigrationBusinessActivity hub = hub(0, CGS, "cgs123456");
		Activity check = bookingCheck(hub, 0, ImmBusBookingshengheActivity.class);
		type(check, R.id.sfzh, CGS);
		type(check, R.id.zwx, "陈");
		type(check, R.id.zwm, "志明");
		submit(check, R.id.nextbtn);
		// Peeking leaves the intent in place, so bookAt still finds the time screen; the slot is
		// read before booking takes it.
		Intent timeIntent = shadowOf(check).peekNextStartedActivity();
		Map<String, String> slot = slots(timeIntent, "440106000000").get(0);

		// Categories 0 and 1 book a passport and a Hong Kong–Macau permit together.
		ImmBusBookingMessageActivity detail = bookAt(check, "440106000000", 0, 1);
		ImmBusBookingResultActivity result = next(detail, ImmBusBookingResultActivity.class);
		List<Map<String, String>> booked = server.store().records("userindex",
				m -> "order".equals(m.get("type")) && CGS.equals(m.get("sfzh")));
		// One index record per category; sqlb 101 is the passport and 102 the permit, in the order
		// ticked.
		assertEquals(2, booked.size());
		assertEquals("101", booked.get(0).get("sqlb"));
		assertEquals("102", booked.get(1).get("sqlb"));
		assertEquals(CGS, booked.get(0).get("account"));
		String shown = ((TextView) result.findViewById(R.id.tvcontent)).getText().toString();
		// Each booking number is followed by its category label; the confirmation code comes from
		// the first record's string5.
		assertTrue(shown, shown.startsWith("预约成功!预约号:" + booked.get(0).get("string2") + "(护照)"
				+ booked.get(1).get("string2") + "(港澳),预约确认码:" + booked.get(0).get("string5")));
		assertTrue(shown.contains(slot.get("yyrq") + " " + slot.get("yysj") + "携带本人身份证"));
		// string3 holds the date and the time joined by one space, as shown on the result screen.
		assertEquals(slot.get("yyrq") + " " + slot.get("yysj"), booked.get(0).get("string3"));

		// Adding the reminder stores yewuno1 as every booking number followed by a comma,
		// including the last.
		submit(result, R.id.next);
		assertEquals("提醒添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("crjyuyue", stored("remind", "yewuno1", booked.get(0).get("string2") + ","
				+ booked.get(1).get("string2") + ",").get(0).get("yewutype"));

		// the hall's only place at that time is taken
		check = bookingCheck(hub, 0, ImmBusBookingshengheActivity.class);
		type(check, R.id.sfzh, LXH);
		type(check, R.id.zwx, "李");
		type(check, R.id.zwm, "晓红");
		submit(check, R.id.nextbtn);
		// Map equality compares every entry, so no slot identical to the one just booked remains
		// on offer.
		for (Map<String, String> m : slots(shadowOf(check).peekNextStartedActivity(), "440106000000"))
			assertFalse(m.equals(slot));
	}

	@Test
	public void aResidentFromElsewhereIsCheckedAndCannotBookAPermitTwice() throws Exception {
		// Index 1 account, kind 1 (non-Guangzhou residents), which also asks for the social
		// insurance number.
		Activity check = bookingCheck(hub(1, "gzjd_13900139000", "jdw123456"), 1, ImmBusBookingshengheFgActivity.class);
		type(check, R.id.sfzh, "430102198807156781");
		type(check, R.id.zwx, "王");
		type(check, R.id.zwm, "建国");
		type(check, R.id.grsb, "2000000000");
		// Plain click, since dialogMessage settles the request itself.
		click(check, R.id.nextbtn);
		// The check rejects a social insurance number that does not match the ID number and
		// answers with a dialog, not a toast.
		assertEquals("个人社保号与身份证号码不符", dialogMessage());
		// Dismissed so it does not stay showing under the next step's dialogs.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		type(check, R.id.grsb, "2012345678");
		submit(check, R.id.nextbtn);

		// This account already holds a valid permit booking, so the server refuses the
		// passport-and-permit pair.
		ImmBusBookingMessageActivity detail = bookAt(check, "440100000000", 0, 1);
		assertEquals("您已预约有效的港澳业务,请勿重复申请。", dialogMessage());
		// The negative button drops the permit and keeps only the passport category on the detail
		// screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("护照", ((TextView) detail.findViewById(R.id.bzlxtv)).getText().toString());
		submit(detail, R.id.nextbtn);
		// the unticked 港澳 takes its choices with it
		backend.Request again = server.requests().stream().filter(r -> r.name.equals("jxt_yuyuesq_new1.5.2"))
				.reduce((first, second) -> second).get();
		// The three permit parameters are concatenated; a null would have shown as the text null,
		// so an empty result means each is empty.
		assertEquals("", again.param("SQLB2") + again.param("BZLB2") + again.param("QWD2"));
		ImmBusBookingResultActivity result = next(detail, ImmBusBookingResultActivity.class);
		// The passport record (sqlb 101) is stored for this ID under the account that booked.
		Map<String, String> booked = server.store().records("userindex",
				m -> "430102198807156781".equals(m.get("sfzh")) && "101".equals(m.get("sqlb"))).get(0);
		assertEquals("gzjd_13900139000", booked.get("account"));
		assertTrue(((TextView) result.findViewById(R.id.tvcontent)).getText().toString()
				.startsWith("预约成功!预约号:" + booked.get("string2") + "(护照),"));
	}

	// ---------------------------------------------------------------- progress, guide

	@Test
	public void progressIsFoundByTheSavedIdAndItsReminderKeepsTheNumber() throws Exception {
		ImmigrationBusinessActivity hub = hub(0, CGS, "cgs123456");
		// Opens progress inquiry; the user button fills the ID from the saved documents list.
		hub.findViewById(R.id.iv_inquires).performClick();
		ImmBusinessInquiryActivity inquiry = next(hub, ImmBusinessInquiryActivity.class);
		inquiry.findViewById(R.id.user).performClick();
		DirverRulesCommonInfoQueryActivity docs = next(inquiry, DirverRulesCommonInfoQueryActivity.class);
		ListView lv = (ListView) docs.findViewById(R.id.lvcommonresult);
		tapRow(lv, 0, R.id.mainll);
		back(inquiry, docs);
		submit(inquiry, R.id.next);

		ImmBusinessInquiryAlarmActivity alarm = next(inquiry, ImmBusinessInquiryAlarmActivity.class);
		// shownTexts gathers the texts shown in the window, so each entry is matched as a whole
		// line.
		List<String> seen = shownTexts(alarm.getWindow().getDecorView());
		assertTrue(seen.toString(), seen.contains("业务编号:4401201405200007"));
		assertTrue(seen.contains("业务状态:审批通过，正在制证"));
		assertTrue(seen.contains("业务状态:证件已领取"));
		// The reminder is stored with yewuno1 holding the queried ID and yewutype crjwb.
		submit(alarm, R.id.next);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("进度提醒", server.store().records("remind",
				m -> CGS.equals(m.get("yewuno1")) && "crjwb".equals(m.get("yewutype"))).get(0).get("addsubtype"));

		// the result screen's 便民 page opens the guide on its 出入境 tab
		click(alarm, R.id.bianminbtn);
		YiJianBianMinImmActivity bianmin = next(alarm, YiJianBianMinImmActivity.class);
		((ListView) bianmin.findViewById(R.id.search_ListView)).performItemClick(null, 0, 0);
		ServicesActivity guide = next(bianmin, ServicesActivity.class);
		assertEquals(1, ((TabHost) guide.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void theGuideOpensOnItsExitEntryTab() throws Exception {
		ImmigrationBusinessActivity hub = hub(1, "gzjd_13900139000", "jdw123456");
		// 业务指南 on the hub opens the same guide, also on tab 1.
		hub.findViewById(R.id.btnywzn).performClick();
		ServicesActivity guide = next(hub, ServicesActivity.class);
		assertEquals(1, ((TabHost) guide.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	// ---------------------------------------------------------------- document expiry

	@Test
	public void theExpiryOfASavedPermitIsShown() throws Exception {
		ImmigrationBusinessActivity hub = hub(0, LXH, "cgs654321");
		// Document expiry first lists the saved documents: two for this account.
		hub.findViewById(R.id.btnzjyxq).performClick();
		ImmzjyxqChoiceActivity choice = next(hub, ImmzjyxqChoiceActivity.class);
		ListView lv = (ListView) choice.findViewById(R.id.lvzjyxq);
		assertEquals(2, lv.getAdapter().getCount());
		// getNextStartedActivity consumes this intent, so the next call below finds the query
		// screen started by the row tap.
		choice.findViewById(R.id.add).performClick();
		assertEquals(MyDocumentActivity.class.getName(),
				shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

		// Row 0 is the permit; the query screen shows its kind and number filled in.
		tapRow(lv, 0, R.id.ll);
		ImmzjyxqActivity query = next(choice, ImmzjyxqActivity.class);
		assertEquals("港澳通行证", ((TextView) query.findViewById(R.id.zjzl)).getText().toString());
		assertEquals("C87654321", ((TextView) query.findViewById(R.id.zjhm)).getText().toString());
		submit(query, R.id.next);
		ImmBusZhengJianYXResultActivity result = next(query, ImmBusZhengJianYXResultActivity.class);
		assertEquals("C87654321", ((TextView) result.findViewById(R.id.zjbh)).getText().toString());
		// The result screen shows the permit number and its expiry date as the server answered.
		assertEquals("2022-08-14", ((TextView) result.findViewById(R.id.zjyxqz)).getText().toString());
	}

	// ---------------------------------------------------------------- foreigner visa

	/** 外国人普通签证申请 → its notice: the first form, with the names and birth date filled */
	private static WgrjzApplyActivity visaForm(String surname, String given) throws Exception {
		// Every visa test uses the index 1 account.
		ImmigrationBusinessActivity hub = hub(1, "gzjd_13900139000", "jdw123456");
		hub.findViewById(R.id.wgrptqzsq).performClick();
		WgrjzApplyXYActivity notice = next(hub, WgrjzApplyXYActivity.class);
		notice.findViewById(R.id.nextbtn).performClick();
		WgrjzApplyActivity form = next(notice, WgrjzApplyActivity.class);
		type(form, R.id.ywxet, surname);
		type(form, R.id.ywmet, given);
		// The form needs the birth date from the picker before the stay check.
		pickDate(form, R.id.csrqet, 1980, 1, 1);
		return form;
	}

	@Test
	public void aForeignerWithAStayRecordAppliesToVisitARelative() throws Exception {
		// Names in lower case; the stored given name below is upper case, so the form upper-cases
		// them.
		WgrjzApplyActivity form = visaForm("smith", "john");
		form.findViewById(R.id.gjdq).performClick();
		WgrjzCountryActivity countries = next(form, WgrjzCountryActivity.class);
		// Typing filters the country list; its first remaining entry is picked and handed back to
		// the form.
		type(countries, R.id.et_roadname, "美");
		((ListView) countries.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		back(form, countries);
		type(form, R.id.sczjhmet, "P12345678");
		select(form, R.id.sczjlx, 1);
		// Submitting checks for a stay record; a match fills the previous visa number and issuing
		// office on the detail screen.
		submit(form, R.id.next);

		WgrjzApplyDetailActivity detail = next(form, WgrjzApplyDetailActivity.class);
		assertEquals("V1234567", ((EditText) detail.findViewById(R.id.xcqzhmet)).getText().toString());
		assertEquals("中国驻美国大使馆", ((Country) ((Spinner) detail.findViewById(R.id.xcqzqfdw)).getSelectedItem()).getName());
		type(detail, R.id.zwxmet, "史密斯");
		pickDate(detail, R.id.zjyxqzet, 2020, 5, 1);
		pickDate(detail, R.id.rjrqtv, 2014, 6, 1);
		type(detail, R.id.zhlxdhet, "13800138001");
		// The reason at position 5 is the one stored below as SIGNRESN 06, and the relative's
		// fields are then required.
		select(detail, R.id.sqsy, 5);
		type(detail, R.id.gxrywxet, "ZHANG");
		type(detail, R.id.gxrywmet, "WEI");
		type(detail, R.id.gxrzwxmet, "张伟");
		type(detail, R.id.gxrcsrqtv, "19800202");
		type(detail, R.id.gxrsfzh, CGS);
		type(detail, R.id.gxrdhhmet, "13800138009");
		type(detail, R.id.gxrdzet, "广州市天河区天河路1号");
		// Plain click: the confirm screen only shows the entries, and its own button sends the
		// application.
		click(detail, R.id.next);

		WgrjzApplyConfirmActivity confirm = next(detail, WgrjzApplyConfirmActivity.class);
		submit(confirm, R.id.nextbtn);
		WgrjzApplyResultActivity result = next(confirm, WgrjzApplyResultActivity.class);
		// The application is keyed by the passport number in sfzh; ywbh is the acceptance number
		// the result screen shows.
		Map<String, String> app = stored("crjapply", "sfzh", "P12345678").get(0);
		assertEquals("WEI", app.get("REFENGIVENAME"));
		assertEquals("张伟", app.get("REFCHNNAME"));
		assertEquals("06", app.get("SIGNRESN"));
		assertEquals("USA001", app.get("OLDAPPRUNIT"));
		assertEquals("11", app.get("PASSTYPE"));
		assertTrue(((TextView) result.findViewById(R.id.tvcontent)).getText().toString()
				.contains("受理号:" + app.get("ywbh")));
		// The user index entry for a visa has type wgr.
		assertEquals("wgr", stored("userindex", "string2", app.get("ywbh")).get(0).get("type"));
		submit(result, R.id.next);
		assertEquals("提醒添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("外国人普通签证申请提醒", stored("remind", "yewuno1", app.get("ywbh")).get(0).get("yewuno3"));
	}

	@Test
	public void aVisaFormWithoutACountryAsksForItThereAndSendsNothing() throws Exception {
		// Same form, but the country is never picked.
		WgrjzApplyActivity form = visaForm("SMITH", "JOHN");
		type(form, R.id.sczjhmet, "P12345678");
		click(form, R.id.next);
		// Only the missing country gets an error; the filled passport number has none.
		assertEquals("请输入国家或地区", error(form, R.id.gjdq));
		assertEquals(null, error(form, R.id.sczjhmet));
		// The stay check is never sent while the form has errors.
		assertFalse(sent("jxt_crj_checkFPutup"));
	}
}
