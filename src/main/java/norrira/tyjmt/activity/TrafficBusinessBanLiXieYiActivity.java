/*
 * Shows an agreement text chosen by the tag extra and, when next is pressed, sends the user to the
 * step that tag requires. Tag "sllsjschp" opens its screen directly. The vehicle tags and
 * "bgjdcsyrlxfs" fetch vehicle rows and hand them to the car binding screen. "bgjsrlxfs" and every
 * other tag run a driver-licence request with a business type derived from the tag and pass the
 * result to the licence screen. Every branch forwards the tag and finishes this screen once it
 * starts the next one. onResume and onPause bracket a tracking event.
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
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficBusinessBanLiXieYiActivity extends FrameActivity {

	private TextView title;
	private TextView tvshow;
	private Button nextbtn;
	
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlixieyi);
		
		intent=getIntent();
		
		title=(TextView) findViewById(R.id.title);
		tvshow=(TextView) findViewById(R.id.tvshow);
		nextbtn=(Button) findViewById(R.id.nextbtn);
		final String tag=intent.getStringExtra("tag");
		
		// The tag decides both the title and the agreement text shown.
		MyUtil.xiyiinit(tag, title, tvshow);
		
		nextbtn.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {			
				// An unmatched or null tag falls through to the last branch rather than being
				// rejected.
				if("sllsjschp".equals(tag))
				{
					Intent nextintent=new Intent(TrafficBusinessBanLiXieYiActivity.this,TrafficBusinessBanLiJDCSLLSJSCHPActivity.class);
					nextintent.putExtra("tag", tag);
					startActivity(nextintent);
					finish();
				}else if("hphl".equals(tag)||"hpbl".equals(tag)||"xszhl".equals(tag)||
						"xszbl".equals(tag)||"hljdcdjzs".equals(tag)||"bhljdcjyhgbz".equals(tag)
						||"wthfjdcjyhgbz".equals(tag)){
					// Sends no parameters and asks for five vehicle fields; the rows are passed on
					// whole as a Serializable under "value".
					httpNet(TrafficBusinessBanLiXieYiActivity.this,
							Consts.JXT_PRI_CHECKCAR,
							null, new String[] { "id","hpzl","hphm","clsbdh","fdjh" },
							new NetCallBack() {
								public void successGoTo(
										ArrayList<HashMap<String, String>> value) {
									Intent nextintent=new Intent(TrafficBusinessBanLiXieYiActivity.this,TrafficBusinessBanLiBangDingCarActivity.class);
									nextintent.putExtra("tag", tag);
									//传递车辆信息
									Bundle bundle=new Bundle();
									bundle.putSerializable("value", value);
									nextintent.putExtras(bundle);
									startActivity(nextintent);
									finish();
								}												
					});
				}else if("bgjsrlxfs".equals(tag)
						||"bgjdcsyrlxfs".equals(tag)){
					// Only the "bgjsrlxfs" path assigns yewutype; the "bgjdcsyrlxfs" path makes
					// the vehicle request and never reads it.
					String yewutype = "";
					//变更驾驶人联系方式
					if("bgjsrlxfs".equals(tag)){
						yewutype=Consts.JXT_BGJSRLXFSFLOW;
						// The stored licence number ("jsz") and document number ("docno") are sent
						// with the business type to JMT_JSZ_REQ; the call is also given the
						// "reqid" key, JMT_JSZ_RES and the list of licence fields it asks for.
						httpReqToResNet(TrafficBusinessBanLiXieYiActivity.this,Consts.JMT_JSZ_REQ,new String[][]{{"cardid",MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "jsz", Consts.xmlname)},{"docno",MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "docno", Consts.xmlname)},{"yewutype",yewutype}},"reqid",Consts.JMT_JSZ_RES, new String[] {"reqid","ljjf","zt","jzqx","syrq","yxqs","yxqz","diff","ifpast" },new NetReqToResCallBack() {									
									public void successGoTo(
											ArrayList<HashMap<String, String>> value) {
										Intent nextintent=new Intent(TrafficBusinessBanLiXieYiActivity.this,TrafficBusinessBanLiJSZActivity.class);
										nextintent.putExtra("tag", tag);
										// cardid and docno are read from storage again, so the
										// next screen gets the same values that were sent.
										nextintent.putExtra("cardid", MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "jsz", Consts.xmlname));
										nextintent.putExtra("docno", MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "docno", Consts.xmlname));
										Bundle bundle=new Bundle();
										bundle.putSerializable("value", value);
										nextintent.putExtras(bundle);
										startActivity(nextintent);
										finish();
									}
						});				
					}else if("bgjdcsyrlxfs".equals(tag)){
						httpNet(TrafficBusinessBanLiXieYiActivity.this,
								Consts.JXT_PRI_CHECKCAR,
								null, new String[] { "id","hpzl","hphm","clsbdh","fdjh" },
								new NetCallBack() {
									public void successGoTo(
											ArrayList<HashMap<String, String>> value) {
										Intent nextintent=new Intent(TrafficBusinessBanLiXieYiActivity.this,TrafficBusinessBanLiBangDingCarActivity.class);
										nextintent.putExtra("tag", tag);
										//传递车辆信息
										Bundle bundle=new Bundle();
										bundle.putSerializable("value", value);
										nextintent.putExtras(bundle);
										startActivity(nextintent);
										finish();
									}												
						});
					}
				}else{
					// A tag matching none of the cases below leaves yewutype empty, and the
					// request is still sent with that empty type.
					String yewutype="";
					if("jszzr".equals(tag)){
						yewutype=Consts.JXT_JSZZRHZFLOW;
					}else if("jszbl".equals(tag)){
						yewutype=Consts.JXT_BLJSZFLOW;			
					}else if("jszdq".equals(tag)){
						yewutype=Consts.JXT_JSZQMHZFLOW;
					}else if ("jsznl".equals(tag)) {
						yewutype=Consts.JXT_DDGDHZflow;
					}else if("jszjd".equals(tag)){
						yewutype=Consts.JXT_ZYJDFLOW;
					}else if("jszbg".equals(tag)){
						yewutype=Consts.JXT_JGJSZINFOFLOW;
					}else if("jszsh".equals(tag)){
						yewutype=Consts.JXT_JSZHZFLOW;
					}else if("tjjsrstjtzm".equals(tag)){
						yewutype=Consts.JXT_TJSTTJFLOW;
					}
					
					// Same licence request and hand-off as the "bgjsrlxfs" branch, differing only
					// in the business type.
					httpReqToResNet(TrafficBusinessBanLiXieYiActivity.this,Consts.JMT_JSZ_REQ,new String[][]{{"cardid",MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "jsz", Consts.xmlname)},{"docno",MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "docno", Consts.xmlname)},{"yewutype",yewutype}},"reqid",Consts.JMT_JSZ_RES, new String[] {"reqid","ljjf","zt","jzqx","syrq","yxqs","yxqz","diff","ifpast" },new NetReqToResCallBack() {									
									public void successGoTo(
											ArrayList<HashMap<String, String>> value) {
										Intent nextintent=new Intent(TrafficBusinessBanLiXieYiActivity.this,TrafficBusinessBanLiJSZActivity.class);
										nextintent.putExtra("tag", tag);
										nextintent.putExtra("cardid", MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "jsz", Consts.xmlname));
										nextintent.putExtra("docno", MyUtil.getDate(TrafficBusinessBanLiXieYiActivity.this, "docno", Consts.xmlname));
										Bundle bundle=new Bundle();
										bundle.putSerializable("value", value);
										nextintent.putExtras(bundle);
										startActivity(nextintent);
										finish();
									}
						});
				}	
			}	
		});
	}
	
	// 维度统计器

			protected void onResume() {
				// Starting the event here and ending it in onPause means each stretch in the
				// foreground is tracked separately, and a new span begins on every return.
				super.onResume();
				UBTracker.onEventStart(TrafficBusinessBanLiXieYiActivity.this, MaiDianConsts.jgywblxy_jmt);

			}

			protected void onPause() {
				super.onPause();
				// Ends the span opened in onResume under the same event key.
				UBTracker.onEventEnd(TrafficBusinessBanLiXieYiActivity.this, MaiDianConsts.jgywblxy_jmt);
			}
}
