/*
 * Builds the page in two passes: showList runs in onCreate with empty lists, then init fetches the
 * index and redraws after split has sorted the rows. Tapped entries and list groups both go
 * through open. open picks the screen and hands over the current lists as extras; for screens
 * marked reload it starts them for a result, so onActivityResult refetches. The eight list fields
 * are shared by split, showList and open, and each load replaces all of them.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.wdaj.WdajQueryActivity;
import norrira.tyjmt.activity.wddz.WddzQueryActivity;
import norrira.tyjmt.adapter.UserHomePageExpandableListView;
import norrira.tyjmt.bean.PageHomeDo;
import norrira.tyjmt.bean.PageHomeDoChild;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页, opened from MainActivity's iv_pagehome for non-visitors. The entries (wdzj ... znxx)
 * open the personal screens. JXT_USERINDEX returns the user's rows, each with a "type" from
 * Consts.grzylbValues and string1..string6; they are split into the lists handed to MyYuyue,
 * MyYeWu and MyJKCount and summed up in the expandable list (group 0 the account, groups 1-5
 * 证件, 车辆, 预约, 业务, 缴费帐户, in the order UserHomePageExpandableListView marks them).
 */
public class UserHomePageActivity extends FrameActivity {
	/** request code of the screens whose changes the index shows: it is reloaded on return */
	private static final int RELOAD = 1;
	/** the entry each list group opens, by group position (group 0 is handled apart) */
	private static final int[] GROUP_ENTRY = { 0, R.id.wdzj, R.id.wdcl, R.id.wdyy, R.id.wdyw, R.id.jfzh };

	/**
	 * Gets a new adapter on every showList call, so no adapter state survives a reload.
	 */
	private ExpandableListView lv_userhomepage;

	private ArrayList<HashMap<String, String>> cardlist = new ArrayList<HashMap<String, String>>();// 证件
	private ArrayList<HashMap<String, String>> carlist = new ArrayList<HashMap<String, String>>();// 车辆
	private ArrayList<HashMap<String, String>> crjyylist = new ArrayList<HashMap<String, String>>();// 出入境预约
	private ArrayList<HashMap<String, String>> hzyylist = new ArrayList<HashMap<String, String>>();// 户政预约
	private ArrayList<HashMap<String, String>> jgyylist = new ArrayList<HashMap<String, String>>();// 交管预约(年审,新车上牌)
	private ArrayList<HashMap<String, String>> crjywlist = new ArrayList<HashMap<String, String>>();// 出入境业务
	private ArrayList<HashMap<String, String>> jgywlist = new ArrayList<HashMap<String, String>>();// 交管业务
	private ArrayList<HashMap<String, String>> banklist = new ArrayList<HashMap<String, String>>();// 缴费帐户

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view is set, which happens two
		// lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_homepage);

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				open(v.getId());
			}
		};
		// One listener serves every entry and open tells them apart by view id, so a new entry
		// needs an id here and a branch in open.
		int[] entries = { R.id.wdzj, R.id.wdcl, R.id.wddz, R.id.jfzh, R.id.wdyw, R.id.wdyy, R.id.wdtx,
				R.id.lksc, R.id.wddingzhi, R.id.wdaj, R.id.znxx };
		for (int i = 0; i < entries.length; i++) {
			findViewById(entries[i]).setOnClickListener(listener);
		}

		lv_userhomepage = (ExpandableListView) findViewById(R.id.lv_userhomepage);
		lv_userhomepage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Group 0 holds the account rows that showList builds first: child 0 is the
				// account, 1 the identity status and 2 the bound phone. Tapping child 1 does
				// nothing.
				if (groupPosition == 0) {
					if (childPosition == 0) {// 帐号: 修改密码
						startActivity(new Intent(UserHomePageActivity.this, ModifyPasswordActivity.class));
					} else if (childPosition == 2) {// 绑定手机
						// The stored phone decides the screen: with a bound number the change
						// screen gets it as an extra, otherwise the bind screen opens.
						String phone1 = MyUtil.getDate(UserHomePageActivity.this, "phone1", Consts.xmlname);
						if (MyUtil.isNotNull(phone1)) {
							Intent intent = new Intent(UserHomePageActivity.this, ModifyPhoneActivity.class);
							intent.putExtra("phone", phone1);
							startActivity(intent);
						} else {
							startActivity(new Intent(UserHomePageActivity.this, BindPhoneActivity.class));
						}
					}
				} else {
					// Positions 1 to 5 map through GROUP_ENTRY to entry ids; for example group 3
					// (预约) opens as if R.id.wdyy were tapped. Any group added in showList needs a
					// matching element there.
					open(GROUP_ENTRY[groupPosition]);
				}
				return true;
			}
		});
		// Drawing first with empty lists shows the account group and zero counts while the request
		// is pending.
		showList();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The start and end events pair up for each visible period, so time spent in sub-screens
		// is not counted.
		UBTracker.onEventStart(this, MaiDianConsts.grzy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.grzy_jmt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a RELOAD screen refetches, whatever its resultCode, so changes made
		// there show up.
		if (requestCode == RELOAD) {
			init();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 个人中心首页列表 */
	private void init() {
		// Sends no parameters and names the seven columns each row is read into. showList runs
		// only inside successGoTo, after split.
		httpNet(this, Consts.JXT_USERINDEX, null,
				new String[] { "type", "string1", "string2", "string3", "string4", "string5", "string6" },
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						split(list);
						showList();
					}
				});
	}

	/** sorts the rows by type into the lists (card, car, order, order2, yewucrj, yewujg, bank, nianshen, wgr, xcsp) */
	private void split(ArrayList<HashMap<String, String>> list) {
		// Uses new lists rather than appending to the old ones, so rows never pile up across
		// reloads.
		cardlist = new ArrayList<HashMap<String, String>>();
		carlist = new ArrayList<HashMap<String, String>>();
		crjyylist = new ArrayList<HashMap<String, String>>();
		hzyylist = new ArrayList<HashMap<String, String>>();
		jgyylist = new ArrayList<HashMap<String, String>>();
		crjywlist = new ArrayList<HashMap<String, String>>();
		jgywlist = new ArrayList<HashMap<String, String>>();
		banklist = new ArrayList<HashMap<String, String>>();
		// Consts.grzylbValues must hold at least ten codes. Each row's type is compared against
		// them in turn, and a row whose type matches none, or is missing, is dropped.
		String[] t = Consts.grzylbValues;
		for (HashMap<String, String> row : list) {
			String type = row.get("type");
			if (t[0].equals(type)) {
				cardlist.add(row);
			} else if (t[1].equals(type)) {
				carlist.add(row);
			} else if (t[2].equals(type)) {
				crjyylist.add(row);
			} else if (t[3].equals(type)) {
				hzyylist.add(row);
			} else if (t[4].equals(type) || t[8].equals(type)) {
				crjywlist.add(row);
			} else if (t[5].equals(type)) {
				jgywlist.add(row);
			} else if (t[6].equals(type)) {
				banklist.add(row);
			} else if (t[7].equals(type) || t[9].equals(type)) {
				jgyylist.add(row);
			}
		}
	}

	private void showList() {
		List<PageHomeDo> groups = new ArrayList<PageHomeDo>();
		List<PageHomeDoChild> zh = new ArrayList<PageHomeDoChild>();
		String phone1 = MyUtil.getDate(this, "phone1", Consts.xmlname);
		// Group 0 comes from values stored under Consts.xmlname, not from fetched rows, so it is
		// filled before init answers.
		zh.add(new PageHomeDoChild("帐号", MyUtil.getDate(this, "phone", Consts.xmlname)));
		// Only the exact stored value Y counts as 实名; anything else, a missing value included,
		// shows 非实名用户.
		zh.add(new PageHomeDoChild("用户身份",
				"Y".equals(MyUtil.getDate(this, "shiming", Consts.xmlname)) ? "实名用户" : "非实名用户"));
		zh.add(new PageHomeDoChild("绑定手机", MyUtil.isNotNull(phone1) ? phone1 : "未绑定"));
		groups.add(new PageHomeDo("我的帐户", zh));

		List<PageHomeDoChild> zj = new ArrayList<PageHomeDoChild>();
		for (HashMap<String, String> row : cardlist) {
			zj.add(new PageHomeDoChild(MyUtil.getMyDocumentName(row.get("string2")), row.get("string3")));
		}
		// Each group title carries its child count; for example two card rows give 我的证件(2).
		groups.add(new PageHomeDo("我的证件(" + zj.size() + ")", zj));

		List<PageHomeDoChild> cl = new ArrayList<PageHomeDoChild>();
		for (HashMap<String, String> row : carlist) {
			// The plate-type code in string2 is looked up in the dictionary, and an unknown code
			// is shown as it stands.
			String hpzl = TraDictionConsts.gethpzlName().get(row.get("string2"));
			cl.add(new PageHomeDoChild(hpzl != null ? hpzl : row.get("string2"), row.get("string3")));
		}
		groups.add(new PageHomeDo("我的车辆(" + cl.size() + ")", cl));

		List<PageHomeDoChild> yy = new ArrayList<PageHomeDoChild>();
		// Traffic appointments are listed first, then entry-exit, then household.
		addChildren(yy, jgyylist, null);
		addChildren(yy, crjyylist, "出入境预约");
		addChildren(yy, hzyylist, "户政预约");
		groups.add(new PageHomeDo("我的预约(" + yy.size() + ")", yy));

		List<PageHomeDoChild> yw = new ArrayList<PageHomeDoChild>();
		for (HashMap<String, String> row : jgywlist) {
			// Business rows show string5 then string3, with traffic rows listed before entry-exit
			// ones.
			yw.add(new PageHomeDoChild("交管业务", row.get("string5") + "  " + row.get("string3")));
		}
		for (HashMap<String, String> row : crjywlist) {
			yw.add(new PageHomeDoChild("出入境业务", row.get("string5") + "  " + row.get("string3")));
		}
		groups.add(new PageHomeDo("我的业务(" + yw.size() + ")", yw));

		List<PageHomeDoChild> zh2 = new ArrayList<PageHomeDoChild>();
		ImmDictionaryConsts dic = new ImmDictionaryConsts();
		for (HashMap<String, String> row : banklist) {
			zh2.add(new PageHomeDoChild(dic.getBankTypeName(row.get("string4")), row.get("string3")));
		}
		groups.add(new PageHomeDo("缴费帐户(" + zh2.size() + ")", zh2));

		lv_userhomepage.setAdapter(new UserHomePageExpandableListView(this, groups));
		// All groups start expanded, empty ones included.
		for (int i = 0; i < groups.size(); i++) {
			lv_userhomepage.expandGroup(i);
		}
	}

	/** appointment rows: 受理号/业务名称 string2 and time string3; title null: 交管 (新车上牌 or 年审预约) */
	private void addChildren(List<PageHomeDoChild> children, ArrayList<HashMap<String, String>> rows, String title) {
		for (HashMap<String, String> row : rows) {
			String t = title;
			if (t == null) {
				// Case is ignored, so XCSP also matches. A row with no type, or with the other
				// traffic code, is titled 年审预约.
				t = "xcsp".equalsIgnoreCase(row.get("type")) ? "新车上牌" : "年审预约";
			}
			children.add(new PageHomeDoChild(t, row.get("string2") + "  " + row.get("string3")));
		}
	}

	/** opens the screen of an entry, with the lists it reads */
	private void open(int id) {
		Intent intent;
		// Only the 证件, 车辆, 缴费帐户 and 预约 screens set reload; after the others return, the index is
		// not refetched.
		boolean reload = false;
		if (id == R.id.wdzj) {
			intent = new Intent(this, MyDocumentActivity.class);
			reload = true;
		} else if (id == R.id.wdcl) {
			intent = new Intent(this, MotorRulesCommonQueryActivity.class);
			reload = true;
		} else if (id == R.id.wddz) {
			intent = new Intent(this, MyAddressActivity.class);
		} else if (id == R.id.jfzh) {
			intent = new Intent(this, MyJKCountActivity.class);
			// The lists go over as Serializable extras, so the started screen gets the rows as
			// they stood at tap time.
			intent.putExtra("value", banklist);
			reload = true;
		} else if (id == R.id.wdyw) {
			intent = new Intent(this, MyYeWuActivity.class);
			intent.putExtra("value", crjywlist);
			intent.putExtra("value1", jgywlist);
		} else if (id == R.id.wdyy) {
			intent = new Intent(this, MyYuyueActivity.class);
			intent.putExtra("value", crjyylist);
			intent.putExtra("value1", hzyylist);
			intent.putExtra("value2", jgyylist);
			reload = true;
		} else if (id == R.id.wdtx) {
			intent = new Intent(this, MyRemindTab.class);
		} else if (id == R.id.lksc) {
			intent = new Intent(this, MyKeepActivity.class);
		} else if (id == R.id.wddingzhi) {
			intent = new Intent(this, WddzQueryActivity.class);
		} else if (id == R.id.wdaj) {
			intent = new Intent(this, WdajQueryActivity.class);
		} else {
			// Every id not matched above, R.id.znxx among them, ends up here.
			intent = new Intent(this, ZNXXActivity.class);
		}
		if (reload) {
			startActivityForResult(intent, RELOAD);
		} else {
			startActivity(intent);
		}
	}
}
