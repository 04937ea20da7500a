/*
 * Takes vehicle details from the form, checks them with one server call, then fetches bookable
 * slots with a second call and passes the grouped result to TraBusinessYearApplayChoiceActivity.
 * The cllx spinner drives the other four: each cllx choice rebuilds the cpys, clxz, qdfs and rylx
 * adapters from that TrafCllx's lists and hides rows whose list is empty. Every spinner listener
 * writes its choice into a shared field (cpdq or a traf field), and both requests read those
 * fields. The next button validates the text fields, posts them to Consts.JXT_CHECKVEHINFO_NEW3,
 * and only on jcbz "1" calls getApplyTimeAndWorkSpace, which starts the choice screen and finishes
 * this one.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.adapter.TraCllxAdapter;
import norrira.tyjmt.adapter.TraClxzAdapter;
import norrira.tyjmt.adapter.TraHpysAdapter;
import norrira.tyjmt.adapter.TraQdlxAdapter;
import norrira.tyjmt.adapter.TraRylxAdapter;
import norrira.tyjmt.bean.TrafCllx;
import norrira.tyjmt.bean.TrafClxz;
import norrira.tyjmt.bean.TrafHPYs;
import norrira.tyjmt.bean.TrafQdlx;
import norrira.tyjmt.bean.TrafRylx;
import norrira.tyjmt.bean.YearApplyArea;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.bean.YearApplyYyrq;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen state lives in the fields below; the traf fields and cpdq are written only by the spinner
 * listeners and read when the requests are built.
 */
public class TraBusinessYearApplyActivity extends FrameActivity {

	private Button mycard;
	private Spinner carnoprovince;
	private EditText carno;
	private Spinner cllx;
	private Spinner cpys;
	private Spinner clxz;
	private Spinner qdfs;
	private Spinner rylx;
	private EditText sfz;
	private EditText nslsh;
	private EditText engineno;
	private TextView tvts;
	private Button next;
	private LinearLayout llcpys;
	private LinearLayout llclxz;
	private LinearLayout llqdfs;
	private LinearLayout llrylx;
	private LinearLayout llydnslsh;

	/**
	 * Static, so a component holding no reference to this instance can post a Bundle with carno,
	 * cartype and carengine into the form; it is replaced each time onCreate runs initData.
	 */
	public static Handler nhandler;
	/**
	 * Holds the string item last chosen in carnoprovince; it stays null until that spinner reports
	 * a selection, and it is prefixed to the plate in the local check, the encoded hphm and the
	 * hphm passed onward.
	 */
	private String cpdq;

	/**
	 * Each of these five is either null or the item last chosen in its spinner; the requests send
	 * getId() of each, or "" when it is null.
	 */
	private TrafCllx trafCllx;
	private TrafHPYs trafHPYs;
	private TrafClxz trafClxz;
	private TrafRylx trafRylx;
	private TrafQdlx trafQdlx;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so both calls
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trabusinessyearapply);
		// initView must run first: initData and initListener use the views it looks up, and a
		// lookup done later would leave them null.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause under the same key, so each visible period of the
		// screen is tracked as one span.
		UBTracker.onEventStart(this, MaiDianConsts.nsyy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyy_jmt);
	}
	
	private void initView() {
		mycard = (Button) findViewById(R.id.mycard);
		carnoprovince = (Spinner) findViewById(R.id.carnoprovince);
		carno = (EditText) findViewById(R.id.carno);
		cllx = (Spinner) findViewById(R.id.cllx);
		cpys = (Spinner) findViewById(R.id.cpys);
		clxz = (Spinner) findViewById(R.id.clxz);
		qdfs = (Spinner) findViewById(R.id.qdfs);
		rylx = (Spinner) findViewById(R.id.rylx);
		sfz = (EditText) findViewById(R.id.sfz);
		nslsh = (EditText) findViewById(R.id.nslsh);
		engineno = (EditText) findViewById(R.id.engineno);
		tvts = (TextView) findViewById(R.id.tvts);
		llcpys = (LinearLayout) findViewById(R.id.llcpys);
		llclxz = (LinearLayout) findViewById(R.id.llclxz);
		llqdfs = (LinearLayout) findViewById(R.id.llqdfs);
		llrylx = (LinearLayout) findViewById(R.id.llrylx);
		llydnslsh = (LinearLayout) findViewById(R.id.llydnslsh);
		next = (Button) findViewById(R.id.next);
	}

	private void initData() {
		initSpinner1();
		initSpinner2();
		tvts.setText(R.string.ysyyts);
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread and may
		// set the views directly.
		nhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle mbundle=msg.getData();
				carno.setText(mbundle.getString("carno"));
				// Finds the cllx entry whose name equals the name that gethpzlName maps the
				// cartype code to; the last match wins, and with no match index 0 is used.
				int tempindex=0;
				for(int i=0;i<TraDictionConsts.getCllx().size();i++){
					if(TraDictionConsts.getCllx().get(i).getName().equals(TraDictionConsts.gethpzlName().get(mbundle.getString("cartype")))){
						tempindex=i;
					}
				}
				// When the position changes, this fires SpinnerOnSelectedListener2, which rebuilds
				// the four dependent spinners for the new type.
				cllx.setSelection(tempindex);
				engineno.setText(mbundle.getString("carengine"));
			}
		};
	}

	private void initListener() {
		// Only onTextChanged acts: it shows or hides the ydnslsh row from cpdq plus the plate's
		// first character, so the row matches what the next button will demand.
		carno.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogMgr.showLog("s==>"+s);
				// For example, cpdq "粤" and typed text "a1" give "粤a", which equals "粤A" ignoring
				// case, so the row is hidden; empty text always shows it.
				if (!TextUtils.isEmpty(s)) {
					if ("粤A".equalsIgnoreCase(new StringBuilder(
							String.valueOf(TraBusinessYearApplyActivity.this.cpdq))
							.append(s.toString().substring(0, 1)).toString())) {
						llydnslsh.setVisibility(View.GONE);
					} else {
						llydnslsh.setVisibility(View.VISIBLE);
					}
				}else{
					llydnslsh.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mycard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						TraBusinessYearApplyActivity.this,
						MotorRulesCommonQueryActivity.class);
				// The extras set an empty value, a no-edit flag and getType "yearapply"; the
				// target screen is not finished or awaited here.
				intent.putExtra("value", "");
				intent.putExtra("noEdit", true);
				intent.putExtra("getType", "yearapply");
				startActivity(intent);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each marking its field
				// through errorRemind, so at most one prompt appears per tap.
				final String carnotxt = carno.getText().toString();
				final String enginenotxt = engineno.getText().toString();
				final String sfztxt = sfz.getText().toString();
				final String nslshtxt = nslsh.getText().toString();
				if (TextUtils.isEmpty(carnotxt)) {
					errorRemind(carno, "请输入车牌号码");
					return;
				} else if (TextUtils.isEmpty(enginenotxt)) {
					errorRemind(engineno, "请输入发动机号");
					return;
				} else if (enginenotxt.length() != 4) {
					errorRemind(engineno, "发动机号长度错误");
					return;
				} else if (TextUtils.isEmpty(sfztxt)) {
					errorRemind(sfz, "请输入身份证号码或机构代码");
					return;
				} else if (sfztxt.length() == 4 || sfztxt.length() == 6) {

				} else {
					errorRemind(sfz, "身份证号码或机构代码长度错误");
					return;
				}
				// Two characters are taken after joining cpdq and the plate, so cpdq "粤" with
				// plate "A12345" gives "粤A" and passes. Any other plate passes only with an 异地年审
				// 流水号 filled in, else it stops here with the nslsh prompt.
				if ("粤A".equalsIgnoreCase(new StringBuilder(
						String.valueOf(TraBusinessYearApplyActivity.this.cpdq)).append(carnotxt)
						.toString().substring(0, 2)) || !TextUtils.isEmpty(nslshtxt)) {

				} else {
					errorRemind(nslsh, "请输入异地年审流水号");
					return;
				}

				try {
					// Only the plate goes through URLEncoder: cpdq plus the trimmed, uppercased
					// plate is percent-encoded as GBK. The other values are sent as typed, and
					// hpzl is the chosen TrafHPYs id or "".
					httpNet(TraBusinessYearApplyActivity.this,
							Consts.JXT_CHECKVEHINFO_NEW3, new String[][] {
									{ "hpzl", trafHPYs != null ? trafHPYs.getId() : "" },
									{ "hphm", URLEncoder
											.encode(new StringBuilder(
													String.valueOf(TraBusinessYearApplyActivity.this.cpdq))
													.append(carnotxt.trim()
															.toUpperCase())
													.toString(), "gbk") },
									{ "fdjh", enginenotxt },
									{ "sfzmhm", sfztxt },
									{ "ydnslsh",  nslshtxt } },
							new String[] { "jcbz" },
							new NetCallBack() {

								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> list) {
									// msg stays "" for jcbz "1" and for any other non-negative
									// code not listed, such as "9", so that case opens a dialog
									// with an empty message.
									String msg = "";
									if ("1".equalsIgnoreCase(list.get(0).get(
											"jcbz"))) {

									} else if ("2"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "非粤A车请输入流水号";
									} else if ("3"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "号牌种类不匹配";
									} else if ("4"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "号牌号码不匹配";
									} else if ("5"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "发动机号不匹配";
									} else if ("6"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "身份证明号码不匹配";
									} else if ("7"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "参数错误";
									} else if ("8"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "异地流水号不正确";
									} else if ("10"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "有违法未处理不能约";
									} else if ("11"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "已约、已签状态15天内不能约";
									} else if ("12"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "在黑名单里不能约 ";
									} else if ("13"
											.equalsIgnoreCase(list.get(0).get(
													"jcbz"))) {
										msg = "有事故未处理不能约";
									} else if("14".equalsIgnoreCase(list.get(0).get("jcbz"))){
										msg = "机动车有效期止异常";
									} else if("15".equalsIgnoreCase(list.get(0).get("jcbz"))){
										msg = "还没到机动车有效期止90天前,不能预约";
									} else if("16".equalsIgnoreCase(list.get(0).get("jcbz"))){
										msg = "您的机动车符合6年内免检政策，不需上线检测，建议您直接到我支队检验标志核发窗口申请领取检验标志。目前，岑村车管所、市区各车管分所、番禺、花都、增城、从化车管所，各大队交通违法处理窗口（与车管分所合署办公的则在车管分所窗口办理）均可受理检验标志核发申请。";
									}else if (Integer.valueOf(list.get(0).get(
											"jcbz")) < 0) {
										msg = "系统错误";
									}

									// Only "1" goes on to the slot request; the plate sent onward
									// is cpdq plus the uppercased plate, not trimmed, unlike the
									// hphm encoded above.
									if ("1".equalsIgnoreCase(list.get(0).get(
											"jcbz"))) {
										getApplyTimeAndWorkSpace(
												new StringBuilder(
														String.valueOf(TraBusinessYearApplyActivity.this.cpdq))
														.append(carnotxt
																.toUpperCase())
														.toString(), enginenotxt,
												sfztxt, nslshtxt);
									} else {
										// One dialog per failed check; its single button only
										// dismisses it, so the user stays on the form to correct
										// the fields and tap next again.
										AlertDialog.Builder builder = new AlertDialog.Builder(
												TraBusinessYearApplyActivity.this);
										builder.setIcon(R.drawable.icon);
										builder.setTitle("审核结果");
										// 设置提示信息
										builder.setMessage(msg);
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														dialog.dismiss();
													}
												});
										AlertDialog dialog = builder.create();
										dialog.show();
									}
								}
							});

				} catch (UnsupportedEncodingException e) {
					// If GBK encoding is unavailable, httpNet is never called and the tap ends
					// with only a stack trace.
					e.printStackTrace();
				}

			}
		});

	}

	private void getApplyTimeAndWorkSpace(final String hphm,
			final String fdjh, final String sfz, final String ydlsh) {
		// The request carries only the five selection ids; the plate, engine number, sfz and ydlsh
		// are not sent here but are passed on to the next screen.
		httpNet(TraBusinessYearApplyActivity.this,
				Consts.JXT_GETSERVICETIME_NEW3, new String[][] {
						{ "hpzl", trafHPYs != null ? trafHPYs.getId() : "" },
						{ "cllx", trafCllx != null ? trafCllx.getId() : "" },
						{ "clxz", trafClxz != null ? trafClxz.getId() : "" },
						{ "rylb", trafRylx != null ? trafRylx.getId() : "" },
						{ "qdlx", trafQdlx != null ? trafQdlx.getId() : "" } },
				new String[] { "yyrq", "clxz", "zdlxdh", "rylb", "zdmc",
						"zddz", "sykys", "hpzl", "qdlx", "cllx", "xzq",
						"zddh", "sykysmc" }, new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
						// Flattened rows are grouped into date, then area, then position, keeping
						// dates in first-seen order. For example, rows (d1,x1), (d1,x2), (d1,x1),
						// (d2,x1) give d1 with x1 holding two positions and x2 holding one, then
						// d2 with x1 holding one.
						ArrayList<YearApplyYyrq> yyrqlist = new ArrayList<YearApplyYyrq>();
						if (list.size() > 0) {
							HashMap<String, YearApplyYyrq> hashMap = new HashMap<String, YearApplyYyrq>();
							// hashMap indexes the YearApplyYyrq objects already added to yyrqlist
							// by yyrq, so a repeated date is merged into the same object.
							for (int i = 0; i < list.size(); i++) {
								if (hashMap.keySet().contains(
										list.get(i).get("yyrq"))) {
									YearApplyYyrq yearApplyYyrq = hashMap.get(list.get(i).get("yyrq"));
									ArrayList<YearApplyArea> yearApplyAreas = yearApplyYyrq.getList();
									YearApplyArea tempyearApplyArea = null;
									// Areas are matched on xzq ignoring case; when several match,
									// the last one found receives the row.
									for(int j = 0; j < yearApplyAreas.size(); j++){
										if(yearApplyAreas.get(j).getXzq().equalsIgnoreCase(list.get(i).get("xzq"))){
											tempyearApplyArea = yearApplyAreas.get(j);
										}
									}
									// If a known date has no area with this xzq, a new area is
									// added to it, and the row's position goes into the list
									// returned by that area's getList().
									if(tempyearApplyArea == null){
										YearApplyArea yearApplyArea = new YearApplyArea();
										ArrayList<YearApplyPosition> yearApplyPositions = yearApplyArea.getList();
										YearApplyPosition yearApplyPosition = new YearApplyPosition();
										yearApplyPosition.setSykys(list.get(i).get("sykys"));
										yearApplyPosition.setZddh(list.get(i).get("zddh"));
										yearApplyPosition.setZddz(list.get(i).get("zddz"));
										yearApplyPosition.setZdlxdh(list.get(i).get("zdlxdh"));
										yearApplyPosition.setZdmc(list.get(i).get("zdmc"));
										yearApplyPosition.setSykysmc(list.get(i).get("sykysmc"));
										yearApplyPositions.add(yearApplyPosition);
										yearApplyArea.setXzq(list.get(i).get("xzq"));
										yearApplyAreas.add(yearApplyArea);
									} else{
										// An existing area simply gains another position built
										// from the same six row fields.
										YearApplyArea yearApplyArea = tempyearApplyArea;
										ArrayList<YearApplyPosition> yearApplyPositions = yearApplyArea.getList();
										YearApplyPosition yearApplyPosition = new YearApplyPosition();
										yearApplyPosition.setSykys(list.get(i).get("sykys"));
										yearApplyPosition.setZddh(list.get(i).get("zddh"));
										yearApplyPosition.setZddz(list.get(i).get("zddz"));
										yearApplyPosition.setZdlxdh(list.get(i).get("zdlxdh"));
										yearApplyPosition.setZdmc(list.get(i).get("zdmc"));
										yearApplyPosition.setSykysmc(list.get(i).get("sykysmc"));
										yearApplyPositions.add(yearApplyPosition);
									}
								} else{
									// First time this date is seen: build the date, a one-area
									// list and a one-position list, then register it in yyrqlist
									// and hashMap.
									YearApplyYyrq applyYyrq = new YearApplyYyrq();
									applyYyrq.setYyrq(list.get(i).get("yyrq"));
									ArrayList<YearApplyArea> applyArealist = new ArrayList<YearApplyArea>();
									YearApplyArea yearApplyArea = new YearApplyArea();
									yearApplyArea.setXzq(list.get(i).get("xzq"));
									ArrayList<YearApplyPosition> yearApplyPositions = new ArrayList<YearApplyPosition>();
									YearApplyPosition yearApplyPosition = new YearApplyPosition();
									yearApplyPosition.setSykys(list.get(i).get("sykys"));
									yearApplyPosition.setZddh(list.get(i).get("zddh"));
									yearApplyPosition.setZddz(list.get(i).get("zddz"));
									yearApplyPosition.setZdlxdh(list.get(i).get("zdlxdh"));
									yearApplyPosition.setZdmc(list.get(i).get("zdmc"));
									yearApplyPosition.setSykysmc(list.get(i).get("sykysmc"));
									yearApplyPositions.add(yearApplyPosition);
									yearApplyArea.setList(yearApplyPositions);
									applyArealist.add(yearApplyArea);
									applyYyrq.setList(applyArealist);
									yyrqlist.add(applyYyrq);
									hashMap.put(list.get(i).get("yyrq"), applyYyrq);
								}
							}
						}
						// Runs even when the response is empty, in which case the choice screen
						// gets an empty list.
						Intent intent = new Intent(
								TraBusinessYearApplyActivity.this,
								TraBusinessYearApplayChoiceActivity.class);
						Bundle bundle = new Bundle();
						// Besides the grouped dates, the five current selections are passed as
						// Serializable, so the next screen sees the same choices the request was
						// built from.
						bundle.putSerializable("value", yyrqlist);
						bundle.putSerializable("trafCllx", trafCllx);
						bundle.putSerializable("trafHPYs", trafHPYs);
						bundle.putSerializable("trafClxz", trafClxz);
						bundle.putSerializable("trafRylx", trafRylx);
						bundle.putSerializable("trafQdlx", trafQdlx);
						intent.putExtras(bundle);
						intent.putExtra("hphm", hphm);
						intent.putExtra("fdjh", fdjh);
						intent.putExtra("sfz", sfz);
						intent.putExtra("ydlsh", ydlsh);
						startActivity(intent);
						// Finishing removes this form from the back stack, so going back from the
						// choice screen does not return to it.
						finish();
					}
				});
	}

	public void initSpinner1() {
		// Its items are Strings, which SpinnerOnSelectedListener1 casts and stores in cpdq.
		carnoprovince.setPrompt("号牌区域");
		HpTypeAdapter adapter = new HpTypeAdapter(new TraDictionConsts().getCpdq(),
				this);
		carnoprovince.setAdapter(adapter);
		carnoprovince.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	public void initSpinner2() {
		cllx.setPrompt("车辆类型");
		// Uses the static cllx list, the same one the nhandler message searches, so a position
		// found there is valid for this spinner.
		TraCllxAdapter adapter = new TraCllxAdapter(TraDictionConsts.getCllx(), this);
		cllx.setAdapter(adapter);
		cllx.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	/**
	 * initSpinner3 to initSpinner6 are called from SpinnerOnSelectedListener2 on each cllx choice;
	 * each installs a new adapter and listener on its spinner.
	 */
	public void initSpinner3(ArrayList<TrafHPYs> trafHPYs) {
		cpys.setPrompt("车牌颜色");
		TraHpysAdapter adapter = new TraHpysAdapter(trafHPYs,this);
		cpys.setAdapter(adapter);
		cpys.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}

	public void initSpinner4(ArrayList<TrafClxz> trafClxz) {
		clxz.setPrompt("车辆性质");
		TraClxzAdapter adapter = new TraClxzAdapter(trafClxz,this);
		clxz.setAdapter(adapter);
		clxz.setOnItemSelectedListener(new SpinnerOnSelectedListener4());
	}

	public void initSpinner5(ArrayList<TrafQdlx> trafQdlx) {
		qdfs.setPrompt("驱动方式");
		TraQdlxAdapter adapter = new TraQdlxAdapter(trafQdlx,this);
		qdfs.setAdapter(adapter);
		qdfs.setOnItemSelectedListener(new SpinnerOnSelectedListener5());
	}

	public void initSpinner6(ArrayList<TrafRylx> trafRylx) {
		rylx.setPrompt("燃油类型");
		TraRylxAdapter adapter = new TraRylxAdapter(trafRylx,this);
		rylx.setAdapter(adapter);
		rylx.setOnItemSelectedListener(new SpinnerOnSelectedListener6());
	}

	// 车牌地区
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// A null item leaves cpdq unchanged, so it keeps the previous region.
			if (adapterView.getItemAtPosition(position) != null) {
				cpdq = (String) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	// 车辆类型
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				// Every cllx selection first shows all four dependent rows, hides those whose list
				// is empty, then rebuilds their adapters. An empty list selects nothing, so the
				// matching traf field is cleared.
				trafCllx=(TrafCllx) adapterView.getItemAtPosition(position);
				llcpys.setVisibility(View.VISIBLE);
				llclxz.setVisibility(View.VISIBLE);
				llqdfs.setVisibility(View.VISIBLE);
				llrylx.setVisibility(View.VISIBLE);
				// Each check reads the newly chosen TrafCllx, so a type with no plate colours, for
				// example, leaves hpzl as "" in both requests.
				if(trafCllx.getTrafHPYslist().size()==0){
					trafHPYs=null;
					llcpys.setVisibility(View.GONE);
				}
				if(trafCllx.getTrafClxzlist().size()==0){
					trafClxz=null;
					llclxz.setVisibility(View.GONE);
				}
				if(trafCllx.getTrafQdlxlist().size()==0){
					trafQdlx=null;
					llqdfs.setVisibility(View.GONE);
				}
				if(trafCllx.getTrafRylxlist().size()==0){
					trafRylx=null;
					llrylx.setVisibility(View.GONE);
				}
				// The adapters are rebuilt even for empty lists; a non-empty list's spinner then
				// sets its traf field through its own listener.
				initSpinner3(trafCllx.getTrafHPYslist());
				initSpinner4(trafCllx.getTrafClxzlist());
				initSpinner5(trafCllx.getTrafQdlxlist());
				initSpinner6(trafCllx.getTrafRylxlist());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	// 车牌颜色
	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				// The listeners for spinners 3 to 6 all work the same way: a non-null item is cast
				// to its bean type and stored, and a null item leaves the old value.
				trafHPYs=(TrafHPYs) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	// 车辆性质
	class SpinnerOnSelectedListener4 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				trafClxz=(TrafClxz) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	// 驱动方式
	class SpinnerOnSelectedListener5 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				trafQdlx=(TrafQdlx) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	// 燃油类型
	class SpinnerOnSelectedListener6 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				trafRylx=(TrafRylx) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}
}
