/*
 * Drives three cascading spinners from one serialized list, in which each date carries its areas
 * and each area its stations. Choosing a date rebuilds the area spinner, and choosing an area
 * rebuilds the station spinner. Choosing a station updates the three info lines. yearApplyYyrq and
 * yearApplyPosition hold the latest choices, and the next button sends them. The incoming Bundle
 * is reused as the outgoing extras, so every key it carried reaches the next screen unless it is
 * overwritten. Page tracking starts in onResume and ends in onPause.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TraBusinessYearApplyAreaAdapter;
import norrira.tyjmt.adapter.TraBusinessYearApplyPositionAdapter;
import norrira.tyjmt.adapter.TraBusinessYearApplyYyrqAdapter;
import norrira.tyjmt.bean.YearApplyArea;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.bean.YearApplyYyrq;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 年审预约 选择检测站: date → 检测区域 → 检测站点, from the "value" list built by
 * TraBusinessYearApplyActivity. 下一步 asks for the station's time slots on that date and opens
 * TraBusinessYearApplayChoiceSjdActivity with the incoming extras plus the slots ("value"),
 * "yearApplyPosition" and "yearApplyYyrq".
 */
public class TraBusinessYearApplayChoiceActivity extends FrameActivity {

	private Spinner yysj;// 预约日期
	private Spinner jcqy;// 检测区域
	private Spinner jczd;// 检测站点
	private TextView tvcurrentapply;
	private TextView tvphone;
	private TextView tvaddress;
	private Button nextbtn;

	/**
	 * The extras received in initData. The success callback changes this Bundle in place and then
	 * forwards it, so the incoming "value" date list is replaced by the slot rows.
	 */
	private Bundle bundle;
	private ArrayList<YearApplyYyrq> yyrqlist;
	/**
	 * Only the date and the station are kept in fields. The chosen area is used only to rebuild
	 * the station spinner.
	 */
	private YearApplyYyrq yearApplyYyrq;
	private YearApplyPosition yearApplyPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessyearapplychoiceinfo);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onEventStart here and onEventEnd in onPause use the same key, so the two bracket the
		// time this screen is in front.
		UBTracker.onEventStart(this, MaiDianConsts.nsyyjcd_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyyjcd_jmt);
	}

	private void initView() {
		yysj = (Spinner) findViewById(R.id.yysj);
		jcqy = (Spinner) findViewById(R.id.jcqy);
		jczd = (Spinner) findViewById(R.id.jczd);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		bundle = getIntent().getExtras();
		// The cast is unchecked. A list of another element type would only fail with a
		// ClassCastException when an element is read.
		yyrqlist = (ArrayList<YearApplyYyrq>) bundle.getSerializable("value");
		// Every date holds at least one area and every area at least one station, so the three
		// spinners always get a selection once the dates are shown.
		if (yyrqlist != null && yyrqlist.size() > 0) {
			initSpinner1();
		} else {
			ToastUtils.show(this, "暂无可预约的检测站。");
			// finish only schedules the close, so onCreate still goes on to initListener. No
			// spinner is filled in this case.
			finish();
		}
	}

	private void initListener() {
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the spinners report a first selection, either field may be null, and the
				// click then does nothing.
				if (yearApplyPosition == null || yearApplyYyrq == null) {
					return;
				}
				// Sends the chosen station's zddh and the chosen date's yyrq. The second array
				// lists the slot fields (zddh, yyrq, sjd, xh and so on) handed to httpNet for the
				// reply.
				httpNet(TraBusinessYearApplayChoiceActivity.this,
						Consts.JXT_GETAREATIME_NEW3,
						new String[][] {
								{ "zddh", yearApplyPosition.getZddh() },
								{ "yyrq", yearApplyYyrq.getYyrq() } },
						new String[] { "zddh", "yyrq", "sjd", "xh", "sfkyy",
								"kyzs", "yyzs", "kyys", "yyys", "kssj", "jssj",
								"kyysmc" }, new NetCallBack() {
							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> list) {
								Intent intent = new Intent(
										TraBusinessYearApplayChoiceActivity.this,
										TraBusinessYearApplayChoiceSjdActivity.class);
								// The incoming extras (trafCllx..., hphm, fdjh, sfz, ydlsh) are
								// forwarded; "value" becomes the slot rows.
								bundle.putSerializable("value", list);
								// TraBusinessYearApplayChoiceSjdActivity reads this key to build
								// its station header.
								bundle.putSerializable("yearApplyPosition",
										yearApplyPosition);
								bundle.putSerializable("yearApplyYyrq",
										yearApplyYyrq);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			}
		});
	}

	// 预约日期（一级联动）
	public void initSpinner1() {
		yysj.setPrompt("预约日期");
		TraBusinessYearApplyYyrqAdapter adapter = new TraBusinessYearApplyYyrqAdapter(
				yyrqlist, this);
		// Setting an adapter makes the Spinner select its first item and call onItemSelected. The
		// area and station spinners are therefore filled for the first date without a click.
		yysj.setAdapter(adapter);
		yysj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getItemAtPosition(position) != null) {
					yearApplyYyrq = (YearApplyYyrq) parent
							.getItemAtPosition(position);
					// Every date change replaces the area adapter. The cascade then selects that
					// list's first area, which refreshes the stations, so the station shown always
					// belongs to the shown date.
					initSpinner2(yearApplyYyrq.getList());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 检测区域（二级联动）
	public void initSpinner2(ArrayList<YearApplyArea> areas) {
		jcqy.setPrompt("检测区域");
		TraBusinessYearApplyAreaAdapter adapter = new TraBusinessYearApplyAreaAdapter(
				areas, this);
		jcqy.setAdapter(adapter);
		jcqy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getItemAtPosition(position) != null) {
					initSpinner3(((YearApplyArea) parent
							.getItemAtPosition(position)).getList());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 检测站点（三级联动）
	public void initSpinner3(ArrayList<YearApplyPosition> positions) {
		jczd.setPrompt("检测站点");
		TraBusinessYearApplyPositionAdapter adapter = new TraBusinessYearApplyPositionAdapter(
				positions, this);
		jczd.setAdapter(adapter);
		jczd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getItemAtPosition(position) != null) {
					yearApplyPosition = (YearApplyPosition) parent
							.getItemAtPosition(position);
					// sykysmc holds the status word. Each of the three known words gets its own
					// font color; any other value shows getSykys instead, in a fourth color.
					String sykysmc = yearApplyPosition.getSykysmc();
					String yyzt;
					if ("充足".equals(sykysmc)) {
						yyzt = "(当日预约状态:<font color=#24B82F>" + sykysmc + "</font>)";
					} else if ("紧张".equals(sykysmc)) {
						yyzt = "(当日预约状态:<font color=#F8E725>" + sykysmc + "</font>)";
					} else if ("约满".equals(sykysmc)) {
						yyzt = "(当日预约状态:<font color=#FB936F>" + sykysmc + "</font>)";
					} else {
						yyzt = "(当日预约状态:<font color=#FB9EFC>"
								+ yearApplyPosition.getSykys() + "</font>)";
					}
					// Html.fromHtml turns the font tag into a colored span, so the station name
					// and its status share one line.
					tvcurrentapply.setText(Html.fromHtml("检测站点:"
							+ yearApplyPosition.getZdmc() + yyzt));
					tvphone.setText("联系电话:" + yearApplyPosition.getZdlxdh());
					tvaddress.setText("地址:" + yearApplyPosition.getZddz());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
