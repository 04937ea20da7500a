/*
 * Shows a vehicle record handed in through the "value" extra and lets the user confirm or edit its
 * two identifying numbers before a lookup request is sent. onCreate reads the record and the "tag"
 * extra, wires the button, then calls init to prefill the four text fields from the record. A
 * click checks the typed clsbdh and fdjh, picks a yewutype constant from the tag, and passes five
 * request pairs to the inherited httpReqToResNet. On success, the result list and the tag go to
 * TrafficBusinessBanLiJDCInfoActivity and this screen finishes.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficBusinessBanLiJDCActivity extends FrameActivity {
	private TextView title;
	private Button nextbtn;
	/**
	 * Record from the caller. The keys read are hpzl, hphm, clsbdh, fdjh and id. The success
	 * callback's own parameter is also named list, so the record must be reached there as
	 * TrafficBusinessBanLiJDCActivity.this.list.
	 */
	private HashMap<String, String> list;
	private TextView ettype;
	private TextView carno;
	private TextView carid;
	private TextView engineno;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdc);
		intent=getIntent();
		// Final because the anonymous listener and callback capture it. The same tag picks the
		// title through jdcinit, the yewutype and the fields forwarded on success.
		final String tag = intent.getStringExtra("tag");
		// The caller must supply "value" as a HashMap<String,String>. The cast is unchecked, so a
		// map of another type fails only when it is used.
		list=(HashMap<String, String>)getIntent().getExtras().getSerializable("value");
		title=(TextView)findViewById(R.id.title);
		nextbtn=(Button)findViewById(R.id.nextbtn);
		ettype=(TextView)findViewById(R.id.ettype);//号牌类型
		carno=(TextView)findViewById(R.id.carno);//号牌号码
		carid=(TextView)findViewById(R.id.carid);//车辆识别号
		engineno=(TextView)findViewById(R.id.engineno);//发动机号
		MyUtil.jdcinit(tag,title);
		nextbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty record makes the click do nothing and show no message.
				if(list.size()>0){
					String hpzl= list.get("hpzl");
					final String hphm = list.get("hphm");
					// These two come from the editable fields, which init prefilled, so the user's
					// edits win. hpzl and hphm always come from the record.
					final String clsbdh = carid.getText().toString();
					final String fdjh = engineno.getText().toString();
					// Checks run in order and the first failure stops the request. For example,
					// clsbdh "A1234" is non-empty but has length 5, so the second check fires and
					// fdjh is never examined.
					if(!MyUtil.isNotNull(clsbdh)){
						errorRemind(carid,"请输入车辆识别码后六位");
					}else if(clsbdh.length()!=6){
						errorRemind(carid,"车辆识别码长度错误");
					}else if(!MyUtil.isNotNull(fdjh)){
						errorRemind(engineno,"请输入发动机号后四位");
					}else if(fdjh.length()!=4){
						errorRemind(engineno,"发动机号长度错误");
					}else{
						// A tag outside the eight known values leaves yewutype as the empty
						// string, and the request is still sent.
						String yewutype="";
						if("hphl".equals(tag)){//业务类型
							yewutype=Consts.JXT_HLJDZHPFLOW;
						}else if("hpbl".equals(tag)){
							yewutype=Consts.JXT_BLJDCHPFLOW;
						}else if("xszhl".equals(tag)){
							yewutype=Consts.JXT_HLJDCXSZFLOW;
						}else if("xszbl".equals(tag)){
							yewutype=Consts.JXT_BLJDCXSZFLOW;
						}else if("bgjdcsyrlxfs".equals(tag)){
							yewutype=Consts.JXT_BGJDCLXFSFLOW;
						}else if("hljdcdjzs".equals(tag)){
							yewutype=Consts.JXT_HLDJZSFLOW;
						}else if("bhljdcjyhgbz".equals(tag)){
							yewutype=Consts.JXT_JYHGBZFLOW;
						}else if("wthfjdcjyhgbz".equals(tag)){
							yewutype=Consts.JXT_WTHGJDCFLOW;
						}
						// Sends the hpzl, hphm, clsbdh, fdjh and yewutype pairs under JMT_JDC_REQ,
						// with "reqid", JMT_JDC_RES and the six response field names. The callback
						// below receives an ArrayList of maps.
						httpReqToResNet(TrafficBusinessBanLiJDCActivity.this, Consts.JMT_JDC_REQ,
					new String[][]{ { "hpzl", hpzl }, { "hphm", hphm }, 
								{ "clsbdh", clsbdh }, { "fdjh", fdjh }, { "yewutype", yewutype }},
								"reqid",Consts.JMT_JDC_RES, new String[] { "reqid", "cllx", "yxqz", 
										"qzbfqz", "zt", "ifpast" }, new NetReqToResCallBack(){
									public void successGoTo(ArrayList<HashMap<String,String>> list){
									
										// Each branch opens the same screen with the result list
										// and tag. Only bgjdcsyrlxfs, bhljdcjyhgbz and
										// wthfjdcjyhgbz also pass hphm and the record's hpzl. An
										// unknown tag opens nothing and this screen stays.
										if ("hphl".equals(tag)) {
								            Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this,TrafficBusinessBanLiJDCInfoActivity.class);
								            Bundle bundle=new Bundle();
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);
											startActivity(intent);
											// Finishing removes this screen from the back stack,
											// so Back from the info screen skips it.
											finish();
										} else if ("hpbl".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											startActivity(intent);
											finish();
										} else if ("xszhl".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											startActivity(intent);
											finish();
										} else if ("xszbl".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											startActivity(intent);
											finish();
										} else if ("bgjdcsyrlxfs".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("hphm", hphm);
											intent.putExtra("hpzl", TrafficBusinessBanLiJDCActivity.this.list.get("hpzl"));
											intent.putExtra("tag", tag);	
											startActivity(intent);
											finish();
										} else if ("hljdcdjzs".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											startActivity(intent);
											finish();
										}else if ("bhljdcjyhgbz".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											intent.putExtra("hphm", hphm);
											intent.putExtra("hpzl", TrafficBusinessBanLiJDCActivity.this.list.get("hpzl"));
											startActivity(intent);
											finish();
										}else if ("wthfjdcjyhgbz".equals(tag)) {
											Intent intent=new Intent(TrafficBusinessBanLiJDCActivity.this, TrafficBusinessBanLiJDCInfoActivity.class);
											Bundle bundle=new Bundle();	
											bundle.putSerializable("value", list);
											intent.putExtras(bundle);
											intent.putExtra("tag", tag);	
											intent.putExtra("hphm", hphm);
											intent.putExtra("hpzl", TrafficBusinessBanLiJDCActivity.this.list.get("hpzl"));
											startActivity(intent);
											finish();	
										}
									
									}});
					}
				}
			}
		});
		// Runs after the listener is attached but still inside onCreate, so the fields are filled
		// before any click can read them.
		init();
	}
	private void init(){
		String id=list.get("id");
		String hpzl= list.get("hpzl");
		String hphm=list.get("hphm");		
		String clsbdh = list.get("clsbdh");
		String fdjh = list.get("fdjh");
		// The hpzl code is shown as its name from the gethpzlName lookup map. A code missing from
		// that map gives null.
		ettype.setText((CharSequence) TraDictionConsts.gethpzlName().get(hpzl));
		carno.setText(hphm);
		carid.setText(clsbdh);
		engineno.setText(fdjh);
	}
	
}
