/*
 * Shows the first vehicle record passed in under the "value" extra as vehicle type, inspection
 * valid-until date, vehicle state and an optional warning. A button tap then opens the input
 * screen that matches the "tag" extra and closes this screen. Depending on the tag, it forwards
 * the record list and the plate extras "hphm" and "hpzl". onResume and onPause start and end one
 * tracking event around the time the screen is in the foreground.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 交通违法-业务办理-机动车业务办理-机动车信息确认
 */
public class TrafficBusinessBanLiJDCInfoActivity extends FrameActivity {

	private Intent intent;
	private TextView title;
	private Button nextbtn;
	/**
	 * Vehicle records from the previous screen; only element 0 is read, so init needs at least one
	 * element.
	 */
	private ArrayList<HashMap<String, String>> list;
	//车辆类型
	private TextView cllx;
	//检验有效期至
	private TextView jyyxqz;
	//机动车状态
	private TextView jdczt;
	//提示
	private TextView ts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdcinfo);
		intent = getIntent();
		// 业务类型标识
		final String tag = intent.getStringExtra("tag");
		//机动车信息
		list = (ArrayList<HashMap<String, String>>)getIntent().getExtras().getSerializable("value");
		final String hphm = getIntent().getStringExtra("hphm");
		final String hpzl = getIntent().getStringExtra("hpzl");
		title = (TextView)findViewById(R.id.title);
		nextbtn = (Button)findViewById(R.id.nextbtn);
		cllx = (TextView)findViewById(R.id.cllx);
		jyyxqz = (TextView)findViewById(R.id.jyyxqz);
		jdczt = (TextView)findViewById(R.id.jdczt);
		ts = (TextView)findViewById(R.id.ts);
		MyUtil.jdcinit(tag, title);

		// Every branch forwards "tag". Only the contact-change branch and the two inspection-mark
		// branches also forward hphm and hpzl, and only the two inspection-mark branches forward
		// the list. A tag that matches no branch, including null, makes the tap do nothing;
		// putting the literal first in equals avoids a NullPointerException on a null tag.
		nextbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//换领号牌
				if("hphl".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiJDCHLHPShuRuActivity.class);
					intent1.putExtra("tag", tag);
					startActivity(intent1);
					// Finishing means Back from the next screen skips this confirmation page.
					finish();
				}
				//补领号牌
				else if("hpbl".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiJDCBLHPShuRuActivity.class);
					intent1.putExtra("tag", tag);
					startActivity(intent1);
					finish();
				}
				//换领行驶证
				else if("xszhl".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiJDCHLXSZShuRuActivity.class);
					intent1.putExtra("tag", tag);
					startActivity(intent1);
					finish();
				}
				//补领行驶证
				else if("xszbl".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiJDCBLXSZShuRuActivity.class);
					intent1.putExtra("tag", tag);
					startActivity(intent1);
					finish();
				}
				//变更机动车所有人联系方式
				else if("bgjdcsyrlxfs".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.class);
					intent1.putExtra("tag", tag);
					intent1.putExtra("hphm", hphm);
					intent1.putExtra("hpzl", hpzl);
					startActivity(intent1);
					finish();
				}
				//换领机动车登记证书
				else if("hljdcdjzs".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiHLJDCDJZSShuRuActivity.class);
					intent1.putExtra("tag", tag);
					startActivity(intent1);
					finish();
				}
				//补换领机动车检验合格标志
				else if("bhljdcjyhgbz".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.class);
					Bundle mBundle = new Bundle();  
					mBundle.putSerializable("value", list);
					intent1.putExtras(mBundle);
					intent1.putExtra("tag", tag);
					intent1.putExtra("hphm", hphm);
					intent1.putExtra("hpzl", hpzl);
					startActivity(intent1);
					finish();
				}
				else if("wthfjdcjyhgbz".equals(tag)){
					Intent intent1 = new Intent(TrafficBusinessBanLiJDCInfoActivity.this, TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.class);
					Bundle mBundle = new Bundle();  
					mBundle.putSerializable("value", list);
					intent1.putExtras(mBundle);
					intent1.putExtra("tag", tag);
					intent1.putExtra("hphm", hphm);
					intent1.putExtra("hpzl", hpzl);
					startActivity(intent1);
					finish();
				}
			}
		});
		
		// Runs after the findViewById calls because it writes into those views.
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause using the same key, so each visible period is counted
		// once.
		UBTracker.onEventStart(this, MaiDianConsts.jdcbl_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.jdcbl_jmt);
	}
	
	private void init() {
		// get(0) throws IndexOutOfBoundsException on an empty list, and a missing key yields null
		// for that field.
		String reqid = list.get(0).get("reqid");
		String cllxtxt = list.get(0).get("cllx");
		String yxqz = list.get(0).get("yxqz");
		String qzbfqz = list.get(0).get("qzbfqz");
		String zt = list.get(0).get("zt");
		String ifpast = list.get(0).get("ifpast");
		cllx.setText(cllxtxt);
		jyyxqz.setText(MyUtil.getSubString(yxqz, " "));
		jdczt.setText(MyUtil.getCarState(zt));
		// Any value other than exactly "Y", including a missing ifpast, shows the warning text;
		// only "Y" hides the view entirely.
		if(!"Y".equals(ifpast)){
			ts.setVisibility(View.VISIBLE);
			ts.setText(getResources().getString(R.string.jdcztts));
		}else{
			ts.setVisibility(View.GONE);
		}
	}
}
