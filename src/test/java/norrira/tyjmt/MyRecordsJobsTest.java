/*
 * Walks the personal centre's record screens the way a user reaches them. The user logs in, opens
 * the user home page from Main, clicks an entry, then drives lists, detail screens and the cancel,
 * edit and add dialogs. fromHome builds each screen from the intent the previous one queued.
 * clickRow and rowOf find a row by a field value, not by index, so the seeded order does not
 * matter. pass hands a finished screen's result back to its opener. Booking cancels share
 * cancelScreen, confirmWithCode and confirm, and outcomes are checked on screen and in stored
 * records through stored and sent.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.open;
import static norrira.tyjmt.AppHarness.pass;
import static norrira.tyjmt.AppHarness.settle;
import static norrira.tyjmt.AppHarness.shownTexts;
import static norrira.tyjmt.AppHarness.tapRow;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import norrira.tyjmt.activity.ImmBusinessInquiryActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MyYeWuActivity;
import norrira.tyjmt.activity.MyYuyueActivity;
import norrira.tyjmt.activity.QxHouYuYueActivity;
import norrira.tyjmt.activity.QxImmYuYueActivity;
import norrira.tyjmt.activity.QxJgYuYueActivity;
import norrira.tyjmt.activity.UserHomePageActivity;
import norrira.tyjmt.activity.YeWuDetailActivity;
import norrira.tyjmt.activity.YuYueDetailActivity;
import norrira.tyjmt.activity.ZNXXActivity;
import norrira.tyjmt.activity.dc.DeptActivity;
import norrira.tyjmt.activity.wdaj.WdajAddActivityDialog;
import norrira.tyjmt.activity.wdaj.WdajOperationActivityDialog;
import norrira.tyjmt.activity.wdaj.WdajQueryActivity;
import norrira.tyjmt.activity.xcsp.XcspQxYuYueActivity;
import norrira.tyjmt.widget.ShowDateTimePickerActivity;

/**
 * The personal centre's 我的预约 (detail and the four cancels), 我的业务, 站内消息 and 我的案件, each opened
 * from Main → 个人主页 as the user does, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsJobsTest extends BackendJobTest {
	/**
	 * The seeded account the tests log in with; the booking cancels send their code to PHONE, the
	 * number held for it.
	 */
	private static final String ACCOUNT = "440106198503121237";
	private static final String PHONE = "13800138001";

	/** logs in as 陈志明, opens 个人主页 from Main and clicks its entry; the screen it opens */
	private Activity fromHome(int entry, Class<? extends Activity> type) throws Exception {
		// open builds each activity from the intent the previous screen queued, so every step
		// follows a real click rather than a direct launch.
		MainActivity main = open(MainActivity.class, AppHarness.logIn(0, ACCOUNT, "cgs123456"));
		main.findViewById(R.id.iv_pagehome).performClick();
		UserHomePageActivity centre = open(UserHomePageActivity.class, shadowOf(main).getNextStartedActivity());
		// The user page loads its data after creation; settle lets that finish before the entry is
		// clicked.
		settle();
		centre.findViewById(entry).performClick();
		return open(type, shadowOf(centre).getNextStartedActivity());
	}

	/** clicks the list row whose field has the value; the screen it opens */
	private static <T extends Activity> T clickRow(Activity screen, int list, String field, String value, Class<T> type)
			throws Exception {
		ListView lv = (ListView) screen.findViewById(list);
		int at = rowOf(lv, field, value);
		// A missing row fails with the searched value as the message, instead of clicking position
		// -1.
		assertTrue(value, at >= 0);
		// The row view is null, and the position doubles as the id.
		lv.performItemClick(null, at, at);
		return open(type, shadowOf(screen).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static int rowOf(ListView lv, String field, String value) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are the adapter's maps of string fields, so the unchecked cast holds while the
			// adapter keeps that item type; with duplicates the first match wins.
			if (value.equals(((Map<String, String>) lv.getAdapter().getItem(i)).get(field)))
				return i;
		}
		// -1 means no such row; tests also assert -1 to prove that a row was removed.
		return -1;
	}

	// ---------------------------------------------------------------- 我的预约

	/** 我的预约, the tab, the row of that 受理号, its detail and 取消预约: the cancel screen */
	private Activity[] cancelScreen(int tab, String slh, Class<? extends Activity> type) throws Exception {
		Activity yy = fromHome(R.id.wdyy, MyYuyueActivity.class);
		// Each tab reloads the list through the main looper, so the looper is idled before the row
		// lookup.
		yy.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity detail = clickRow(yy, R.id.lvcommonresult, "string2", slh,
				YuYueDetailActivity.class);
		detail.findViewById(R.id.next).performClick();
		// Returned in the order list, detail, cancel screen: tests later check the list, confirm
		// through the detail and type into the cancel screen.
		return new Activity[] { yy, detail, open(type, shadowOf(detail).getNextStartedActivity()) };
	}

	/** asks for the SMS code, types it, confirms; hands the result back to the detail */
	private void confirmWithCode(Activity detail, Activity cancel) throws Exception {
		cancel.findViewById(R.id.yzmbtn).performClick();
		// The code is issued by the server, so the test reads it from the store for PHONE, the
		// number the user would get it on.
		waitUntil(() -> server.store().lastSmsCode(PHONE) != null);
		settle();
		((EditText) cancel.findViewById(R.id.yzm)).setText(server.store().lastSmsCode(PHONE));
		confirm(detail, cancel);
	}

	private void confirm(Activity detail, Activity cancel) throws Exception {
		cancel.findViewById(R.id.next).performClick();
		settle();
		// The success toast appears after settle. pass then delivers the cancel screen's result to
		// the detail, which must finish in turn.
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		pass(detail, cancel);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void anAnnualInspectionBookingShowsItsStationAndIsWithdrawnWithTheSmsCode() throws Exception {
		Activity[] s = cancelScreen(R.id.text0, "440100140600123", QxJgYuYueActivity.class);
		// shownTexts collects the visible text, so each assertion matches a label and its value as
		// they are displayed together.
		List<String> seen = shownTexts(s[1].getWindow().getDecorView());
		assertTrue(seen.toString(), seen.contains("检测站名称:天河机动车检测站"));
		assertTrue(seen.contains("预约状态:预约成功"));
		assertEquals(PHONE, ((TextView) s[2].findViewById(R.id.dhhm)).getText().toString());

		confirmWithCode(s[1], s[2]);
		// After the cancel, the row is gone from the list still open underneath and its userindex
		// entry is removed. The jgyy record is kept and marked 已撤销 rather than deleted.
		assertEquals(-1, rowOf((ListView) s[0].findViewById(R.id.lvcommonresult), "string2", "440100140600123"));
		assertTrue(stored("userindex", "string2", "440100140600123").isEmpty());
		assertFalse(stored("jgyy", "yyzt", "已撤销").isEmpty());
	}

	@Test
	public void aNewCarBookingIsCancelledAndLeavesTheList() throws Exception {
		Activity yy = fromHome(R.id.wdyy, MyYuyueActivity.class);
		// found by a search for its number, which stays on after the cancel
		((EditText) yy.findViewById(R.id.searchet)).setText("456");
		// "456" matches part of the 受理号 440100140600456. The filter stays applied after the
		// cancel, so an empty adapter shows this row has left and no other row matches.
		shadowOf(Looper.getMainLooper()).idle();
		Activity detail = clickRow(yy, R.id.lvcommonresult, "string2", "440100140600456", YuYueDetailActivity.class);
		detail.findViewById(R.id.next).performClick();
		// This cancel screen asks for no SMS code, so confirm is called directly.
		confirm(detail, open(XcspQxYuYueActivity.class, shadowOf(detail).getNextStartedActivity()));
		assertEquals(0, ((ListView) yy.findViewById(R.id.lvcommonresult)).getAdapter().getCount());
		assertTrue(stored("userindex", "string2", "440100140600456").isEmpty());
	}

	@Test
	public void anExitEntryBookingIsCancelledWithTheSmsCode() throws Exception {
		Activity[] s = cancelScreen(R.id.text1, "4401201406030018", QxImmYuYueActivity.class);
		confirmWithCode(s[1], s[2]);
		assertEquals(-1, rowOf((ListView) s[0].findViewById(R.id.lvcommonresult), "string2", "4401201406030018"));
		assertTrue(stored("userindex", "string2", "4401201406030018").isEmpty());
	}

	@Test
	public void aHouseholdBookingIsKeptOnAWrongCodeAndCancelledWithTheRightOne() throws Exception {
		// The household booking row is found by its service name in string2, while its userindex
		// record is matched by string1 "21".
		Activity[] s = cancelScreen(R.id.text2, "身份证业务", QxHouYuYueActivity.class);
		s[2].findViewById(R.id.yzmbtn).performClick();
		waitUntil(() -> server.store().lastSmsCode(PHONE) != null);
		settle();
		// Whatever code the server sent, the typed code is a different six digits: "000000"
		// becomes "111111", and anything else becomes "000000", so the codes never match.
		String code = server.store().lastSmsCode(PHONE);
		((EditText) s[2].findViewById(R.id.yzm)).setText(code.equals("000000") ? "111111" : "000000");
		s[2].findViewById(R.id.next).performClick();
		settle();
		assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// A wrong code keeps the screen open and the booking stored, so the same screen can retry
		// with the right code.
		assertFalse(s[2].isFinishing());
		assertFalse(stored("userindex", "string1", "21").isEmpty());

		confirmWithCode(s[1], s[2]);
		assertEquals(-1, rowOf((ListView) s[0].findViewById(R.id.lvcommonresult), "string2", "身份证业务"));
		assertTrue(stored("userindex", "string1", "21").isEmpty());
	}

	@Test
	public void cancellingWithoutACodeSendsNothing() throws Exception {
		Activity[] s = cancelScreen(R.id.text2, "身份证业务", QxHouYuYueActivity.class);
		s[2].findViewById(R.id.next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The empty code is caught on the field itself, as an error on the EditText rather than a
		// toast, and no jxt_qxyy request goes out.
		assertEquals("请输入验证码", ((EditText) s[2].findViewById(R.id.yzm)).getError().toString());
		assertFalse(sent("jxt_qxyy"));
		assertFalse(stored("userindex", "string1", "21").isEmpty());
	}

	// ---------------------------------------------------------------- 我的业务, 站内消息

	@Test
	public void myBusinessListsBothKindsSearchesAndShowsARowsDetail() throws Exception {
		Activity yw = fromHome(R.id.wdyw, MyYeWuActivity.class);
		ListView jg = (ListView) yw.findViewById(R.id.lvcommonresult);
		// The first tab lists the vehicle business; the second tab, with 签注 in the search box,
		// must leave that row out.
		assertTrue(rowOf(jg, "string5", "补领机动车行驶证") >= 0);

		yw.findViewById(R.id.text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) yw.findViewById(R.id.searchet)).setText("签注");
		ListView imm = (ListView) yw.findViewById(R.id.lvcommonresult);
		assertEquals(-1, rowOf(imm, "string5", "补领机动车行驶证"));
		Activity detail = clickRow(yw, R.id.lvcommonresult, "string5", "往来港澳通行证签注",
				YeWuDetailActivity.class);
		List<String> seen = shownTexts(detail.getWindow().getDecorView());
		assertTrue(seen.toString(), seen.contains("受理号:4401201405200007"));
		assertTrue(seen.contains("申请办理时间:2014-05-20"));

		detail.findViewById(R.id.next).performClick();
		// The detail's next button hands its row to the inquiry screen under the hashmap extra,
		// with the 受理号 still under string2.
		Intent inquiry = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImmBusinessInquiryActivity.class.getName(), inquiry.getComponent().getClassName());
		assertEquals("4401201405200007", ((Map<?, ?>) inquiry.getSerializableExtra("hashmap")).get("string2"));
	}

	@Test
	public void siteMessagesShowTheAccountsMessagesNewestFirst() throws Exception {
		Activity znxx = fromHome(R.id.znxx, ZNXXActivity.class);
		ListView lv = (ListView) znxx.findViewById(R.id.listview);
		// The account has exactly two messages, and the one checked must be item 0, which places
		// it first in the list.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("您预约的年审业务将于2014-06-12办理，请按时前往。",
				((Map<?, ?>) lv.getAdapter().getItem(0)).get("content"));
	}

	// ---------------------------------------------------------------- 我的案件

	@Test
	public void aCaseAddedWithThePickersIsStoredAndListed() throws Exception {
		Activity cases = fromHome(R.id.wdaj, WdajQueryActivity.class);
		cases.findViewById(R.id.nomaladd).performClick();
		Activity add = open(WdajAddActivityDialog.class,
				shadowOf(cases).getNextStartedActivity());
		((EditText) add.findViewById(R.id.pjhzhet)).setText("440103201406010002");
		((EditText) add.findViewById(R.id.pjrxmet)).setText("陈志明");
		((EditText) add.findViewById(R.id.cxrsfzhet)).setText(ACCOUNT);

		// The time field opens a picker screen. Confirming without changes returns the current
		// date and time, so only the format is checked, then reused to find the stored case.
		add.findViewById(R.id.pjsjtv).performClick();
		Activity picker = open(ShowDateTimePickerActivity.class,
				shadowOf(add).getNextStartedActivity());
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		pass(add, picker);
		String time = ((TextView) add.findViewById(R.id.pjsjtv)).getText().toString();
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		add.findViewById(R.id.jjdwtv).performClick();
		// Typing a road name filters the departments; the first match is picked and passed back
		// into the add dialog's unit field.
		Activity dept = open(DeptActivity.class, shadowOf(add).getNextStartedActivity());
		((EditText) dept.findViewById(R.id.et_roadname)).setText("东山");
		((ListView) dept.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		pass(add, dept);
		assertEquals("越秀区公安分局东山派出所", ((TextView) add.findViewById(R.id.jjdwtv)).getText().toString());

		// Saving finishes the add dialog. Its result then reaches the case list, which reloads and
		// shows the new row as the name and the number separated by two spaces.
		add.findViewById(R.id.okbtn).performClick();
		settle();
		assertTrue(add.isFinishing());
		pass(cases, add);
		settle();
		assertFalse(stored("anjian", "pjsj", time).isEmpty());
		assertTrue(shownTexts(cases.getWindow().getDecorView()).contains("陈志明  440103201406010002"));
	}

	@Test
	public void aCaseIsEditedThenDeleted() throws Exception {
		Activity cases = fromHome(R.id.wdaj, WdajQueryActivity.class);
		ListView lv = (ListView) cases.findViewById(R.id.lvcommonresult);
		// Tapping the row's main area opens the edit dialog; the row's editbtn later opens the
		// same dialog class, which is used there to delete.
		tapRow(lv, 0, R.id.mainll);
		Activity edit = open(WdajOperationActivityDialog.class,
				shadowOf(cases).getNextStartedActivity());
		((EditText) edit.findViewById(R.id.pjrxmet)).setText("陈志强");
		edit.findViewById(R.id.okbtn).performClick();
		settle();
		pass(cases, edit);
		settle();
		assertFalse(stored("anjian", "pjrxm", "陈志强").isEmpty());
		// The unchanged time shows that editing one field keeps the rest of the case.
		assertFalse(stored("anjian", "pjsj", "2014-05-01 10:30").isEmpty());

		tapRow(lv, 0, R.id.editbtn);
		Activity del = open(WdajOperationActivityDialog.class,
				shadowOf(cases).getNextStartedActivity());
		del.findViewById(R.id.delbtn).performClick();
		settle();
		pass(cases, del);
		settle();
		// No record with id 71 remains, and the list is empty, so the edited case was the only one
		// listed.
		assertTrue(stored("anjian", "id", "71").isEmpty());
		assertEquals(0, ((ListView) cases.findViewById(R.id.lvcommonresult)).getAdapter().getCount());
	}
}
