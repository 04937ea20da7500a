/*
 * Drives the personal home page and the screens it opens through Robolectric against the backend
 * server that BackendJobTest provides. The helper home logs in as the real-name or the other
 * account and waits until the bank-account count matches the store, which shows that the page has
 * loaded its rows. view, tap and row find widgets by their trimmed shown text, and mine reads one
 * user's records back from the server's store. Each test performs an add, edit or delete on a
 * screen, returns with back so that the list reloads, and then checks both the visible rows and
 * the stored records. Pickers are checked by opening them from a form and seeing which fields they
 * fill.
 */
package norrira.tyjmt;

import static norrira.tyjmt.AppHarness.back;
import static norrira.tyjmt.AppHarness.next;
import static norrira.tyjmt.AppHarness.shown;
import static norrira.tyjmt.AppHarness.waitForToast;
import static norrira.tyjmt.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import norrira.tyjmt.activity.DirverRulesCommonInfoQueryActivity;
import norrira.tyjmt.activity.LicenseInfoInquiryActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MotorInfoInquiryActivity;
import norrira.tyjmt.activity.MotorRulesCommonAddActivityDialog;
import norrira.tyjmt.activity.MotorRulesCommonOperationActivityDialog;
import norrira.tyjmt.activity.MotorRulesCommonOperationChoiceActivityDialog;
import norrira.tyjmt.activity.MotorRulesCommonQueryActivity;
import norrira.tyjmt.activity.MyAddressActivity;
import norrira.tyjmt.activity.MyAddressAddActivityDialog;
import norrira.tyjmt.activity.MyAddressCheckActivity;
import norrira.tyjmt.activity.MyAddressOperationActivityDialog;
import norrira.tyjmt.activity.MyDocumentActivity;
import norrira.tyjmt.activity.MyDocumentAddActivity;
import norrira.tyjmt.activity.MyDocumentEditActivity;
import norrira.tyjmt.activity.MyJKCountActivity;
import norrira.tyjmt.activity.MyJKCountAddActivity;
import norrira.tyjmt.activity.MyJKCountEditActivity;
import norrira.tyjmt.activity.MyKeepActivity;
import norrira.tyjmt.activity.MyRemindMessageActivity;
import norrira.tyjmt.activity.MyRemindTab;
import norrira.tyjmt.activity.MyYeWuActivity;
import norrira.tyjmt.activity.MyYuyueActivity;
import norrira.tyjmt.activity.TraBusinessInquiryAlarmActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiJDCHLXSZShuRuActivity;
import norrira.tyjmt.activity.UserHomePageActivity;
import norrira.tyjmt.activity.ZNXXActivity;
import norrira.tyjmt.activity.wdaj.WdajQueryActivity;
import norrira.tyjmt.activity.wddz.WddzQueryActivity;
import norrira.tyjmt.dao.TyjxtDb;

/**
 * 个人主页 and the lists it opens (documents, cars, addresses, bank accounts, subscriptions,
 * reminders), each driven from the home screen's icon against the backend stand-in. A tall screen
 * keeps every list row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonalCentreJobsTest extends BackendJobTest {

	/**
	 * Login account of the real-name user, which is also the ID number shown on its document and
	 * reminder rows.
	 */
	private static final String CGS = "440106198503121237";
	/**
	 * Login account of the second user, which owns the address list used by the address tests.
	 */
	private static final String JDW = "gzjd_13900139000";

	// ---------------------------------------------------------------- helpers

	/** logs in (实名 cgs or 非实名 jdw), taps the home screen's 个人主页 icon and waits for its rows */
	private UserHomePageActivity home(String account) throws Exception {
		// Each account is paired with its own first argument and password for AppHarness.home.
		MainActivity main = CGS.equals(account) ? AppHarness.home(0, CGS, "cgs123456")
				: AppHarness.home(1, JDW, "jdw123456");
		main.findViewById(R.id.iv_pagehome).performClick();
		UserHomePageActivity home = next(main, UserHomePageActivity.class);
		// The expected count is read from the store, so the wait ends once the home page shows the
		// number of bank rows the store really holds for that account.
		waitUntil(() -> shown(home).contains("缴费帐户(" + mine("userindex", account, "bank").size() + ")"));
		return home;
	}

	/** the shown TextView of that text */
	private static TextView view(View root, String text) {
		// Shown text is trimmed before comparing, so padding around a label does not stop a match.
		return AppHarness.shownTextView(root, s -> text.equals(s.trim()));
	}

	/** taps the shown text as a user does: the nearest clickable view holding it, or its list row */
	private static void tap(Activity a, String text) {
		AppHarness.tap(a, text, s -> text.equals(s.trim()));
	}

	/** the list row (child of an AdapterView) showing the text */
	private static View row(Activity a, String text) {
		View v = view(a.getWindow().getDecorView(), text);
		// The climb stops at the first view whose parent is an AdapterView, so the text must sit
		// inside a list row; otherwise it climbs until the cast to View fails.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** sets the text of a field or of a picker's text view (AppHarness.type takes EditTexts only) */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless the latest dialog carries exactly this message, and only then presses its
		// positive button.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** the stand-in's records of a kind of that user (personal-centre rows of a type when given) */
	private List<Map<String, String>> mine(String kind, String account, String type) {
		// A null type matches records of every type, which is how the address and remind records
		// are read.
		return server.store().records(kind,
				m -> account.equals(m.get("account")) && (type == null || type.equals(m.get("type"))));
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void homeShowsTheAccountAndItsRowsAndEachEntryOpensItsScreen() throws Exception {
		UserHomePageActivity home = home(CGS);
		List<String> texts = shown(home);
		// Each string must appear as a whole trimmed text on the page: identity, status, the
		// counts in brackets and the first rows of each list.
		for (String s : new String[] { CGS, "实名用户", "13800138001", "我的证件(2)", "驾驶证", "我的车辆(1)", "A12345",
				"我的预约(4)", "我的业务(2)", "缴费帐户(1)", "中国工商银行", "6222021001001234567" }) {
			assertTrue(s + " in " + texts, texts.contains(s));
		}
		// entries and screens are parallel arrays: clicking entries[i] must start screens[i].
		int[] entries = { R.id.wdzj, R.id.wdcl, R.id.wddz, R.id.jfzh, R.id.wdyw, R.id.wdyy, R.id.wdtx, R.id.lksc,
				R.id.wddingzhi, R.id.wdaj, R.id.znxx };
		Class<?>[] screens = { MyDocumentActivity.class, MotorRulesCommonQueryActivity.class,
				MyAddressActivity.class, MyJKCountActivity.class, MyYeWuActivity.class, MyYuyueActivity.class,
				MyRemindTab.class, MyKeepActivity.class, WddzQueryActivity.class, WdajQueryActivity.class,
				ZNXXActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// intent started by its own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void documentsAreAddedEditedDeletedAndTheHomeReloads() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdzj).performClick();
		MyDocumentActivity list = next(home, MyDocumentActivity.class);
		// List rows join the document type and its number with five spaces, and every lookup below
		// uses that exact text.
		waitUntil(() -> shown(list).contains("驾驶证     " + CGS));

		list.findViewById(R.id.nomaladd).performClick();
		MyDocumentAddActivity add = next(list, MyDocumentAddActivity.class);
		add.findViewById(R.id.mydocuementtype).performClick();
		// Item 2 of the type dialog is the passport type, which is stored with the code "hz".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		type(add, R.id.cardno, "E12345678");
		add.findViewById(R.id.btn_add).performClick();
		waitForToast("添加成功");
		// back returns to the list, which reloads; the new row and the stored record are then
		// checked.
		back(list, add);
		assertTrue(shown(list).contains("护照     E12345678"));
		// Index 2 is the third card record, because the user starts with two documents.
		Map<String, String> card = mine("userindex", CGS, "card").get(2);
		assertEquals("hz", card.get("string2"));
		assertEquals("E12345678", card.get("string3"));

		// The edit button sits inside the row, so the row is found by its text first.
		row(list, "护照     E12345678").findViewById(R.id.editbtn).performClick();
		MyDocumentEditActivity edit = next(list, MyDocumentEditActivity.class);
		type(edit, R.id.cardno, "E87654321");
		edit.findViewById(R.id.btn_edit).performClick();
		waitForToast("修改成功");
		back(list, edit);
		assertTrue(shown(list).contains("护照     E87654321"));
		assertEquals("E87654321", mine("userindex", CGS, "card").get(2).get("string3"));

		row(list, "护照     E87654321").findViewById(R.id.editbtn).performClick();
		edit = next(list, MyDocumentEditActivity.class);
		edit.findViewById(R.id.btn_delet).performClick();
		confirm("您确定删除该证件信息吗?");
		waitForToast("删除成功");
		back(list, edit);
		assertFalse(shown(list).contains("护照     E87654321"));
		// After the delete the user is back to the two seeded document records.
		assertEquals(2, mine("userindex", CGS, "card").size());

		// a document added elsewhere shows when the user comes back to the home page
		list.findViewById(R.id.nomaladd).performClick();
		add = next(list, MyDocumentAddActivity.class);
		add.findViewById(R.id.mydocuementtype).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		type(add, R.id.cardno, "H0123456789");
		add.findViewById(R.id.btn_add).performClick();
		waitForToast("添加成功");
		// The list is finished and the home page resumed, which makes the home page reload its
		// document count.
		list.finish();
		back(home, list);
		waitUntil(() -> shown(home).contains("我的证件(3)"));
		assertTrue(shown(home).contains("H0123456789"));
	}

	@Test
	public void aBadIdNumberIsRefusedBeforeSending() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdzj).performClick();
		MyDocumentActivity list = next(home, MyDocumentActivity.class);
		list.findViewById(R.id.nomaladd).performClick();
		MyDocumentAddActivity add = next(list, MyDocumentAddActivity.class);
		add.findViewById(R.id.mydocuementtype).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The number differs from the user's own ID only in its last digit, so it fails the format
		// check on the device.
		type(add, R.id.cardno, "440106198503121238");
		add.findViewById(R.id.btn_add).performClick();
		assertEquals("证件号码格式错误", ShadowToast.getTextOfLatestToast());
		// The pause leaves time for any background request to reach the server before asserting
		// that none was sent.
		Thread.sleep(200);
		assertFalse(sent("jxt_pri_editbook"));
		// The add screen stays open after the refusal.
		assertFalse(add.isFinishing());
	}

	@Test
	public void theDocumentPickerHandsTheLicenceToTheQueryForm() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdzj).performClick();
		MyDocumentActivity list = next(home, MyDocumentActivity.class);
		waitUntil(() -> shown(list).contains("驾驶证     " + CGS));
		tap(list, "驾驶证     " + CGS);
		LicenseInfoInquiryActivity form = next(list, LicenseInfoInquiryActivity.class);
		// Both fields are cleared first, so the values checked later can only have come from the
		// picker.
		type(form, R.id.id_card, "");
		type(form, R.id.file_number, "");

		form.findViewById(R.id.user).performClick();
		DirverRulesCommonInfoQueryActivity picker = next(form, DirverRulesCommonInfoQueryActivity.class);
		waitUntil(() -> shown(picker).contains("驾驶证     " + CGS));
		// The picker lists only licences, so the same user's ID-card row is absent.
		assertFalse(shown(picker).contains("身份证     " + CGS));
		tap(picker, "驾驶证     " + CGS);
		back(form, picker);
		assertEquals(CGS, ((TextView) form.findViewById(R.id.id_card)).getText().toString());
		// The file number is not shown in the row; it comes from the stored licence record.
		assertEquals("440100123456", ((TextView) form.findViewById(R.id.file_number)).getText().toString());
	}

	@Test
	public void carsAreAddedEditedAndDeleted() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdcl).performClick();
		MotorRulesCommonQueryActivity list = next(home, MotorRulesCommonQueryActivity.class);
		waitUntil(() -> shown(list).contains("小型汽车  A12345"));
		assertTrue(shown(list).contains("我的车辆列表"));

		list.findViewById(R.id.nomaladd).performClick();
		MotorRulesCommonAddActivityDialog add = next(list, MotorRulesCommonAddActivityDialog.class);
		type(add, R.id.ettype, "小型汽车");
		type(add, R.id.carno, "B67890");
		type(add, R.id.carid, "987654");
		type(add, R.id.engineno, "E55667");
		add.findViewById(R.id.okbtn).performClick();
		waitForToast("添加成功");
		back(list, add);
		assertTrue(shown(list).contains("小型汽车  B67890"));
		// Index 1 is the new car, after the one seeded car; string3 holds the plate.
		assertEquals("B67890", mine("userindex", CGS, "car").get(1).get("string3"));

		row(list, "小型汽车  B67890").findViewById(R.id.editbtn).performClick();
		MotorRulesCommonOperationActivityDialog edit = next(list, MotorRulesCommonOperationActivityDialog.class);
		type(edit, R.id.engineno, "E99887");
		edit.findViewById(R.id.modifybtn).performClick();
		waitForToast("修改成功");
		back(list, edit);
		// The engine number is stored in string5 of the car row.
		assertEquals("E99887", mine("userindex", CGS, "car").get(1).get("string5"));

		row(list, "小型汽车  B67890").findViewById(R.id.editbtn).performClick();
		edit = next(list, MotorRulesCommonOperationActivityDialog.class);
		edit.findViewById(R.id.deletebtn).performClick();
		confirm("您确定删除该绑定车辆信息吗?");
		waitForToast("删除成功");
		back(list, edit);
		assertFalse(shown(list).contains("小型汽车  B67890"));
		// Deleting leaves only the seeded car in the store.
		assertEquals(1, mine("userindex", CGS, "car").size());
	}

	@Test
	public void theCarPickerHandsTheCarToTheVehicleQuery() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdcl).performClick();
		MotorRulesCommonQueryActivity list = next(home, MotorRulesCommonQueryActivity.class);
		waitUntil(() -> shown(list).contains("小型汽车  A12345"));
		tap(list, "小型汽车  A12345");
		MotorRulesCommonOperationChoiceActivityDialog choice = next(list,
				MotorRulesCommonOperationChoiceActivityDialog.class);
		choice.findViewById(R.id.lldetail).performClick();
		MotorInfoInquiryActivity form = next(choice, MotorInfoInquiryActivity.class);
		for (int id : new int[] { R.id.et_type, R.id.et_number, R.id.et_identifier_number, R.id.et_engine_number }) {
			type(form, id, "");
		}

		form.findViewById(R.id.user).performClick();
		MotorRulesCommonQueryActivity picker = next(form, MotorRulesCommonQueryActivity.class);
		waitUntil(() -> shown(picker).contains("小型汽车  A12345"));
		// Opened as a picker, the car list hides its add button.
		assertFalse(picker.findViewById(R.id.nomaladd).isShown());
		tap(picker, "小型汽车  A12345");
		// The picker finishes itself once the posted work runs, filling the form directly without
		// a back step.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.isFinishing());
		assertEquals("小型汽车", ((TextView) form.findViewById(R.id.et_type)).getText().toString());
		assertEquals("A12345", ((TextView) form.findViewById(R.id.et_number)).getText().toString());
		assertEquals("123456", ((TextView) form.findViewById(R.id.et_identifier_number)).getText().toString());
		// The identifier and engine numbers come from the stored car record, not from the tapped
		// row's text.
		assertEquals("654321", ((TextView) form.findViewById(R.id.et_engine_number)).getText().toString());
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
		UserHomePageActivity home = home(JDW);
		home.findViewById(R.id.wddz).performClick();
		MyAddressActivity list = next(home, MyAddressActivity.class);
		// The second user starts with one address, marked as the default.
		waitUntil(() -> shown(list).contains("收件地址1(默认)"));

		list.findViewById(R.id.nomaladd).performClick();
		MyAddressAddActivityDialog add = next(list, MyAddressAddActivityDialog.class);
		type(add, R.id.etaddress, "广州市番禺区市桥街1号");
		type(add, R.id.etno, "511400");
		add.findViewById(R.id.btnok).performClick();
		waitForToast("添加成功");
		back(list, add);
		assertTrue(shown(list).contains("地址:广州市番禺区市桥街1号"));

		tap(list, "地址:广州市番禺区市桥街1号");
		MyAddressOperationActivityDialog edit = next(list, MyAddressOperationActivityDialog.class);
		type(edit, R.id.etaddress, "广州市番禺区市桥街2号");
		edit.findViewById(R.id.modifybtn).performClick();
		waitForToast("修改成功");
		back(list, edit);
		assertTrue(shown(list).contains("地址:广州市番禺区市桥街2号"));
		Map<String, String> added = mine("address", JDW, null).get(1);
		assertEquals("广州市番禺区市桥街2号", added.get("dz"));

		row(list, "地址:广州市番禺区市桥街2号").findViewById(R.id.morenbtn).performClick();
		// Setting the default runs in the background; afterwards the new address holds "Y" and the
		// old one "N", so only one default remains.
		waitUntil(() -> "Y".equals(mine("address", JDW, null).get(1).get("mr")));
		assertEquals("N", mine("address", JDW, null).get(0).get("mr"));

		tap(list, "地址:广州市番禺区市桥街2号");
		edit = next(list, MyAddressOperationActivityDialog.class);
		edit.findViewById(R.id.deletebtn).performClick();
		confirm("您确定删除该收件地址吗?");
		waitForToast("删除成功");
		back(list, edit);
		assertFalse(shown(list).contains("地址:广州市番禺区市桥街2号"));
		// Deleting leaves only the seeded address in the store.
		assertEquals(1, mine("address", JDW, null).size());
	}

	@Test
	public void aPostcodeWithALetterIsRefusedBeforeSending() throws Exception {
		UserHomePageActivity home = home(JDW);
		home.findViewById(R.id.wddz).performClick();
		MyAddressActivity list = next(home, MyAddressActivity.class);
		list.findViewById(R.id.nomaladd).performClick();
		MyAddressAddActivityDialog add = next(list, MyAddressAddActivityDialog.class);
		type(add, R.id.etaddress, "广州市番禺区市桥街1号");
		// The postcode holds the letter O in place of a zero, so the numeric check refuses it.
		type(add, R.id.etno, "51O000");
		add.findViewById(R.id.btnok).performClick();
		assertEquals("邮编必须为数字", ShadowToast.getTextOfLatestToast());
		// The pause gives a request time to reach the server before asserting that none did.
		Thread.sleep(200);
		assertFalse(sent("jxt_zjsjdz"));
	}

	@Test
	public void theAddressPickerFillsTheBusinessForm() throws Exception {
		// Only logs in; the form is built directly with the "xszhl" tag instead of being reached
		// through menus.
		AppHarness.logIn(0, CGS, "cgs123456");
		TrafficBusinessBanLiJDCHLXSZShuRuActivity form = Robolectric.buildActivity(
				TrafficBusinessBanLiJDCHLXSZShuRuActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TrafficBusinessBanLiJDCHLXSZShuRuActivity.class)
						.putExtra("tag", "xszhl")).setup().get();
		form.findViewById(R.id.tvlqfs).performClick();
		// The first delivery choice is taken before the address picker icon is tapped.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		form.findViewById(R.id.ivsjrdz).performClick();
		MyAddressCheckActivity picker = next(form, MyAddressCheckActivity.class);
		waitUntil(() -> shown(picker).contains("地址:广州市越秀区解放北路8号"));
		tap(picker, "地址:广州市越秀区解放北路8号");
		back(form, picker);
		assertEquals("广州市越秀区解放北路8号", ((EditText) form.findViewById(R.id.etsjdz)).getText().toString());
		// The picker fills both the address and its postcode from the chosen record.
		assertEquals("510030", ((EditText) form.findViewById(R.id.etsjyb)).getText().toString());
	}

	@Test
	public void bankAccountsAreBoundWithTheSmsCodeAndDeleted() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.jfzh).performClick();
		MyJKCountActivity list = next(home, MyJKCountActivity.class);
		assertTrue(shown(list).contains("中国工商银行     6222021001001234567"));

		list.findViewById(R.id.nomaladd).performClick();
		MyJKCountAddActivity add = next(list, MyJKCountAddActivity.class);
		((Spinner) add.findViewById(R.id.banktype)).setSelection(3);
		add.findViewById(R.id.yzmbtn).performClick();
		waitForToast("验证码已下发到手机,请注意收短信");
		type(add, R.id.bankaccount, "6227001234567890123");
		type(add, R.id.bankaccountqr, "6227001234567890123");
		// Chooses a code that cannot equal the last one sent: "111111" when the sent code is
		// "000000", otherwise "000000".
		type(add, R.id.yzm, "000000".equals(server.store().lastSmsCode("13800138001")) ? "111111" : "000000");
		add.findViewById(R.id.btn_add).performClick();
		waitForToast("验证码错误，请重新输入");
		// A wrong code adds nothing, so the user still has one bank record.
		assertEquals(1, mine("userindex", CGS, "bank").size());

		add.findViewById(R.id.yzmbtn).performClick();
		waitForToast("验证码已下发到手机,请注意收短信");
		// A second request sends a new code, and the latest stored code is the one typed.
		type(add, R.id.yzm, server.store().lastSmsCode("13800138001"));
		add.findViewById(R.id.btn_add).performClick();
		waitForToast("添加成功");
		back(list, add);
		assertTrue(shown(list).contains("中国建设银行     6227001234567890123"));
		// Index 1 is the new account, after the seeded one; string2 holds the bank name and
		// string4 its code.
		Map<String, String> bank = mine("userindex", CGS, "bank").get(1);
		assertEquals("105", bank.get("string4"));
		assertEquals("中国建设银行", bank.get("string2"));

		tap(list, "中国建设银行     6227001234567890123");
		MyJKCountEditActivity edit = next(list, MyJKCountEditActivity.class);
		assertTrue(shown(edit).contains("中国建设银行"));
		edit.findViewById(R.id.btn_delet).performClick();
		confirm("您确定删除该缴款帐号信息吗?");
		waitForToast("删除成功");
		back(list, edit);
		assertFalse(shown(list).contains("中国建设银行     6227001234567890123"));
		assertEquals(1, mine("userindex", CGS, "bank").size());
	}

	@Test
	public void subscriptionsAreAddedEditedAndSwitchedOff() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wddingzhi).performClick();
		WddzQueryActivity wddz = next(home, WddzQueryActivity.class);
		waitUntil(() -> shown(wddz).contains("HZ20140501001"));

		// 身份证领证提醒 has none: tapping it asks for the number
		tap(wddz, "身份证领证提醒");
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.sfzhet)).setText("440104199008152345");
		popup.findViewById(R.id.next).performClick();
		waitForToast("添加成功");
		// Index 5 is the sixth remind record, after the user's five seeded ones.
		Map<String, String> added = mine("remind", CGS, null).get(5);
		assertEquals("hzsfzlz", added.get("yewutype"));
		assertEquals("440104199008152345", added.get("yewuno1"));
		assertEquals("户政业务", added.get("addtype"));
		waitUntil(() -> shown(wddz).contains("440104199008152345"));

		// editing 身份证到期换证提醒 shows its number in the box
		row(wddz, CGS).findViewById(R.id.editimg).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		EditText box = (EditText) popup.findViewById(R.id.sfzhet);
		assertEquals(CGS, box.getText().toString());
		box.setText("440104199008152345");
		popup.findViewById(R.id.next).performClick();
		waitForToast("修改成功");
		// The edit changes the number on the existing record with id 84 rather than adding a new
		// one.
		assertEquals("440104199008152345", server.store().records("remind", m -> "84".equals(m.get("id"))).get(0)
				.get("yewuno1"));

		// switching 户口审批结果提醒 off deletes it
		View group = row(wddz, "户口审批结果提醒");
		// The switch reacts to a touch-up event rather than a click, so a single ACTION_UP event
		// is sent straight to its onTouchEvent.
		group.findViewById(R.id.open).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Confirming the popup deletes the reminder, record id 85.
		popup.findViewById(R.id.next).performClick();
		waitForToast("删除成功");
		assertTrue(server.store().records("remind", m -> "85".equals(m.get("id"))).isEmpty());
	}

	@Test
	public void aReminderAddedByAResultScreenShowsInMyRemindersWithItsMessages() throws Exception {
		UserHomePageActivity home = home(CGS);
		// 交管业务进度查询's result screen, as the query opens it, adds a 进度提醒
		TraBusinessInquiryAlarmActivity result = Robolectric.buildActivity(TraBusinessInquiryAlarmActivity.class,
				new Intent(home, TraBusinessInquiryAlarmActivity.class).putExtra("applyno", "440100140521001")
						.putExtra("biztype", "补领机动车行驶证").putExtra("value", "440100140521001"))
				.setup().get();
		result.findViewById(R.id.next).performClick();
		waitForToast("添加成功");

		home.findViewById(R.id.wdtx).performClick();
		MyRemindTab tab = next(home, MyRemindTab.class);
		waitUntil(() -> shown(tab).contains("受理号:440100140521001"));
		assertTrue(shown(tab).contains("车牌号码:A12345"));
		// text2 switches the tab to another business group, whose reminders then load.
		tab.findViewById(R.id.text2).performClick();
		waitUntil(() -> shown(tab).contains("受理号:HZ20140501001"));

		// text0 switches back to the first group before a reminder row is opened.
		tab.findViewById(R.id.text0).performClick();
		waitUntil(() -> shown(tab).contains("车牌号码:A12345"));
		tap(tab, "车牌号码:A12345");
		MyRemindMessageActivity messages = next(tab, MyRemindMessageActivity.class);
		waitUntil(() -> shown(messages).contains("消息提醒"));
		tap(messages, "消息提醒");
		assertTrue(shown(messages).contains("您的车辆A12345状态正常。"));
		// The local database keeps pushed messages by reminder id; reminder 81 must hold two of
		// them.
		TyjxtDb db = new TyjxtDb(messages);
		db.open();
		assertEquals(2, db.getPushList("81").size());
		db.close();
	}

	@Test
	public void deletingDuringASearchDeletesTheReminderShown() throws Exception {
		UserHomePageActivity home = home(CGS);
		home.findViewById(R.id.wdtx).performClick();
		MyRemindTab tab = next(home, MyRemindTab.class);
		waitUntil(() -> shown(tab).contains("车牌号码:A12345"));
		// Typing in the search box filters the groups, so the vehicle-info group is no longer
		// shown.
		type(tab, R.id.searchet, "违法");
		assertFalse(shown(tab).contains("业务类型:车辆信息提醒(2)"));
		// The delete button switches the rows into delete mode, where each row's icon deletes it.
		tab.findViewById(R.id.delete).performClick();
		row(tab, "业务类型:违法提醒(0)").findViewById(R.id.iv).performClick();
		waitForToast("删除成功");
		// Only the reminder in the filtered row, id 82, is deleted; reminder 81 from the hidden
		// group stays.
		assertTrue(server.store().records("remind", m -> "82".equals(m.get("id"))).isEmpty());
		assertFalse(server.store().records("remind", m -> "81".equals(m.get("id"))).isEmpty());
	}
}
