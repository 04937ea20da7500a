/*
 * A form for looking up a business transaction's progress by its business number, with an ID
 * number carried alongside. Both fields can be prefilled from intent extras. The ID can also be
 * picked from DirverRulesCommonInfoQueryActivity, whose reply comes back through onActivityResult
 * under request code 1234. Pressing next checks that the number is not empty, logs an event and
 * sends the query through FrameActivity's httpReqToResNet. The first result row is forwarded to
 * TraBusinessInquiryAlarmActivity. onResume and onPause start and end a timed tracking event.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class TraBusinessInquiryActivity extends FrameActivity {
	Button next;
	private EditText business_number;
	private EditText idcard;
	Button user;
	String url1;
	String url2;
	TextView titleTV;
	String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Here super.onCreate runs first; the feature requests still come before setContentView
		 // as required.
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		 setContentView(R.layout.trabusinessinquiry);
		 Intent intent=getIntent();
		 
		 business_number=(EditText) findViewById(R.id.business_number);
		 idcard=(EditText) findViewById(R.id.idcard);
		 user=(Button) findViewById(R.id.user);
		 user.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent in = new Intent(TraBusinessInquiryActivity.this,DirverRulesCommonInfoQueryActivity.class);
				 in.putExtra("getType", "sfz");
				 // Request code 1234 must match the check in onActivityResult.
				 startActivityForResult(in, 1234);
			}
		});
		 Bundle bundle = intent.getExtras();
		 if(bundle!=null){
		 // Either map may be absent and is then null. The ID comes from "bookno1" of "value", and
		 // the business number from "string2" of "hashmap".
		 HashMap<String, String> valueMap=(HashMap<String, String>) bundle.getSerializable("value");
		 HashMap<String, String> hashMap=(HashMap<String, String>) bundle.getSerializable("hashmap");
		 if(valueMap!=null){
		 String bookno1 = valueMap.get("bookno1");
		 idcard.setText(bookno1);
		 }
		 if(hashMap!=null){
			 String bookno1 = hashMap.get("string2");
			 business_number.setText(bookno1);
			 }
		 }
		 next=(Button) findViewById(R.id.next);
		 next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String business_numbertxt=business_number.getText().toString();
				String idcardTVtxt=idcard.getText().toString();
				
				// Only the business number is validated and sent; the ID text is just forwarded to
				// the result screen.
				if(checkCarNo(TraBusinessInquiryActivity.this,business_numbertxt)){
					UBTracker.onEvent(TraBusinessInquiryActivity.this, MaiDianConsts.jgjdcxxy_jmt);
					queryresult(business_numbertxt,idcardTVtxt);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results or replies without data leave the ID field unchanged.
		if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
			idcard.setText(data.getStringExtra("idcard"));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(TraBusinessInquiryActivity.this,MaiDianConsts.jgjdcx_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(TraBusinessInquiryActivity.this,MaiDianConsts.jgjdcx_jmt );
	}
	/**
	 * Returns false and shows a long toast for null or empty input. Input of spaces only passes.
	 */
	public static boolean checkCarNo(Context cxt,String carno){
		boolean result = true;
		if(carno==null||"".equalsIgnoreCase(carno)){
			Toast.makeText(cxt, "请输入业务办理号", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
	
	/**
	 * 查交通业务
	 * @param number
	 * @param id
	 */
	private void queryresult(String number,String id) {
		// Sends one parameter pair, applyno, with the request constant. Each result row is read
		// under the seven listed field names, and success hands the rows to the callback.
		httpReqToResNet(
				TraBusinessInquiryActivity.this,
				Consts.JMT_BLJD_REQ,
				new String[][] { { 
					"applyno",number},

					}, "reqid", Consts.JMT_BLJD_RES,
				new String[] { "reqid", "applyno", "applytime","biztype", "status", "statusInfo", "logtime"},
				new NetReqToResCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> resultList) {
						Intent intent=new Intent(TraBusinessInquiryActivity.this,TraBusinessInquiryAlarmActivity.class);
						// Only the first row is used, and logtime is not forwarded. The two field
						// values are read again from the form when the reply arrives.
						intent.putExtra("reqid", resultList.get(0).get("reqid"));
						intent.putExtra("applyno", resultList.get(0).get("applyno"));
						intent.putExtra("biztype", resultList.get(0).get("biztype"));
						intent.putExtra("status", resultList.get(0).get("status"));
						intent.putExtra("statusInfo", resultList.get(0).get("statusInfo"));
						intent.putExtra("applytime", resultList.get(0).get("applytime"));
						intent.putExtra("value", business_number.getText().toString());
						intent.putExtra("idcard", idcard.getText().toString());
						startActivity(intent);
					}
				});
	}
}
