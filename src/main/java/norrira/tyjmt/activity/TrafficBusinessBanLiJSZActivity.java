/*
 * Shows a summary of license data passed in by the launching Intent, then sends the user on to one
 * of several input screens chosen by the "tag" extra. onCreate reads the extras "tag", "cardid",
 * "docno" and the serializable "value" list, binds the views, fills them through init() and sets
 * the title with MyUtil.jszinit. Only the first map in the list is ever displayed or read.
 * onResume and onPause pair a UBTracker start and end event, so the tracked span covers the time
 * the screen is in the foreground.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficBusinessBanLiJSZActivity extends FrameActivity {
	
	/**
	 * The empty initial list is replaced in onCreate by the "value" extra before init() reads it;
	 * only element 0 is used anywhere.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();//获取的驾驶证基本信息
	private Intent intent;//上一个activity传来的参数
	private String cardid;//证芯内号
	private String docno;//档案号
	private TextView jszno,youxiaoqi,ts;
	private TextView dananno,point,state,final_date,check_date;
	private TextView title;
	private Button nextbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.traffic_businessbanlijsz);
		
		intent = getIntent();
		final String tag = intent.getStringExtra("tag");
		cardid = intent.getStringExtra("cardid");
		docno = intent.getStringExtra("docno");
		// The cast is unchecked, so the sender must store an ArrayList of HashMap<String,String>
		// under the "value" key.
		list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
		
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		jszno = (TextView) findViewById(R.id.jszno);
		dananno = (TextView) findViewById(R.id.dananno);
		point = (TextView) findViewById(R.id.point);
		state = (TextView) findViewById(R.id.state);
	    final_date = (TextView) findViewById(R.id.final_date);
		check_date = (TextView) findViewById(R.id.check_date);
		youxiaoqi = (TextView) findViewById(R.id.youxiaoqi);
		ts = (TextView) findViewById(R.id.ts);
		
		// init() writes into the views found just above, so it has to run after every findViewById
		// call.
		init();

		MyUtil.jszinit(tag, title);
		
		// Each branch opens a different input activity with the same tag and calls finish(), so
		// Back does not return here; a tag that matches no branch makes the button do nothing.
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("jszzr".equals(tag)){
					Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this,TrafficBusinessBanLiJSZZRShuRuActivity.class);
					intent.putExtra("tag", tag);
					startActivity(intent);
					finish();
				}else
					if("jszbl".equals(tag)){
						Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZBLShuRuActivity.class);
						intent.putExtra("tag", tag);
						startActivity(intent);
						finish();
					}else
						if("jszdq".equals(tag)){
							Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZQMShuRuActivity.class);
							intent.putExtra("tag", tag);
							startActivity(intent);
							finish();
						}else
							if("jsznl".equals(tag)){
								Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZNLShuRuActivity.class);
								intent.putExtra("tag", tag);
								startActivity(intent);
								finish();
							}else
								if("jszjd".equals(tag)){
									Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZJDShuRuActivity.class);
									intent.putExtra("tag", tag);
									startActivity(intent);
									finish();
								}else
									if("jszbg".equals(tag)){
										Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZBGShuRuActivity.class);
										intent.putExtra("tag", tag);
										startActivity(intent);
										finish();
									}else
										if("jszsh".equals(tag)){
											Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSZSHShuRuActivity.class);
											intent.putExtra("tag", tag);
											startActivity(intent);
											finish();
										}else
											if("bgjsrlxfs".equals(tag)){
												Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiBGJSRLXFSShuRuActivity.class);
												intent.putExtra("tag", tag);
												startActivity(intent);
												finish();
											}else
												if("tjjsrstjtzm".equals(tag)){
													// Only this branch forwards an extra beyond the tag:
													// "yxqs" from the first map.
													Intent intent = new Intent(TrafficBusinessBanLiJSZActivity.this, TrafficBusinessBanLiJSRTJJSRSTTJShuRuActivity.class);
													intent.putExtra("tag", tag);
													String yxqs = "";
													// The current day time is used when the list is
													// empty or its "yxqs" value is the empty string; a
													// missing key gives null, which is not equal to ""
													// and is passed on unchanged.
													if(list.size()!=0){
														if("".equals(list.get(0).get("yxqs")))
															yxqs = MyUtil.getCurrentDayTime();
														else
															yxqs =list.get(0).get("yxqs");
													}else{
														yxqs = MyUtil.getCurrentDayTime();
													}
													intent.putExtra("yxqs",yxqs);
													startActivity(intent);
													finish();
												}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the tracked event each time the screen comes to the foreground; onPause ends it
		// with the same key.
		UBTracker.onEventStart(this,MaiDianConsts.jszbl_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.jszbl_jmt);
	}
	
	// 初始化--加载驾驶证基本信息等
	private void init() {
		// With an empty list every view keeps its layout default and the ts notice is left as the
		// layout sets it.
		if(list.size()!=0){
			jszno.setText(cardid);
			dananno.setText(docno);
			// Values get a unit suffix, e.g. an "ljjf" of "6" shows as "6分", and "jzqx" and "diff"
			// are followed by "年".
			point.setText(list.get(0).get("ljjf")+"分");
			state.setText(MyUtil.getLicenseStates(list.get(0).get("zt")));
			final_date.setText(list.get(0).get("jzqx")+"年");
			check_date.setText(MyUtil.getSubString(list.get(0).get("syrq")," "));
			youxiaoqi.setText(list.get(0).get("diff")+"年");

			// An "ifpast" of exactly "Y" hides the notice; any other value, including a missing
			// key, shows the R.string.jszzt text.
			if("Y".equals(list.get(0).get("ifpast"))){
				ts.setVisibility(View.GONE);
			}else{
				ts.setVisibility(View.VISIBLE);
				ts.setText(getResources().getString(R.string.jszzt));
			}
		}
	}
}
