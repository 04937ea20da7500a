/*
 * Shows appointment dates and inspection sites for a traffic-service booking, then passes the
 * chosen site and date on to the time-slot screen. On creation it binds the views and sends the
 * first row of the incoming "value" list, plus the business type and vehicle category, to the CXYY
 * endpoint. It groups the returned rows by date and fills the date spinner. Choosing a date
 * refills the site spinner and records the date in time; choosing a site sets trafficApplyArea and
 * the detail texts. The next button queries time slots for that site and date and forwards them in
 * the bundle received at start.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficApplyAreaAdapter;
import norrira.tyjmt.adapter.TrafficApplyYyrqAdapter;
import norrira.tyjmt.bean.TrafficApplyArea;
import norrira.tyjmt.bean.TrafficApplyYyrq;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

/** 交管预约 */
public class TraBusinessCxyyActivity extends FrameActivity {

	private Spinner yysj;// 预约日
	private Spinner yydz;// 预约地址
	private Spinner yyzt;// 预约状态
	private Spinner yysjd;// 预约时间段

	private ImageButton ibphone;
	private TextView title;
	private TextView tvcurrentapply;
	private TextView tvphone;
	private TextView tvaddress;
	private Button nextbtn;
	/**
	 * Holds the last site chosen in the address spinner; it stays set from an earlier date until
	 * the address spinner reports a new selection, and both the phone and next buttons do nothing
	 * while it is null.
	 */
	private TrafficApplyArea trafficApplyArea;// 预约点信息
	private TrafficApplyYyrq trafficApplyYyrq;// 预约日期
	private ArrayList<TrafficApplyYyrq> yyrqlist;
	/**
	 * Date string of the selected day, sent as yyrq when querying time slots; empty until a date
	 * is selected.
	 */
	private String time = "";
	private String jdczlStr;
	private String ywlxStr;
	private ArrayList<HashMap<String, String>> yylist = new ArrayList<HashMap<String, String>>();
	/**
	 * The extras received at start, reused and extended with the selection before being passed to
	 * the next activity.
	 */
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls precede it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficmsyy_cxyy);
		// The order matters: initData and the listeners dereference the views that initView looks
		// up.
		initView();
		initData();
		initListener();
	}

	private void initListener() {

		ibphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (trafficApplyArea != null) {
					if (TextUtils.isEmpty(trafficApplyArea.getFslxdh())) {
						Toast.makeText(TraBusinessCxyyActivity.this, "电话号码为空",
								0).show();
					} else {
						// ACTION_CALL places the call directly instead of only opening the dialer.
						Intent myIntentDial = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ trafficApplyArea.getFslxdh()));
						startActivity(myIntentDial);
					}
				}
			}
		});

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (trafficApplyArea == null) {
					return;
				}
				// Asks the CXSJD endpoint for the time slots of the selected site (fsbh) on the
				// selected date (yyrq); the third array names the fields to read from each
				// returned row.
				httpNet(
						TraBusinessCxyyActivity.this,
						Consts.JXT_TRFFIC_CXSJD,
						new String[][] {
								new String[] {
										"fsbh",
										trafficApplyArea != null ? trafficApplyArea
												.getFsbh() : "" },
								new String[] {
										"yyrq",
										trafficApplyArea != null ? time : "" } },
						new String[] { "zddh", "yyrq", "sjd", "xh", "sfkyy",
								"kyzs", "yyzs", "kyys", "yyys", "kssj", "jssj",
								"kyysmc" }, new NetCallBack() {
							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(
										TraBusinessCxyyActivity.this,
										TrafficApplayChoiceSjdActivity.class);
								// The slot list and the current selection are added to the
								// original extras, so anything the previous screen put there also
								// reaches the slot-choice screen.
								bundle.putSerializable("value", list);
								bundle.putSerializable("trafficApplyArea",
										trafficApplyArea);
								bundle.putSerializable("trafficApplyYyrq",
										trafficApplyYyrq);
								bundle.putString("yyrq", time);
								bundle.putString("fsbh",
										trafficApplyArea.getFsbh());
								bundle.putString("fsmc",
										trafficApplyArea.getFsmc());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			}
		});
	}

	private void initData() {
		Intent intent = this.getIntent();
		bundle = intent.getExtras();
		yylist = (ArrayList<HashMap<String, String>>) bundle
				.getSerializable("value");
		// Builds the date query from the first row of yylist: tsyy falls back to "0" when empty,
		// and jdczl is sent under the key clcd.
		httpNet(
				TraBusinessCxyyActivity.this,
				Consts.JXT_TRFFIC_CXYY,
				new String[][] {
						new String[] {
								"tsyy",
								!TextUtils.isEmpty(yylist.get(0).get("tsyy")) ? yylist
										.get(0).get("tsyy") : "0" },
						new String[] { "zbgqrq",
								yylist.get(0).get("zbgqrq") },
						new String[] { "ywlx", bundle.getString("ywlx") },
						new String[] { "clcd", bundle.getString("jdczl") } },
				new String[] { "date", "zt", "fsbh", "fsmc", "fsdz",
						"fslxdh", "sykys", "yyzs", "jd", "wd" },
				new NetCallBack() {
					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
						// Rebuilt on every response, so a repeated call replaces the earlier date
						// list instead of appending to it.
						yyrqlist = new ArrayList<TrafficApplyYyrq>();

						// With no rows, the date spinner is never given an adapter and stays
						// empty.
						if (list.size() > 0) {
							HashMap<String, TrafficApplyYyrq> map = new HashMap<String, TrafficApplyYyrq>();
							// Groups rows by date. For example, rows dated A, B, A give two
							// entries in yyrqlist: A with two sites and B with one. The dates keep
							// the order in which they first appear.
							for (int i = 0; i < list.size(); i++) {
								if (map.keySet().contains(
										list.get(i).get("date"))) {
									// The site is added to the list object already stored in the
									// entry for this date, so the entry in yyrqlist sees the
									// addition without being put again.
									TrafficApplyYyrq yrq = map.get(list.get(i)
											.get("date"));
									ArrayList<TrafficApplyArea> list1 = yrq
											.getList();
									TrafficApplyArea area = new TrafficApplyArea();
									area.setFsbh(list.get(i).get("fsbh"));
									area.setFsdz(list.get(i).get("fsdz"));
									area.setFslxdh(list.get(i).get("fslxdh"));
									area.setFsmc(list.get(i).get("fsmc"));
									area.setYyzs(list.get(i).get("yyzs"));
									area.setSykys(list.get(i).get("sykys"));
									area.setJd(list.get(i).get("jd"));
									area.setWd(list.get(i).get("wd"));
									area.setZt(list.get(i).get("zt"));
									list1.add(area);
								} else {
									TrafficApplyYyrq yyrq = new TrafficApplyYyrq();
									yyrq.setDate(list.get(i).get("date"));
									ArrayList<TrafficApplyArea> applyArealist = new ArrayList<TrafficApplyArea>();
									TrafficApplyArea area = new TrafficApplyArea();
									area.setFsbh(list.get(i).get("fsbh"));
									area.setFsdz(list.get(i).get("fsdz"));
									area.setFslxdh(list.get(i).get("fslxdh"));
									area.setFsmc(list.get(i).get("fsmc"));
									area.setYyzs(list.get(i).get("yyzs"));
									area.setSykys(list.get(i).get("sykys"));
									area.setJd(list.get(i).get("jd"));
									area.setWd(list.get(i).get("wd"));
									area.setZt(list.get(i).get("zt"));
									applyArealist.add(area);
									yyrq.setList(applyArealist);
									yyrqlist.add(yyrq);
									// The map exists only to find an existing date entry; yyrqlist
									// keeps the display order.
									map.put(list.get(i).get("date"), yyrq);
								}
							}
							// Only this spinner is filled here; the address spinner is filled once
							// a date is selected.
							initSpinner1();

						}
					}
				});

	}

	private void initView() {
		yysj = (Spinner) findViewById(R.id.yysj);
		yydz = (Spinner) findViewById(R.id.yydz);
		yyzt = (Spinner) findViewById(R.id.yyzt);
		yysjd = (Spinner) findViewById(R.id.yysjd);
		title = (TextView) findViewById(R.id.title);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		ibphone = (ImageButton) findViewById(R.id.ibphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
		nextbtn = (Button) findViewById(R.id.nextbtn);

	}

	// 预约日（一级联动）
	public void initSpinner1() {

		yysj.setPrompt("预约日期");
		TrafficApplyYyrqAdapter adapter = new TrafficApplyYyrqAdapter(yyrqlist,
				TraBusinessCxyyActivity.this);
		yysj.setAdapter(adapter);
		yysj.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	// 预约地址填充函数（二级联动）
	public void initSpinner2(ArrayList<TrafficApplyArea> yearApplyAreas) {
		// 预约地址 Spinner 控件
		yydz.setPrompt("预约地址");
		// Adapter 对像
		TrafficApplyAreaAdapter adapter = new TrafficApplyAreaAdapter(
				yearApplyAreas, TraBusinessCxyyActivity.this);
		// 选项数据项与 Spinner 控件绑定
		yydz.setAdapter(adapter);
		// Each call installs a new adapter holding the sites of the newly selected date, replacing
		// the previous date's sites.
		yydz.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}

	// 日期一级
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Casts the item to TrafficApplyYyrq, relying on TrafficApplyYyrqAdapter returning
			// those objects from getItem.
			if (adapterView.getItemAtPosition(position) != null) {
				trafficApplyYyrq = (TrafficApplyYyrq) adapterView
						.getItemAtPosition(position);
				initSpinner2(trafficApplyYyrq.getList());
				// time must match the date whose sites are now shown, because the next button
				// sends it together with the selected site's fsbh.
				time = trafficApplyYyrq.getDate();
			}
		}

		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	// 预约地址二级
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			if (adapterView.getItemAtPosition(position) != null) {

				trafficApplyArea = (TrafficApplyArea) adapterView
						.getItemAtPosition(position);
				// The availability text chooses the font colour: the literals 充足, 紧张 and 约满 each
				// get their own colour, and any other value falls to the last branch.
				String sykysmc = trafficApplyArea.getSykys();
				Log.e("当日预约状态---------->>", sykysmc);
				// Default markup; the chain below replaces it in every branch, so it is never
				// shown as is.
				String yyzt = "(当日预约状态:<font color=#E61A6B>"
						+ trafficApplyArea.getSykys() + "</font>)";
				if ("充足".equals(sykysmc)) {
					yyzt = "(当日预约状态:<font color=#24B82F>"
							+ trafficApplyArea.getSykys() + "</font>)";
				} else if ("紧张".equals(sykysmc)) {
					yyzt = "(当日预约状态:<font color=#F8E725>"
							+ trafficApplyArea.getSykys() + "</font>)";
				} else if ("约满".equals(sykysmc)) {
					yyzt = "(当日预约状态:<font color=#FB936F>"
							+ trafficApplyArea.getSykys() + "</font>)";
				} else {
					yyzt = "(当日预约状态:<font color=#FB9EFC>"
							+ trafficApplyArea.getSykys() + "</font>)";
				}
				// The status markup is rendered through Html.fromHtml, so the font tag colours
				// only the availability text inside the brackets.
				tvcurrentapply.setText(Html.fromHtml("检测站点:"
						+ trafficApplyArea.getFsmc() + "\n"
						+ trafficApplyArea.getFsdz() + yyzt));

				// Phone and address are shown as plain text, without HTML parsing.
				tvphone.setText("联系电话:" + trafficApplyArea.getFslxdh());
				tvaddress.setText("地址:" + trafficApplyArea.getFsdz());

			}

		}

		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

}
