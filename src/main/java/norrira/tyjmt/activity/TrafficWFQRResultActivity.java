/*
 * Shows the details of one traffic violation and passes the driver on to the next step of handling
 * it. onCreate binds the views and reads the plate type, plate number, decision number, party
 * name, fine and serial number from the launching intent. It then calls init, which sends the
 * serial number to the violation-confirmation service and fills the views from the first returned
 * row. The next button forwards the intent values, plus two texts read from the filled views, to
 * TrafficWFJKActivity and closes this screen.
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
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficWFQRResultActivity extends FrameActivity {
	
	private Button nextbtn;
	
	private TextView platenumtype;//号牌种类
	private TextView platenum;//号牌号码
	private TextView partyname;//当事人姓名
	private TextView partyidno;//证件号码
	private TextView partyrecordnum;//驾驶证号
	private TextView ownernameidno;//车主证件号
	private TextView ownername;//车主姓名
	private TextView decisionnum;//决定书编号
	private TextView finesum;//总罚款
	private TextView confirmtime;//处罚有效期
	private TextView illegaltime;//违法时间
	private TextView illegalaction;//违法行为
	private TextView illegaladdress;//违法地点
	private TextView illegalapoint;//是否需要到指定地点处理
	
	/**
	 * Serial number of the violation record, kept in a field because both init's request and the
	 * next button's intent use it.
	 */
	private String xh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the framework throws, so both
		// are requested right after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.trafficwfqrresult);
		
		nextbtn = (Button) findViewById(R.id.nextbtn);
		platenumtype = (TextView) findViewById(R.id.platenumtype);
		platenum = (TextView) findViewById(R.id.platenum);
		partyname = (TextView) findViewById(R.id.partyname);
		partyidno = (TextView) findViewById(R.id.partyidno);
		partyrecordnum = (TextView) findViewById(R.id.partyrecordnum);
		ownernameidno = (TextView) findViewById(R.id.ownernameidno);
		ownername = (TextView) findViewById(R.id.ownername);
		decisionnum = (TextView) findViewById(R.id.decisionnum);
		finesum = (TextView) findViewById(R.id.finesum);
		confirmtime = (TextView) findViewById(R.id.confirmtime);
		illegaltime = (TextView) findViewById(R.id.illegaltime);
		illegalaction = (TextView) findViewById(R.id.illegalaction);
		illegaladdress = (TextView) findViewById(R.id.illegaladdress);
		illegalapoint = (TextView) findViewById(R.id.illegalapoint);
		
		Intent in = getIntent();
		// Declared final so the click listener can capture them; they are passed on as received,
		// not taken from the server reply.
		final String hpzl = in.getStringExtra("hpzl");//号牌种类
		final String hphm = in.getStringExtra("hphm");//号牌号码
		final String jdsbh = in.getStringExtra("jdsbh");//决定书编号
		final String dsr = in.getStringExtra("dsr");//当事人姓名
		final String fkje = in.getStringExtra("fkje");//总罚款
		xh = in.getStringExtra("xh");//序号
		
		init();
		
		nextbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent in = new Intent(TrafficWFQRResultActivity.this,TrafficWFJKActivity.class);
				in.putExtra("xh", xh);
				in.putExtra("hpzl", hpzl);//号牌种类
				in.putExtra("hphm", hphm);//号牌号码
				in.putExtra("jdsbh", jdsbh);//决定书编号
				in.putExtra("dsr", dsr);//当事人姓名
				// The ID number and the designated-place flag are read from the displayed
				// TextViews, so they match the server reply only after successGoTo has run; a
				// click before that sends the layout's initial text.
				in.putExtra("sfzmhm", partyidno.getText().toString());//身份证明号码
				in.putExtra("fkje", fkje);//总罚款
				in.putExtra("illegalapoint", illegalapoint.getText().toString());//是否要到指定处理点
				startActivity(in);
				// finish removes this screen from the back stack, so Back from the next screen
				// does not return here.
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the end call in onPause, so the tracked event spans each period the screen
		// is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.wfjgqr_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfjgqr_jmt);
	}
	
	private void init(){
		// Sends xh as the only request parameter and names the fields expected in each row; the
		// callback reads exactly these keys.
		httpNet(this,Consts.JXT_CXWFQRQK,new String[][]{{"xh",xh}}, new String[]{"userid","platenumtype","platenum",
				"partyname","partyidno","partyrecordnum","ownernameidno","ownername",
				"decisionnum","finesum","confirmtime","illegaltime","illegalaction","illegaladdress",
				"illegalapoint"}, new NetCallBack(){

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> infos) {
						// Only the first row is used; a null or empty result leaves every view
						// unchanged.
						if(infos!=null&&infos.size()>0){
							// The plate type arrives as a code and is shown through the
							// TraDictionConsts name table instead of raw.
							platenumtype.setText((CharSequence) TraDictionConsts.gethpzlName().get(infos.get(0).get("platenumtype")));
							platenum.setText(infos.get(0).get("platenum"));
							partyname.setText(infos.get(0).get("partyname"));
							partyidno.setText(infos.get(0).get("partyidno"));
							partyrecordnum.setText(infos.get(0).get("partyrecordnum"));
							ownernameidno.setText(infos.get(0).get("ownernameidno"));
							ownername.setText(infos.get(0).get("ownername"));
							decisionnum.setText(infos.get(0).get("decisionnum"));
							finesum.setText(infos.get(0).get("finesum"));
							confirmtime.setText(infos.get(0).get("confirmtime"));
							illegaltime.setText(infos.get(0).get("illegaltime"));
							illegalaction.setText(infos.get(0).get("illegalaction"));
							illegaladdress.setText(infos.get(0).get("illegaladdress"));
							illegalapoint.setText(infos.get(0).get("illegalapoint"));
						}
					}
			
		});
	}
}
