/*
 * Form for querying traffic violations, either by vehicle (plate number, plate type, frame number
 * and engine number) or by driver (licence number and file number). The business-type picker
 * switches between the two panels. nextbtn validates the inputs with MyUtil, sends the query
 * through FrameActivity.httpReqToResNet, and on success opens MotorRulesQueryActivityResult with
 * the rows and a "jdc" or "jsr" tag. The vehicle fields can be prefilled from a "hashmap" extra or
 * from messages sent to the static nhandler. The driver fields are filled from the
 * DirverRulesCommonInfoQueryActivity result returned under MYCARD.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 机动车违章查询界面
 */
public class MotorRulesQueryActivity extends FrameActivity{

	private EditText etno;//车牌号码
	private TextView ettype;//车牌种类
	private EditText tv_carjia;//车架号
	private EditText carengineno;//发动机号
	private Button nextbtn;
	private Button nomalquery;
	private Button nomalqueryzj;
	private Intent intent;
	private boolean recordStatus = true;
	private LinearLayout lljsrwz;
	private LinearLayout lljdcfxc;
	private TextView etywtype;
	private EditText etjszno;
	private EditText etdananno;
	/**
	 * Static and replaced in every onCreate, so messages posted through it reach the most recently
	 * created instance of this screen.
	 */
	public static normalHandler nhandler;
	/**
	 * Request code that ties the startActivityForResult call in nomalqueryzj to the check in
	 * onActivityResult.
	 */
	private final int MYCARD = 1234;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the form first opens, even though several fields are
		// editable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.motorrulesquery);
		
        nhandler = new normalHandler();
		intent = getIntent();
		lljdcfxc = (LinearLayout) findViewById(R.id.lljdcfxc);
		lljsrwz = (LinearLayout) findViewById(R.id.lljsrwz);
		etdananno = (EditText) findViewById(R.id.etdananno);
		etjszno = (EditText) findViewById(R.id.etjszno);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		nomalquery = (Button) findViewById(R.id.nomalquery);
		nomalqueryzj = (Button) findViewById(R.id.nomalqueryzj);
		etno = (EditText) findViewById(R.id.etno);
		ettype = (TextView) findViewById(R.id.ettype);
		tv_carjia = (EditText) findViewById(R.id.tv_carjia);
		carengineno = (EditText) findViewById(R.id.carengineno);
		etywtype = (TextView) findViewById(R.id.etywtype);
		
		Bundle bundle = intent.getExtras();
		
		// Tag "Y" hides the "my vehicles" button. INVISIBLE is used here instead of GONE, so the
		// button still takes up its space in the layout.
		String tagString = intent.getStringExtra("tag");
		if(tagString!=null&&"Y".equals(tagString)){
			nomalquery.setVisibility(View.INVISIBLE);
		}
		
		LogMgr.showLog("bundle==>"+bundle);
		// The map comes from the choice dialog's violation branch. hpzl holds a plate-type code,
		// and gethpzlName turns it into the display name shown in ettype; at submit time that name
		// is mapped back to a code.
		if(bundle!=null&&bundle.get("hashmap")!=null){
			HashMap<String, String> hashMap = (HashMap<String, String>) bundle.get("hashmap");
			String idString = hashMap.get("id");
			String hpzl = hashMap.get("hpzl");
			String hphm = hashMap.get("hphm");
			String clsbdh = hashMap.get("clsbdh");
			String fdjh = hashMap.get("fdjh");
			LogMgr.showLog("idString==>"+idString);
			LogMgr.showLog("hpzl==>"+hpzl);
			LogMgr.showLog("hphm==>"+hphm);
			LogMgr.showLog("clsbdh==>"+clsbdh);
			LogMgr.showLog("fdjh==>"+fdjh);
			
			etno.setText(hphm);
			ettype.setText(TraDictionConsts.gethpzlName().get(hpzl));
			tv_carjia.setText(clsbdh);
			carengineno.setText(fdjh);
		}
		
		
		 
		 
		 
		 // The form starts in vehicle mode, and nextbtn chooses its branch by comparing this text
		 // with ywtypeValues[0].
		 etywtype.setText(Consts.ywtypeValues[0]);//车违章
		 etywtype.setTextColor(getResources().getColor(R.color.blue));
		
		 
		 etywtype.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the keyboard while the picker dialog is open.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					AlertDialog.Builder builder = new AlertDialog.Builder(MotorRulesQueryActivity.this);  
					builder.setTitle("请选择业务种类");
					BaseAdapter adapter = new HpTypeAdapter(Consts.ywtypeValues,MotorRulesQueryActivity.this);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog,  
								int which) {  
							etywtype.setText(Consts.ywtypeValues[which]);
							etywtype.setTextColor(getResources().getColor(R.color.blue));
							// Index 0 shows the vehicle panel and the "my vehicles" button. Any
							// other index switches to the driver panel and its own lookup button.
							if(which==0){
								nomalquery.setVisibility(View.VISIBLE);
								nomalqueryzj.setVisibility(View.GONE);
								lljsrwz.setVisibility(View.GONE);
								lljdcfxc.setVisibility(View.VISIBLE);
								
							}else{
								nomalquery.setVisibility(View.GONE);
								nomalqueryzj.setVisibility(View.VISIBLE);
								lljsrwz.setVisibility(View.VISIBLE);
								lljdcfxc.setVisibility(View.GONE);
							}
						}  
					};
					builder.setAdapter(adapter, listener);
					builder.create().show();
				}
			});
		 
		 ettype.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					AlertDialog.Builder builder = new AlertDialog.Builder(MotorRulesQueryActivity.this);  
					builder.setTitle("请选择车牌种类");
					// The choices are built from the name map's values in its iteration order.
					// Because the array is final and shared with the listener, the index which
					// selects the same name that the adapter showed.
					final String hpzl[] = TraDictionConsts.gethpzlName().values().toArray(new String[TraDictionConsts.gethpzlName().size()]);
					BaseAdapter adapter = new HpTypeAdapter(hpzl,MotorRulesQueryActivity.this);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog,  
								int which) {  
							// Only the display name is stored; nextbtn later converts it back to a
							// code with gethpzlKey.
							ettype.setText(hpzl[which]);
							ettype.setTextColor(getResources().getColor(R.color.blue));
						}
						
					};
					
					
					builder.setAdapter(adapter, listener);
					builder.create().show();
				}
			});
		 
		 nextbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // These values are captured at the moment of the click and marked final so
					 // the network callbacks can read them.
					 final String carno = etno.getText().toString();
					 final String cartype = ettype.getText().toString();
					 final String carjia = tv_carjia.getText().toString();
					 final String carengine = carengineno.getText().toString();
					 String etjsznotxt = etjszno.getText().toString();
					 String etdanannotxt = etdananno.getText().toString();
					
					 UBTracker.onEvent(MotorRulesQueryActivity.this, MaiDianConsts.wftj_jmt);
					
					//业务种类检查
					if(!"".equals(etywtype.getText().toString())&&etywtype.getText().toString()!=null){
						//机动车
						if(Consts.ywtypeValues[0].equals(etywtype.getText().toString())){
							 // The vehicle query is sent only when checkCarNo accepts all four
							 // inputs. The payload carries the translated business type, the
							 // plate-type code looked up from its displayed name, and an empty
							 // clbj. Consts.JMT_FXC_REQ, "reqid", Consts.JMT_FXC_RES and the eight
							 // wanted columns are all handed to httpReqToResNet.
							 if(MyUtil.checkCarNo(MotorRulesQueryActivity.this, carno, cartype, carjia, carengine)){
								 httpReqToResNet(MotorRulesQueryActivity.this, Consts.JMT_FXC_REQ, new String[][]{
										 {"checktype",MyUtil.ywTypeTran(etywtype.getText().toString())},
										 {"hphm",carno},
										 {"clsbdh",carjia},
										 {"fdjh",carengine},
										 {"hpzl",TraDictionConsts.gethpzlKey().get(cartype)},
										 {"clbj",""}
										 },"reqid", Consts.JMT_FXC_RES, new String[]{"wfsj","wfdz","wfxw","fkje","cljgmc","clbj","jkbj","xh"}
								,new NetReqToResCallBack() {
									
									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(MotorRulesQueryActivity.this,
												MotorRulesQueryActivityResult.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("value", list);
										mBundle.putString("carno", etno.getText().toString());
										// The result screen gets the plate-type code and the raw
										// vehicle inputs, and tag "jdc" marks these as vehicle
										// results.
										intent.putExtra("hpzl",TraDictionConsts.gethpzlKey().get(cartype));
										intent.putExtra("tag", "jdc");
										intent.putExtra("hphm", carno);
										intent.putExtra("clsbdh", carjia);
										intent.putExtra("fdjh", carengine);
										intent.putExtras(mBundle);
										startActivity(intent);
										
									}
								});
							 }
						}else{//驾驶人
							// The driver query is sent only when checkjszda accepts the licence
							// and file numbers. It requests its own nine columns, including hpzl
							// and hphm for each row.
							if(MyUtil.checkjszda(MotorRulesQueryActivity.this, etjsznotxt, etdanannotxt)){
								httpReqToResNet(MotorRulesQueryActivity.this, Consts.JMT_FXC_REQ, new String[][]{
										 {"checktype",MyUtil.ywTypeTran(etywtype.getText().toString())},
										 {"jszh",etjsznotxt},
										 {"dabh",etdanannotxt},
										 },"reqid", Consts.JMT_FXC_RES, new String[]{"hpzl","hphm","wfsj","wfdz","wfxw","wfjfs","fkje","jkbj","xxly"}
										,new NetReqToResCallBack() {
									
									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(MotorRulesQueryActivity.this,
												MotorRulesQueryActivityResult.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("value", list);
										// Tag "jsr" marks these as driver results, and no
										// per-vehicle extras are sent.
										intent.putExtra("tag", "jsr");
										intent.putExtras(mBundle);
										startActivity(intent);
									}
								});
							}
						}
					}else{
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(MotorRulesQueryActivity.this, "请选择业务种类", 0).show();
					}
					

				}
			});
		 
		 nomalquery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UBTracker.onEvent(MotorRulesQueryActivity.this, MaiDianConsts.wdcl_jmt);
				Intent intent = new Intent(MotorRulesQueryActivity.this,
						MotorRulesCommonQueryActivity.class);
				intent.putExtra("value", etno.getText().toString());
				// noEdit true opens the vehicle list in read-only mode, and getType "rules" is
				// passed on to its adapter.
				intent.putExtra("noEdit", true);
				intent.putExtra("getType", "rules");
				startActivity(intent);
			}
		});
		 
		nomalqueryzj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UBTracker.onEvent(MotorRulesQueryActivity.this, MaiDianConsts.jgwdzj_jmt);
				Intent intent = new Intent(MotorRulesQueryActivity.this, DirverRulesCommonInfoQueryActivity.class);
				intent.putExtra("getType", "jsz");
				// The licence and file numbers come back through onActivityResult under MYCARD.
				startActivityForResult(intent, MYCARD);
			}
		});
		 

		 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the tracking span that onResume starts, so each visible period is tracked as one
		// event.
		UBTracker.onEventEnd(this, MaiDianConsts.wf_jmt);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.wf_jmt);
	}

	

	
	
/**
 * Fills the four vehicle fields from a Message's data bundle. cartype must hold a plate-type code,
 * which is shown through gethpzlName. The handler is created in onCreate with the no-argument
 * constructor, so it binds to that thread's looper and these view updates run there.
 */
public class normalHandler extends Handler {
		
		 @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             Bundle mbundle = msg.getData();
             etno.setText(mbundle.getString("carno"));//车牌号码
             ettype.setText(TraDictionConsts.gethpzlName().get(mbundle.getString("cartype")));//车牌种类
             tv_carjia.setText(mbundle.getString("carjia"));//车架号
             carengineno.setText(mbundle.getString("carengine"));//发动机号
             
             
         }
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold. The "idcard" extra fills the licence field and the
		// "file" extra fills the file-number field.
		if(requestCode == MYCARD&&resultCode==RESULT_OK&&data!=null){
			String bookno1 = data.getStringExtra("idcard");
			String bookno2 = data.getStringExtra("file");
			etjszno.setText(bookno1);
			etdananno.setText(bookno2);
				
		}
		
	}
	

	
	
	

}
