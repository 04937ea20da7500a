/*
 * Collects the applicant's identity details for a user type chosen in a spinner and checks them
 * field by field. It then chains two server requests and opens ImmBusBookingTimeActivity. The
 * spinner listener stores the chosen ImmYhlx in immYhlx and shows or hides the personal, unit and
 * related-person rows by its id. The button handler reads the same field to decide which inputs
 * are required. After the user check succeeds, booking dates are requested with the current system
 * time. Both result lists and the entered fields, with Chinese names GBK URL-encoded, go to the
 * next screen, and this one finishes.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ImmYhlxAdapter;
import norrira.tyjmt.bean.ImmYhlx;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusBookingshengheFgActivity extends FrameActivity {

	private Button nextbtn;
	private Intent intent;
	private Spinner yhlx;
	/**
	 * User-type entries from ImmDictionaryConsts, minus the one removed in onCreate; this list
	 * backs the spinner adapter.
	 */
	private ArrayList<ImmYhlx> list;
	/**
	 * The selected user type, set only by SpinnerOnSelectedListener3; the submit handler calls
	 * getId on it, so a selection must exist before the button is pressed.
	 */
	private ImmYhlx immYhlx;
	private EditText sfzh;//身份证号
	private EditText zwx;//中文姓
	private EditText zwm;//中文名
	private EditText grsb;//个人社保号
	private EditText ming;//单位组织机构代码
	private EditText gxrzwx;//关系人中文姓
	private EditText gxrzwm;//关系人中文名
	private EditText gxrsfzh;//关系人身份证号
	private EditText gxrsbh;//关系人寿保号
	/**
	 * Rows toggled by user-type id: danwei for id 5, geren for id 1, and the four related-person
	 * rows for ids 4, 6, 7, 8, 11 and 12.
	 */
	private LinearLayout danwei;
	private LinearLayout geren;
	private LinearLayout llgxrzwx;
	private LinearLayout llgxrzwm;
	private LinearLayout llgxrsfzh;
	private LinearLayout llgxrsbh;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbooking_shenghefg);
		intent = getIntent();

		// 用户类型
		list = new ImmDictionaryConsts().getImmYhlx();
		// Removes the entry at index 2, so the spinner offers one fewer type than the dictionary;
		// this needs the list to hold at least three entries.
		list.remove(2);
		yhlx = (Spinner) findViewById(R.id.yhlx);
		sfzh = (EditText) findViewById(R.id.sfzh);
		zwx = (EditText) findViewById(R.id.zwx);
		zwm = (EditText) findViewById(R.id.zwm);
		grsb = (EditText) findViewById(R.id.grsb);
		ming = (EditText) findViewById(R.id.ming);
		gxrzwx = (EditText) findViewById(R.id.gxrzwx);
		gxrzwm = (EditText) findViewById(R.id.gxrzwm);
		gxrsfzh = (EditText) findViewById(R.id.gxrsfzh);
		gxrsbh = (EditText) findViewById(R.id.gxrsbh);
		danwei = (LinearLayout) findViewById(R.id.danwei);
		geren = (LinearLayout) findViewById(R.id.geren);
		llgxrzwx = (LinearLayout) findViewById(R.id.llgxrzwx);
		llgxrzwm = (LinearLayout) findViewById(R.id.llgxrzwm);
		llgxrsfzh = (LinearLayout) findViewById(R.id.llgxrsfzh);
		llgxrsbh = (LinearLayout) findViewById(R.id.llgxrsbh);

		yhlx.setPrompt("用户类型");
		// Must run after list and every row view are bound, since the listener it installs reads
		// them and is what sets immYhlx.
		initSpinner3();
		nextbtn = (Button) findViewById(R.id.nextbtn);

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// All nine fields are read up front as final locals so the nested callbacks below
				// can still use them after the requests return.
				final String sfzhtxt = sfzh.getText().toString();// 身份证号
				final String zwxtxt = zwx.getText().toString();// 中文姓
				final String zwmtxt = zwm.getText().toString();// 中文名
				final String grsbtxt = grsb.getText().toString();// 个人社保号
				final String mingtxt = ming.getText().toString();// 单位组织机构代码
				final String gxrzwxtxt = gxrzwx.getText().toString();// 关系人中文姓
				final String gxrzwmtxt = gxrzwm.getText().toString();// 关系人中文名
				final String gxrsfzhtxt = gxrsfzh.getText().toString();// 关系人身份证号
				final String gxrsbhtxt = gxrsbh.getText().toString();// 关系人寿保号

				// Checks stop at the first failure, in this order: ID number present and valid,
				// surname present and Chinese, given name present and Chinese, then any field the
				// current type requires; errorRemind receives the failing field and a message.
				if (!MyUtil.isNotNull(sfzhtxt)) {// 非空验证
					errorRemind(sfzh, "请输入"
							+ getResources().getString(R.string.sfzh));
				} else if (!IdcardUtil.isIdcard(sfzhtxt)) {// 身份证格式验证
					errorRemind(sfzh, getResources().getString(R.string.sfzh)
							+ "格式错误");
				} else if (!MyUtil.isNotNull(zwxtxt)) {
					errorRemind(zwx, "请输入"
							+ getResources().getString(R.string.zwx));
				} else if (!RegExpValidator.IsChinese(zwxtxt)) {
					errorRemind(zwx, "中文姓应为汉字");
				} else if (!MyUtil.isNotNull(zwmtxt)) {
					errorRemind(zwm, "请输入"
							+ getResources().getString(R.string.zwm));
				} else if (!RegExpValidator.IsChinese(zwmtxt)) {
					errorRemind(zwm, "中文名应为汉字");
				} else if ("1".equals(immYhlx.getId())
						&& TextUtils.isEmpty(grsbtxt)) {
					errorRemind(grsb, "请输入个人社保号");
				} else if ("5".equals(immYhlx.getId())
						&& TextUtils.isEmpty(mingtxt)) {
					errorRemind(ming, "请输入单位组织机构代码");
				} else {// 判断是否有关系人
					// Repeats the spinner listener's visibility rules for the current type before
					// the related-person fields are checked.
					if ("7".equals(immYhlx.getId()) || "8".equals(immYhlx.getId())) {
						llgxrzwx.setVisibility(View.VISIBLE);
						llgxrzwm.setVisibility(View.VISIBLE);
						llgxrsfzh.setVisibility(View.VISIBLE);
						llgxrsbh.setVisibility(View.VISIBLE);
					} else if ("4".equals(immYhlx.getId())|| "6".equals(immYhlx.getId())||"11".equals(immYhlx.getId())||"12".equals(immYhlx.getId())) {
						llgxrzwx.setVisibility(View.VISIBLE);
						llgxrzwm.setVisibility(View.VISIBLE);
						llgxrsfzh.setVisibility(View.VISIBLE);
						llgxrsbh.setVisibility(View.GONE);
					} else {
						llgxrzwx.setVisibility(View.GONE);
						llgxrzwm.setVisibility(View.GONE);
						llgxrsfzh.setVisibility(View.GONE);
						llgxrsbh.setVisibility(View.GONE);
					}
					
					// Types 7 and 8 need all four related-person fields; types 4, 6, 11 and 12
					// need all but the insurance number, whose row is hidden for them. Each
					// missing field returns early, so no request is sent.
					if ("7".equals(immYhlx.getId())|| "8".equals(immYhlx.getId())) {
						if (!MyUtil.isNotNull(gxrzwxtxt)) {
							errorRemind(gxrzwx, "请输入关系人中文姓");
							return;
						} else if (!MyUtil.isNotNull(gxrzwmtxt)) {
							errorRemind(gxrzwm, "请输入关系人中文名");
							return;
						} else if (!MyUtil.isNotNull(gxrsfzhtxt)) {
							errorRemind(gxrsfzh, "请输入关系人身份证号");
							return;
						} else if (!MyUtil.isNotNull(gxrsbhtxt)) {
							errorRemind(gxrsbh, "请输入关系人寿保号");
							return;
						}
					} 
					else if ("4".equals(immYhlx.getId())|| "6".equals(immYhlx.getId())||"11".equals(immYhlx.getId())||"12".equals(immYhlx.getId())) {
						if (!MyUtil.isNotNull(gxrzwxtxt)) {
							errorRemind(gxrzwx, "请输入关系人中文姓");
							return;
						} else if (!MyUtil.isNotNull(gxrzwmtxt)) {
							errorRemind(gxrzwm, "请输入关系人中文名");
							return;
						} else if (!MyUtil.isNotNull(gxrsfzhtxt)) {
							errorRemind(gxrsfzh, "请输入关系人身份证号");
							return;
						}
					}
					
					
					// The tracking event is recorded only once every check has passed, just before
					// the first request.
					UBTracker.onEvent(ImmBusBookingshengheFgActivity.this,
							MaiDianConsts.fgzssh_jmt);// 埋点统计

					// Any exception thrown while building or sending the first request, including
					// from URLEncoder, is only printed and nothing is shown to the user.
					try {
						httpNetResultDialog(
								ImmBusBookingshengheFgActivity.this,
								Consts.JXT_CHECKUSERINFO,
								new String[][] {
										{ "yhlx", immYhlx.getId() },// 用户类型
										{ "sfzh", sfzhtxt.toUpperCase()},// 身份证号
										{"zwx",URLEncoder.encode(zwxtxt, "GBK")},
										{"zwm",URLEncoder.encode(zwmtxt, "GBK")},
										{ "grsbh", grsbtxt },// 个人社保号
										{ "dwzzjgdm", mingtxt },// 单位组织机构代码
										{ "GXRZWX",URLEncoder.encode(gxrzwxtxt != null ? gxrzwxtxt : "", "GBK")},// 关系人中文姓
										{ "GXRZWM", URLEncoder.encode(gxrzwmtxt != null ? gxrzwmtxt : "", "GBK")},// 关系人中文名
										{ "GXRSFZH", gxrsfzhtxt },// 关系人身份证号
										{ "GXRGRSBH", gxrsbhtxt }},// 关系人寿保号
								new String[] { "code", "cookies", "returncode",
										"hkszd", "CJSY", "HKGQZZL", "MACQZZL",
										"SQLB", "togetherGoHKGMAC" },
								new NetCallBack() {

									@Override
									public void successGoTo(
											final ArrayList<HashMap<String, String>> codelist) {

										// The second request runs only after the user check
										// succeeds. It asks for booking dates, using the current
										// system time as the query time.
										httpNet(
												ImmBusBookingshengheFgActivity.this,
												Consts.JXT_YUYUEDATE,new String[][] {{ "qqsj", MyUtil.getSystemTime() }},//第一次请求时间，系统时间
												new String[] { "sldw", "yyrq",
														"yysj" },
												new NetCallBack() {

													@Override
													public void successGoTo(
															final ArrayList<HashMap<String, String>> list) {

														Intent intent = new Intent(
																ImmBusBookingshengheFgActivity.this,
																ImmBusBookingTimeActivity.class);
														Bundle bundle = new Bundle();
														// Both lists are stored even when empty, so the next
														// screen always finds the value and codevalue keys.
														if (list.size() > 0) {
															bundle.putSerializable(
																	"value",
																	list);
														} else {
															bundle.putSerializable(
																	"value",
																	list);
														}
														if (codelist.size() > 0) {
															bundle.putSerializable(
																	"codevalue",
																	codelist);
														} else {
															bundle.putSerializable(
																	"codevalue",
																	codelist);
														}

														// The ID number and codes are passed as typed, but
														// the names are GBK URL-encoded as in the request,
														// so the next screen receives them encoded.
														intent.putExtra("yhlx",immYhlx.getId());
														intent.putExtra("grsbh",grsbtxt);
														intent.putExtra("sfzh",sfzhtxt);
														intent.putExtra("dwzzjgdm",mingtxt);
														try {
															intent.putExtra("GXRZWX",
																	URLEncoder.encode(gxrzwxtxt != null ? gxrzwxtxt
																			: "",
																			"GBK"));
															intent.putExtra("GXRZWM",
																	URLEncoder.encode(gxrzwmtxt != null ? gxrzwmtxt
																			: "",
																			"GBK"));
														} catch (UnsupportedEncodingException e) {
															e.printStackTrace();
														}
														intent.putExtra("GXRSFZH",gxrsfzhtxt);
														intent.putExtra("GXRGRSBH",gxrsbhtxt);
														try {
															intent.putExtra("zwx",URLEncoder.encode(zwxtxt, "GBK"));
															intent.putExtra("zwm",URLEncoder.encode(zwmtxt, "GBK"));
														} catch (UnsupportedEncodingException e) {
															e.printStackTrace();
														}
														intent.putExtras(bundle);
														startActivity(intent);
														// Finishing removes this form from the back stack,
														// so going back from the time screen skips it.
														finish();
													}
												});
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Binds the trimmed list to the spinner and installs the listener that keeps immYhlx and row
	 * visibility in step with the selection.
	 */
	public void initSpinner3() {
		ImmYhlxAdapter adapter = new ImmYhlxAdapter(list, this);
		yhlx.setAdapter(adapter);
		yhlx.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}

	class SpinnerOnSelectedListener3 implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapter, View view,
				int position, long id) {
			// A null item is ignored, leaving immYhlx and all row visibility unchanged.
			if (adapter.getItemAtPosition(position) != null) {
				immYhlx = (ImmYhlx) adapter.getItemAtPosition(position);

				// For example, selecting id 5 shows danwei, hides geren and hides all four
				// related-person rows.
				if ("1".equals(immYhlx.getId())) {
					geren.setVisibility(View.VISIBLE);
				} else {
					geren.setVisibility(View.GONE);
				}

				if ("5".equals(immYhlx.getId())) {
					danwei.setVisibility(View.VISIBLE);
				} else {
					danwei.setVisibility(View.GONE);
				}
				//判断当前是否有关系人
				if ("7".equals(immYhlx.getId()) || "8".equals(immYhlx.getId())) {
					llgxrzwx.setVisibility(View.VISIBLE);
					llgxrzwm.setVisibility(View.VISIBLE);
					llgxrsfzh.setVisibility(View.VISIBLE);
					llgxrsbh.setVisibility(View.VISIBLE);
				} else if ("4".equals(immYhlx.getId())|| "6".equals(immYhlx.getId())||"11".equals(immYhlx.getId())||"12".equals(immYhlx.getId())) {
					llgxrzwx.setVisibility(View.VISIBLE);
					llgxrzwm.setVisibility(View.VISIBLE);
					llgxrsfzh.setVisibility(View.VISIBLE);
					llgxrsbh.setVisibility(View.GONE);
				} else {
					llgxrzwx.setVisibility(View.GONE);
					llgxrzwm.setVisibility(View.GONE);
					llgxrsfzh.setVisibility(View.GONE);
					llgxrsbh.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
