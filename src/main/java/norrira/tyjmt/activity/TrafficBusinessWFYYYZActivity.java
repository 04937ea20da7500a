/*
 * Collects the details for an objection to a traffic violation record, checks them and submits
 * them, then opens the next step with the server's result. Two spinners drive the form: the
 * business type and the handling method decide which input rows are visible. Hidden rows are
 * skipped during validation. On submit, the same two selections choose the cmctype value, the
 * request URL and the key array passed to httpNetResultDialog. The success callback bundles the
 * inputs with the returned rows and opens either the date screen or the record list screen before
 * finishing this one.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.adapter.TrafficBusinessMsyyAdapter;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.RegExpValidator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 违法有异议申请
 */
public class TrafficBusinessWFYYYZActivity extends FrameActivity {

	private EditText cphm, qzcsbh, jszh, jszdabh, clsbdm, fdjh, blrsfzhm,sjhm;
	private Spinner hpzl, cpqy, blfssp, ywlxsp;
	private Button next, cxyybtn;
	private LinearLayout blfsll, jdczlll, hpzlll, qzcsbhll, jszhll, jszdabhll,
			cpqyll, cphmll, fdjhll, clsbdmll;
	/**
	 * cpzl holds the plate-type key and cpzlStr holds its display name; both are set only by the
	 * plate-type spinner. cpqyStr starts at "粤" so the plate number still gets a region prefix if
	 * the region spinner never reports a selection.
	 */
	private String cpzlStr, cpzl, cpqyStr = "粤";
	/**
	 * Assigned in the submit handler just before the request and read again inside the success
	 * callback, so the callback sees the values chosen for that submission.
	 */
	private String cmctype, ywlxxh;
	/**
	 * The currently selected items of the business-type and handling-method spinners, set by the
	 * two selection listeners and read when the user submits.
	 */
	private Needreceipt blfsbean, wfywlxbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features are requested before setContentView because Android rejects feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businesswfyyyz);
		// initView must run first, because initData and initListener work on the view fields it
		// fills.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		// Opens TrafficBusinessCxqxActivity and passes this class's simple name under "className".
		cxyybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrafficBusinessWFYYYZActivity.this,
						TrafficBusinessCxqxActivity.class);
				intent.putExtra("className", "TrafficBusinessWFYYYZActivity");
				startActivity(intent);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cphmettxt = cphm.getText().toString();
				String fdjhettxt = fdjh.getText().toString();
				String clsbdmettxt = clsbdm.getText().toString();
				String qzcsbhettxt = qzcsbh.getText().toString();
				String jszhettxt = jszh.getText().toString();
				String jszdabhettxt = jszdabh.getText().toString();
				String blrsfzhmettxt = blrsfzhm.getText().toString();
				String sjhmettxt = sjhm.getText().toString();
				
				// This default URL is sent only when the business type is "02"; the other two
				// branches below replace it.
				String url = Consts.JXT_TRFFIC_WFYYXXSFYX;
				// Each array lists the keys passed to httpNetResultDialog with the request, one
				// array per branch below.
				String[] tmstrings1 = new String[] { "brigadeno", "tsyy" };
				String[] tmstrings2 = new String[] { "wfsj", "cjbj", "wfdz","pzbh","fxjgmc" };
				String[] tmstrings3 = new String[] { "brigadeno", "brigadename" };

				// Checks run in order and only the first failure is reported. A field is required
				// only while its row is shown, except the phone and ID numbers, which are always
				// required and must match RegExpValidator's formats.
				if (TextUtils.isEmpty(cphmettxt) && cphmll.isShown()) {
					errorRemind(cphm, "请输入车牌号码。");
				}
				else if(TextUtils.isEmpty(sjhmettxt)) {
					errorRemind(sjhm, "请输入手机号码。");
				}
				else if (!RegExpValidator.IsHandset(sjhmettxt) ) {
					errorRemind(sjhm, "手机号码格式不正确。");
				}  
				else if (TextUtils.isEmpty(fdjhettxt) && fdjhll.isShown()) {
					errorRemind(fdjh, "请输入发动机号后4位。");
				} else if (TextUtils.isEmpty(clsbdmettxt) && clsbdmll.isShown()) {
					errorRemind(clsbdm, "请输入车辆识别代码。");
				} else if (TextUtils.isEmpty(qzcsbhettxt) && qzcsbhll.isShown()) {
					errorRemind(qzcsbh, "请输入强制措施编号或违法通知书号。");
				} else if (TextUtils.isEmpty(jszhettxt) && jszhll.isShown()) {
					errorRemind(jszh, "请输入驾驶证号。");
				} else if (TextUtils.isEmpty(jszdabhettxt) && jszdabhll.isShown()) {
					errorRemind(jszdabh, "请输入驾驶证档案编号。");
				} else if (TextUtils.isEmpty(blrsfzhmettxt) ) {
					errorRemind(blrsfzhm, "请输入办理人身份证号码。");
				} else if (!RegExpValidator.IsIDcard(blrsfzhmettxt)) {
					errorRemind(blrsfzhm, "身份证号码格式有误。");
				} 
				else {

					// Choosing the branch: business type "02" gives cmctype "2" and tmstrings3.
					// Otherwise handling method "0" gives cmctype "0", the forced-measure URL and
					// tmstrings1, and any other handling method gives cmctype "1", the alternative
					// URL and tmstrings2. For example, type "01" with method "1" sends cmctype "1"
					// and ywlx "01".
					try {
						String[] total = null;
						if(wfywlxbean.getId().equals("02")){
							cmctype = "2";
							ywlxxh = "02";
							total = tmstrings3;
						}
						else if ("0".equals(blfsbean.getId())) {
							cmctype = "0";
							total = tmstrings1;
							ywlxxh = "01";
							url = Consts.JXT_TRFFIC_WFYYQZCS;
						} else {
							cmctype = "1";
							total = tmstrings2;
							ywlxxh = "01";
							url = Consts.JXT_TRFFIC_WFYYHQ;
						}

						// Every parameter is sent, even text from hidden rows. hphm is the region
						// prefix plus the typed plate, e.g. "粤"+"A12345", URL-encoded as GBK. If
						// that encoding throws, the catch below swallows it and no request is
						// made.
						httpNetResultDialog(TrafficBusinessWFYYYZActivity.this, url,
								new String[][]{
										{"hpzl", cpzl },
										{"hphm", URLEncoder.encode(cpqyStr+cphmettxt,"GBK")}, 
										{"fdjh", fdjhettxt}, 
										{"clsbdm",clsbdmettxt }, 
										{"cmctype", cmctype},
										{"qzcspzbh", qzcsbhettxt},
										{"driver", jszhettxt},
										{"ywlx", ywlxxh},
										{"dabh", jszdabhettxt}
								}, total,
								new FrameActivity.NetCallBack() {
									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> value) {

										// The bundle carries the inputs and the result rows to the
										// next screen. "tsyy" is read from the first returned row.
										Bundle bundle = new Bundle();
										bundle.putString("ywlx",wfywlxbean.getName());
										bundle.putString("ywlxxh",ywlxxh);
										bundle.putSerializable("value", value);
										bundle.putString("sfzmhm",blrsfzhmettxt);
										bundle.putString("hphm",cphmettxt);
										bundle.putString("fdjh",fdjhettxt);
										bundle.putString("clsbdm",clsbdmettxt);
										bundle.putString("cmctype",cmctype);
										bundle.putString("tsyy",value.get(0).get("tsyy"));
										bundle.putString("qzcspzbh",qzcsbhettxt);
										bundle.putString("driver",jszhettxt);					
										bundle.putString("dabh",jszdabhettxt);
										bundle.putString("hpzl",cpzl);
										bundle.putString("hpzlStr",cpzlStr);
										bundle.putString("cpqyStr", cpqyStr);
										bundle.putString("sjhm", sjhmettxt);
										// Type "02" goes to TrafficBusinessWFYYCxrqActivity. Other
										// types go to TrafficBusinessWFYYXxlistActivity, which
										// also gets the licence number and file number under the
										// extra keys "jszh" and "jszdabh".
										if("02".equals(ywlxxh)){
										Intent intent = new Intent(TrafficBusinessWFYYYZActivity.this,
												TrafficBusinessWFYYCxrqActivity.class);
										intent.putExtras(bundle);
										startActivity(intent);
										}else{
											Intent intent = new Intent(TrafficBusinessWFYYYZActivity.this,
													TrafficBusinessWFYYXxlistActivity.class);
											bundle.putString("cmctype",cmctype);
											bundle.putString("jszh",jszhettxt);
											bundle.putString("jszdabh",jszdabhettxt);			
											intent.putExtras(bundle);
											startActivity(intent);
										}
										// Closing this screen after starting the next one means
										// Back does not return to the filled form.
										finish();
									}
								});

					} catch (Exception e) {
						// Failures are only printed, so the user sees no message and stays on the
						// form.
						e.printStackTrace();
					}

				}

			}
		});

	}

	private void initData() {
		initHpzlSpinner(hpzl);
		initHphmSpinner(cpqy);
		initywlxSpinner(ywlxsp);
		initblfsSpinner(blfssp);
	}

	private void initView() {
		blfssp = (Spinner) findViewById(R.id.blfssp);
		ywlxsp = (Spinner) findViewById(R.id.ywlxsp);
		hpzl = (Spinner) findViewById(R.id.hpzl);
		cpqy = (Spinner) findViewById(R.id.cpqy);
		cphm = (EditText) findViewById(R.id.et_cphm);

		qzcsbh = (EditText) findViewById(R.id.et_qzcsbh);
		jszh = (EditText) findViewById(R.id.et_jszh);
		jszdabh = (EditText) findViewById(R.id.et_jszdabh);
		clsbdm = (EditText) findViewById(R.id.et_clsbdm);
		fdjh = (EditText) findViewById(R.id.et_fdjh);
		blrsfzhm = (EditText) findViewById(R.id.et_blrsfzhm);
		sjhm = (EditText) findViewById(R.id.et_sjhm);
		next = (Button) findViewById(R.id.next);
		cxyybtn = (Button) findViewById(R.id.cxyybtn);
		jdczlll = (LinearLayout) findViewById(R.id.ll_jdczl);
		blfsll = (LinearLayout) findViewById(R.id.ll_blfs);
		hpzlll = (LinearLayout) findViewById(R.id.ll_hpzl);
		qzcsbhll = (LinearLayout) findViewById(R.id.ll_qzcsbh);
		jszhll = (LinearLayout) findViewById(R.id.ll_jszh);
		jszdabhll = (LinearLayout) findViewById(R.id.ll_jszdabh);
		cpqyll = (LinearLayout) findViewById(R.id.ll_cpqy);
		cphmll = (LinearLayout) findViewById(R.id.ll_cphm);
		fdjhll = (LinearLayout) findViewById(R.id.ll_fdjh);
		clsbdmll = (LinearLayout) findViewById(R.id.ll_clsbdm);
	}

	/**
	 * Fills the plate-type spinner with the display names from TraDictionConsts.gethpzlName, in
	 * that map's iteration order. A selection is mapped back to its key by scanning every entry.
	 * If two keys share a name, the last one iterated wins; if none matches, cpzl keeps its
	 * previous value.
	 */
	private void initHpzlSpinner(Spinner mSpinner) {
		mSpinner.setPrompt("号牌种类");
		String[] strs = TraDictionConsts.gethpzlName()
				.values()
				.toArray(new String[TraDictionConsts.gethpzlName().size()]);
		TrafficBusinessMsyyAdapter adapter = new TrafficBusinessMsyyAdapter(
				strs, this);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getItemAtPosition(position) != null) {
					cpzlStr = (String) parent.getItemAtPosition(position);
					Set<String> kset = TraDictionConsts.gethpzlName().keySet();
					for (String ks : kset) {
						if (cpzlStr.equals(TraDictionConsts.gethpzlName()
								.get(ks))) {
							cpzl = ks;
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Fills the plate-region spinner from getCpdq and copies the selected region text into
	 * cpqyStr, the prefix used for hphm on submit.
	 */
	private void initHphmSpinner(Spinner mSpinner) {
		mSpinner.setPrompt("车牌区域");
		HpTypeAdapter adapter = new HpTypeAdapter(
				new TraDictionConsts().getCpdq(), this);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getItemAtPosition(position) != null) {
					cpqyStr = (String) parent.getItemAtPosition(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * The business-type spinner uses getwfywlx items; SpinnerOnSelectedListener3 stores the
	 * selection and switches rows.
	 */
	private void initywlxSpinner(Spinner mSpinner) {
		mSpinner.setPrompt("业务类型");
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(
				new TraDictionConsts().getwfywlx(), this);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}

	/**
	 * The handling-method spinner uses getblfslx items; SpinnerOnSelectedListener4 stores the
	 * selection and switches rows.
	 */
	private void initblfsSpinner(Spinner mSpinner) {
		mSpinner.setPrompt("办理方式");
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(
				new TraDictionConsts().getblfslx(), this);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new SpinnerOnSelectedListener4());
	}

	/**
	 * Type "01" shows the handling-method and measure-number rows and hides the vehicle and
	 * licence rows. Any other type does the reverse for the vehicle rows and hides the handling,
	 * measure and licence rows. Because validation checks isShown, these switches decide which
	 * fields are required.
	 */
	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				wfywlxbean = (Needreceipt) parent.getItemAtPosition(position);
				// The licence rows are hidden in both branches, whatever handling method is
				// selected, until the handling spinner reports a selection again.
				if("01".equals(wfywlxbean.getId())){
					blfsll.setVisibility(View.VISIBLE);
					qzcsbhll.setVisibility(View.VISIBLE);
					hpzlll.setVisibility(View.GONE);
					cpqyll.setVisibility(View.GONE);
					cphmll.setVisibility(View.GONE);
					fdjhll.setVisibility(View.GONE);
					clsbdmll.setVisibility(View.GONE);
					jszhll.setVisibility(View.GONE);
					jszdabhll.setVisibility(View.GONE);
				}
				else{
					blfsll.setVisibility(View.GONE);
					qzcsbhll.setVisibility(View.GONE);
					hpzlll.setVisibility(View.VISIBLE);
					cpqyll.setVisibility(View.VISIBLE);
					cphmll.setVisibility(View.VISIBLE);
					fdjhll.setVisibility(View.VISIBLE);
					clsbdmll.setVisibility(View.VISIBLE);
					jszhll.setVisibility(View.GONE);
					jszdabhll.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Method "1" swaps the measure-number row for the two licence rows. Any other method hides the
	 * licence rows and shows the measure-number row again only when the business type is "01".
	 */
	class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				blfsbean = (Needreceipt) parent.getItemAtPosition(position);
				if (blfsbean.getId().equals("1")) {
					qzcsbhll.setVisibility(View.GONE);
					jszhll.setVisibility(View.VISIBLE);
					jszdabhll.setVisibility(View.VISIBLE);
				} else {
					if("01".equals(wfywlxbean.getId())){
						qzcsbhll.setVisibility(View.VISIBLE);
					}
					jszhll.setVisibility(View.GONE);
					jszdabhll.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
