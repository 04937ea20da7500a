/*
 * Walks the household jobs and the case-status query screen by screen, starting each from a
 * MainActivity gallery tile after an account type 0 login. It checks both what the screens show
 * and what the backend server stored or was asked. The click and tile helpers chain AppHarness
 * calls: a click, settle for the request's progress dialog, then open to build the started screen
 * and check its class. Picker screens started for a result hand their answer back with pass. The
 * expected values are the answers the server gives for the login account.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.error;
import static norrira.tyjmt.AppHarness.open;
import static norrira.tyjmt.AppHarness.pass;
import static norrira.tyjmt.AppHarness.settle;
import static norrira.tyjmt.AppHarness.shown;
import static norrira.tyjmt.AppHarness.shownTexts;
import static norrira.tyjmt.AppHarness.tapRow;
import static norrira.tyjmt.AppHarness.tapTile;
import static norrira.tyjmt.AppHarness.text;
import static norrira.tyjmt.AppHarness.type;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import norrira.tyjmt.activity.BusinessInquiryActivity;
import norrira.tyjmt.activity.BusinessInquiryAlarmActivity;
import norrira.tyjmt.activity.BusinessPDSRActivity;
import norrira.tyjmt.activity.BusinessPDSRRecentResultActivity;
import norrira.tyjmt.activity.BusinessPDSRResultActivity;
import norrira.tyjmt.activity.BusinessSFZYYCXActivity;
import norrira.tyjmt.activity.BusinessSFZYYCXResultActivity;
import norrira.tyjmt.activity.BusinessSFZYYSRActivity;
import norrira.tyjmt.activity.BusinessSFZYYSRNextActivity;
import norrira.tyjmt.activity.BusinessSFZYYSRNextSuccessActivity;
import norrira.tyjmt.activity.BusinessXSETCMMSRActivity;
import norrira.tyjmt.activity.BusinessXSETCMMSRResultActivity;
import norrira.tyjmt.activity.DirverRulesCommonInfoQueryActivity;
import norrira.tyjmt.activity.HousesBusinessActivity;
import norrira.tyjmt.activity.HousesBusinessSFZYYXieYiActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.dc.BjhzmbActivity;
import norrira.tyjmt.activity.dc.DeptActivity;
import norrira.tyjmt.activity.dc.DuChaBusinessActivity;
import norrira.tyjmt.activity.dc.DuChaBusinessHandleXieYiActivity;
import norrira.tyjmt.activity.dc.DuChaBusinessResultActivity;
import norrira.tyjmt.activity.dc.DuChaHandleMessageActivity;
import norrira.tyjmt.bean.AreaInfo;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.ShowDateTimePickerActivity;

/**
 * The 户政 hub's jobs (ID-card booking, booking lookup, newborn names, hall queues, progress) and the
 * case-status query, each opened from Main's gallery tile after a 实名 login, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdJobsTest extends BackendJobTest {
	/**
	 * The login account, an ID number.
	 */
	private static final String CGS = "440106198503121237";
	/**
	 * The SMS phone that the server holds for that account.
	 */
	private static final String PHONE = "13800138001";

	// ---------------------------------------------------------------- helpers

	/** clicks the view and opens the screen it starts (after its request, if any) */
	private static <T extends Activity> T click(Activity a, int id, Class<T> type) throws Exception {
		a.findViewById(id).performClick();
		// Waits out any request the click started, because the next screen is only started once it
		// answers.
		settle();
		// open checks the class and settles again for the new screen's own first request.
		return open(type, shadowOf(a).getNextStartedActivity());
	}

	/** logs in as 陈志明 and opens Main's gallery tile (2 户政, 3 案事件) */
	private static <T extends Activity> T tile(int tile, Class<T> type) throws Exception {
		// The login's started intent opens MainActivity and lets its first requests finish.
		MainActivity main = open(MainActivity.class, AppHarness.logIn(0, CGS, "cgs123456"));
		tapTile(main, tile);
		// The tile starts the hub screen, which is then built from that intent.
		return open(type, shadowOf(main).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- 户政

	@Test
	public void anIdCardBookingTakesAPlaceOfTheHourAndIsKeptForTheLookupAndMyAppointments() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity agreement = click(hub, R.id.sfzywyysq, HousesBusinessSFZYYXieYiActivity.class);
		Activity halls = click(agreement, R.id.nextbtn, BusinessSFZYYSRActivity.class);
		// The hall list and the agreement screen pass their choices on to the form through
		// intents.
		Activity form = click(halls, R.id.nextbtn, BusinessSFZYYSRNextActivity.class);
		// The form's default date is MyUtil.getNextDayTime, so the test computes the same value
		// rather than a fixed date.
		String tomorrow = MyUtil.getNextDayTime();
		assertEquals(tomorrow, text(form, R.id.yyrq));
		assertEquals(PHONE, text(form, R.id.sjhm));

		type(form, R.id.mz, "陈小明");
		type(form, R.id.gmsfzhm, "440106201001011235");
		form.findViewById(R.id.yysj).performClick();
		// Picks the first hour the dialog offers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("08:30到09:30", text(form, R.id.yysj));
		form.findViewById(R.id.yzmbtn).performClick();
		// The code comes back by request; settle then waits out that request's dialog before the
		// code is typed.
		waitUntil(() -> server.store().lastSmsCode(PHONE) != null);
		settle();
		type(form, R.id.yzm, server.store().lastSmsCode(PHONE));
		Activity done = click(form, R.id.nextbtn, BusinessSFZYYSRNextSuccessActivity.class);
		String seen = text(done, R.id.content1);
		assertTrue(seen, seen.contains(tomorrow + " 08:30到09:30前往天河区办证中心办理"));

		// The booking is found by the new person's ID number.
		Map<String, String> booking = stored("hzyy", "idcard", "440106201001011235").get(0);
		assertEquals("陈小明", booking.get("personname"));
		// Date, time code and status are joined with bars, so one assertion shows all three.
		assertEquals(tomorrow + "|09|0", booking.get("date") + "|" + booking.get("timecode") + "|" + booking.get("status"));
		// The booking's id links it to a userindex row through string1; that row is the entry
		// shown among the account's appointments.
		Map<String, String> row = stored("userindex", "string1", booking.get("id")).get(0);
		assertEquals(CGS + " order2 身份证业务 " + tomorrow + " 08:30到09:30 天河区办证中心", row.get("account") + " "
				+ row.get("type") + " " + row.get("string2") + " " + row.get("string3") + " " + row.get("string4"));

		// the hour had one place: the next booking is offered the other hours only
		Activity again = Robolectric.buildActivity(BusinessSFZYYSRActivity.class, halls.getIntent()).setup().get();
		Activity form2 = click(again, R.id.nextbtn, BusinessSFZYYSRNextActivity.class);
		// The booked hour had one place and is no longer offered in the value list passed to the
		// form.
		assertEquals("[{timecodes=10}, {timecodes=15}]", form2.getIntent().getSerializableExtra("value").toString());

		// The success screen's button adds a remind record of type hzyuyue for the booked ID.
		done.findViewById(R.id.nextbtn).performClick();
		settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("440106201001011235", stored("remind", "yewutype", "hzyuyue").get(0).get("yewuno1"));
	}

	@Test
	public void aBookingIsLookedUpByItsIdNumber() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity lookup = click(hub, R.id.yycx, BusinessSFZYYCXActivity.class);
		type(lookup, R.id.gmsfzhm, CGS);
		// The result screen shows what the server holds for that ID.
		Activity result = click(lookup, R.id.nextbtn, BusinessSFZYYCXResultActivity.class);
		assertEquals("2014-06-11 08:30-09:30", text(result, R.id.yysj));
		assertEquals("已预约", text(result, R.id.zxyyzg));
		assertEquals("天河区办证中心", text(result, R.id.bzzx));
		assertEquals("身份证业务", text(result, R.id.ywlx));
	}

	@Test
	public void aMalformedIdNumberIsMarkedAndNothingIsSent() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity lookup = click(hub, R.id.yycx, BusinessSFZYYCXActivity.class);
		// Five digits fail the ID-number format check on the device.
		type(lookup, R.id.gmsfzhm, "12345");
		lookup.findViewById(R.id.nextbtn).performClick();
		// The error is set within the click; idling only runs anything it posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("身份证号码格式错误", error(lookup, R.id.gmsfzhm));
		// No lookup request was sent and no screen was started.
		assertTrue(requests("jxt_hzxzyycx").isEmpty());
		assertNull(shadowOf(lookup).getNextStartedActivity());
	}

	@Test
	public void aNewbornNameShowsHowManyRegisteredPeopleBearIt() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity query = click(hub, R.id.xsetcmmcx, BusinessXSETCMMSRActivity.class);
		type(query, R.id.xm, "陈子轩");
		Activity result = click(query, R.id.nextbtn, BusinessXSETCMMSRResultActivity.class);
		// The count comes from the server's answer for that name.
		assertEquals("与“陈子轩”同名的登记人口共有3人。", text(result, R.id.tvshow));
	}

	@Test
	public void aHallsQueuesShowPerBusinessTypeAndATypesRecentTickets() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity halls = click(hub, R.id.fzywpdqkcx, BusinessPDSRActivity.class);
		Activity queues = click(halls, R.id.nextbtn, BusinessPDSRResultActivity.class);
		// The hall chosen by default heads the queue screen.
		assertEquals("天河区办证中心", text(queues, R.id.tvtitle));
		ListView lv = (ListView) queues.findViewById(R.id.lvresult);
		// shownTexts of a fresh row view lists its visible texts in order: the business type, then
		// three counts from the server.
		assertEquals("[身份证业务, 5, 3, 2]", shownTexts(lv.getAdapter().getView(0, null, lv)).toString());
		assertEquals("[户口迁移业务, 2, 1, 1]", shownTexts(lv.getAdapter().getView(1, null, lv)).toString());

		// The row's ll view carries its listener; tapping it asks for that type's recent tickets.
		tapRow(lv, 0, R.id.ll);
		settle();
		Activity recent = open(BusinessPDSRRecentResultActivity.class, shadowOf(queues).getNextStartedActivity());
		assertEquals("数据更新时间：2014-06-10 09:40", text(recent, R.id.tvtitle));
		ListView tickets = (ListView) recent.findViewById(R.id.lvresult);
		assertEquals(5, tickets.getAdapter().getCount());
		// Tickets are read from the adapter's map items by the server's field names.
		assertEquals("A005", ((Map<?, ?>) tickets.getAdapter().getItem(0)).get("queueNum"));
		assertEquals("21分钟", ((Map<?, ?>) tickets.getAdapter().getItem(2)).get("ddsc"));
		// The queue request carried the hall's areacode.
		assertEquals("TH", requests("jxt_hzpdd").get(0).param("areacode"));
	}

	@Test
	public void householdProgressIsPolledForTheIdPickedFromMyDocumentsAndARemindIsAdded() throws Exception {
		HousesBusinessActivity hub = tile(2, HousesBusinessActivity.class);
		Activity query = click(hub, R.id.iv_inquires, BusinessInquiryActivity.class);
		query.findViewById(R.id.type).performClick();
		// Item 1 of the type dialog selects the household approval progress query.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("户口审批进度查询", text(query, R.id.type));
		type(query, R.id.business_number, "HZ20140501001");

		// The user field opens the saved-documents picker for a result.
		Activity picker = click(query, R.id.user, DirverRulesCommonInfoQueryActivity.class);
		ListView docs = (ListView) picker.findViewById(R.id.lvcommonresult);
		assertEquals(1, docs.getAdapter().getCount());
		// The row's mainll view carries the listener that sets the result and finishes.
		tapRow(docs, 0, R.id.mainll);
		// pass delivers the picked ID to the form's onActivityResult.
		pass(query, picker);
		assertEquals(CGS, text(query, R.id.idcard));

		query.findViewById(R.id.next).performClick();
		// Progress is asked for on a worker thread, and the alarm screen opens only once an answer
		// comes.
		waitUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
		Activity alarm = open(BusinessInquiryAlarmActivity.class, shadowOf(query).getNextStartedActivity());
		// At least two jxt_if_hz_res requests were sent before the screen opened.
		assertTrue(requests("jxt_if_hz_res").size() >= 2);
		assertEquals("HZ20140501001", text(alarm, R.id.business_number));
		assertEquals("已审批通过，请到派出所办理入户", text(alarm, R.id.introduce));
		assertEquals("陈志明", text(alarm, R.id.name));
		assertEquals("户口审批进度查询", text(alarm, R.id.type));

		// The open button adds a progress remind.
		alarm.findViewById(R.id.open).performClick();
		settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> remind = stored("remind", "yewutype", "hzjdtx").get(0);
		// The remind records the ID, the business number and the business type.
		assertEquals(CGS + " HZ20140501001 户政业务", remind.get("yewuno1") + " " + remind.get("yewuno2") + " "
				+ remind.get("addtype"));
	}

	// ---------------------------------------------------------------- 案事件状态查询

	/** Main's 案事件 tile, 案事件状态查询 and its agreement: the case form */
	private static Activity caseForm() throws Exception {
		// Tile 3 opens the case hub.
		DuChaBusinessActivity hub = tile(3, DuChaBusinessActivity.class);
		Activity agreement = click(hub, R.id.asjztcxbtn, DuChaBusinessHandleXieYiActivity.class);
		// The agreement's next button opens the case form.
		return click(agreement, R.id.nextbtn, DuChaHandleMessageActivity.class);
	}

	@Test
	public void aCaseStatusIsShownForTheFormFilledWithThePickersAndAMissingTimeOrUnitIsMarkedOnItsField()
			throws Exception {
		Activity form = caseForm();
		type(form, R.id.bjhzhet, "440106201405010001");
		type(form, R.id.bjrxmet, "陈志明");
		type(form, R.id.cxrsfzhet, CGS);
		// With the time still empty, the next click marks the time field.
		form.findViewById(R.id.next).performClick();
		assertEquals("请输入报警时间", error(form, R.id.bjsjet));

		form.findViewById(R.id.bjsjet).performClick();
		// The time field starts the picker screen for a result.
		Activity picker = open(ShowDateTimePickerActivity.class, shadowOf(form).getNextStartedActivity());
		int[] ids = { R.id.year, R.id.month, R.id.day, R.id.hour };
		int[] values = { 2014, 5, 1, 10 };
		// Sets the year, month, day and hour pickers; the form shows them as a date followed by
		// the hour.
		for (int i = 0; i < ids.length; i++) {
			((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
		}
		// Confirming sets the result and finishes, so pass can deliver it.
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		pass(form, picker);
		assertEquals("2014-05-01 10", text(form, R.id.bjsjet));
		form.findViewById(R.id.next).performClick();
		// The next missing field, the unit, is marked now.
		assertEquals("请输入接警单位", error(form, R.id.jjdwtv));
		// The filled receipt-number field has no error.
		assertNull(error(form, R.id.bjhzhet));
		// Still no jxt_AJCX request has gone out.
		assertTrue(requests("jxt_AJCX").isEmpty());

		form.findViewById(R.id.jjdwtv).performClick();
		Activity dept = open(DeptActivity.class, shadowOf(form).getNextStartedActivity());
		// ll_area opens a popup window listing areas; its list is taken from the latest popup.
		dept.findViewById(R.id.ll_area).performClick();
		ListView areas = (ListView) shadowOf(dept.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.id_lv_leftmenu);
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			// Every row is checked, so the matching area is clicked wherever it sits.
			if ("天河区".equals(((AreaInfo) areas.getAdapter().getItem(i)).getAreaName()))
				areas.performItemClick(null, i, i);
		}
		ListView units = (ListView) dept.findViewById(R.id.listview);
		// The chosen area leaves two units in the list.
		assertEquals(2, units.getAdapter().getCount());
		// The road name is typed before a unit is picked.
		type(dept, R.id.et_roadname, "石牌");
		// Picks the first unit, which sets the result and finishes.
		units.performItemClick(null, 0, 0);
		pass(form, dept);
		// The form shows the full unit name returned by the picker.
		assertEquals("天河区公安分局石牌派出所", text(form, R.id.jjdwtv));

		form.findViewById(R.id.ckbjhzmb).performClick();
		// The receipt template screen opens and shows its heading.
		assertTrue(shown(open(BjhzmbActivity.class, shadowOf(form).getNextStartedActivity())).contains("报警回执模板"));

		// With every field filled, next sends the query and opens the result screen.
		Activity result = click(form, R.id.next, DuChaBusinessResultActivity.class);
		assertEquals("您于2014-05-01报警的案事件已由天河区公安分局石牌派出所受理，现正在调查处理中。", text(result, R.id.tvcontent));
	}

	@Test
	public void myCasesFillTheFormAndACaseWhoseReporterDiffersIsRefused() throws Exception {
		Activity form = caseForm();
		form.findViewById(R.id.wdajbtn).performClick();
		// The cases come from a request, which must finish before the dialog is read.
		settle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView cases = (ListView) sheet.findViewById(android.R.id.list);
		// Picking the first case closes the sheet and fills in all four fields.
		cases.performItemClick(cases.getAdapter().getView(0, null, cases), 0, 0);
		assertFalse(sheet.isShowing());
		assertEquals("440106201405010001 陈志明 2014-05-01 10:30 天河区公安分局石牌派出所", text(form, R.id.bjhzhet) + " "
				+ text(form, R.id.bjrxmet) + " " + text(form, R.id.bjsjet) + " " + text(form, R.id.jjdwtv));

		// Only the reporter name is changed, so it no longer matches the receipt.
		type(form, R.id.bjrxmet, "陈志强");
		form.findViewById(R.id.next).performClick();
		settle();
		// The server refuses the query with the mismatch toast, and the form stays open.
		assertEquals("报警人姓名、报警时间或接警单位与回执不符", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The request carried the edited name as pjrxm, so the check against the receipt is made
		// by the server.
		assertEquals("陈志强", requests("jxt_AJCX").get(0).param("pjrxm"));
	}
}
