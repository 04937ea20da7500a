/*
 * Displays one payment record passed in by the previous screen and closes when the button is
 * pressed. onCreate binds the text views and the button, reads the "list" extra as a list of
 * string maps, then calls init, which copies the fields of the first map into the views. Plate
 * type, payment result, both bank types and payment method are shown as codes translated through
 * the dictionary classes; every other field is shown as stored.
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
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficCXWFJKActivity extends FrameActivity {
	/**
	 * One view for each key of the record map; each view's id has the same name as the key it
	 * displays.
	 */
	private TextView platenumtype,platenum,partyname,userpaytime,bankpaytime,bankpayresult,
			bankpayresultinfo,decisionnum,finesum,confirmtime,bankpaysum,bankname,bankaccount,
			bankcode,banktype,paymentbanktype,paymentbankname,contractno,paymenttype;
	private Button nextbtn;
	private Intent intent;
	/**
	 * Records received under the "list" extra; init only ever reads index 0.
	 */
	private ArrayList<HashMap<String, String>> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features are requested before setContentView, as the framework requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.trafficcxwfjk);

		nextbtn=(Button)findViewById(R.id.nextbtn);
		platenumtype=(TextView)findViewById(R.id.platenumtype);
		platenum=(TextView)findViewById(R.id.platenum);
		partyname=(TextView)findViewById(R.id.partyname);
		userpaytime=(TextView)findViewById(R.id.userpaytime);
		bankpaytime=(TextView)findViewById(R.id.bankpaytime);
		bankpayresult=(TextView)findViewById(R.id.bankpayresult);
		bankpayresultinfo=(TextView)findViewById(R.id.bankpayresultinfo);
		decisionnum=(TextView)findViewById(R.id.decisionnum);
		finesum=(TextView)findViewById(R.id.finesum);
		confirmtime=(TextView)findViewById(R.id.confirmtime);
		bankpaysum=(TextView)findViewById(R.id.bankpaysum);
		bankname=(TextView)findViewById(R.id.bankname);
		bankaccount=(TextView)findViewById(R.id.bankaccount);
		bankcode=(TextView)findViewById(R.id.bankcode);
		banktype=(TextView)findViewById(R.id.banktype);
		paymentbanktype=(TextView)findViewById(R.id.paymentbanktype);
		paymentbankname=(TextView)findViewById(R.id.paymentbankname);
		contractno=(TextView)findViewById(R.id.contractno);
		paymenttype=(TextView)findViewById(R.id.paymenttype);
		
		intent=getIntent();
		// The extra is read as a Serializable and cast without a check, so the sender must put an
		// ArrayList of HashMap<String, String> under the key "list".
		list=(ArrayList<HashMap<String, String>>)intent.getSerializableExtra("list");
		// init runs only after both the views and list are set, because it reads both.
		init();
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only closes this screen, which returns to the screen that started it.
				TrafficCXWFJKActivity.this.finish();
			}
		});
	}
	private void init() {
		// An empty list leaves every view with its layout text; if there are several records, only
		// the first is shown.
		if(list.size()>0){
			// The plate-type code is looked up in the map returned by gethpzlName, and the result
			// is cast to CharSequence for display.
			platenumtype.setText((CharSequence) TraDictionConsts.gethpzlName().get(list.get(0).get("platenumtype")));
			platenum.setText(list.get(0).get("platenum"));
			partyname.setText(list.get(0).get("partyname"));
			userpaytime.setText(list.get(0).get("userpaytime"));
			bankpaytime.setText(list.get(0).get("bankpaytime"));
			// Payment result here, and payment method further down, are looked up on a new
			// TraDictionConsts instance rather than through a static call.
			bankpayresult.setText((CharSequence) (new TraDictionConsts().getPayResult()).get(list.get(0).get("bankpayresult")));
			bankpayresultinfo.setText(list.get(0).get("bankpayresultinfo"));
			decisionnum.setText(list.get(0).get("decisionnum"));
			finesum.setText(list.get(0).get("finesum"));
			confirmtime.setText(list.get(0).get("confirmtime"));
			bankpaysum.setText(list.get(0).get("bankpaysum"));
			bankname.setText(list.get(0).get("bankname"));
			bankaccount.setText(list.get(0).get("bankaccount"));
			bankcode.setText(list.get(0).get("bankcode"));
			// Both bank-type fields use the same getBankTypeName lookup, each with its own code.
			banktype.setText(new ImmDictionaryConsts().getBankTypeName(list.get(0).get("banktype")));
			paymentbanktype.setText(new ImmDictionaryConsts().getBankTypeName(list.get(0).get("paymentbanktype")));
			paymentbankname.setText(list.get(0).get("paymentbankname"));
			contractno.setText(list.get(0).get("contractno"));
			paymenttype.setText((CharSequence) (new TraDictionConsts().getPayWay()).get(list.get(0).get("paymenttype")));
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Tracking start and end use the same key, which pairs this screen's onResume with its
		// onPause.
		UBTracker.onEventStart(this, MaiDianConsts.wfjkjg_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfjkjg_jmt);
	}

}
