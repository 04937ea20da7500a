/*
 * Shows one business transaction's number, type, date and status text, all taken from intent
 * extras set by the inquiry screen. One button subscribes to progress reminders for this business
 * number. The other logs an event, opens YiJianBianMinActivity and closes this screen. The
 * reminder request takes the first entry of TraDictionConsts.getTxZl() as its type, plus a fixed
 * subtype. Both are URL-encoded in GBK and posted through FrameActivity's httpNet, and success
 * shows a toast.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class TraBusinessInquiryAlarmActivity extends FrameActivity {
	private TextView business_number;
	private TextView bustype;
	private TextView busdate;
	private TextView busstatus;
	String reqid;
	String applyno;
	String biztype;
	String status;
	String statusInfo;
	String applytime;
	private Button next;
	private Button bianmingbtn;
	String idcard;
	String value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.trabusiness_inquiry_alarm);
		
		 business_number=(TextView) findViewById(R.id.business_number);
		 bustype=(TextView) findViewById(R.id.bustype);
		 busdate=(TextView) findViewById(R.id.busdate);
		 busstatus=(TextView) findViewById(R.id.busstatus);
		 next=(Button) findViewById(R.id.next);
		 bianmingbtn=(Button) findViewById(R.id.bianmingbtn);
		 Intent intent=getIntent();
		 // Any missing extra is null, and init then sets that null into its text view.
		 reqid=intent.getStringExtra("reqid");
		 applyno=intent.getStringExtra("applyno");
		 biztype=intent.getStringExtra("biztype");
		 status=intent.getStringExtra("status");
		 statusInfo=intent.getStringExtra("statusInfo");
		 applytime=intent.getStringExtra("applytime");
		 idcard=intent.getStringExtra("idcard");
		 value=intent.getStringExtra("value");
		 init();
		 next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTiXi();
			}
		});
		 bianmingbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TraBusinessInquiryAlarmActivity.this, MaiDianConsts.jgjdcxdh_jmt);
				Intent i=new Intent(TraBusinessInquiryAlarmActivity.this,YiJianBianMinActivity.class);
				startActivity(i);
				// Finishing removes this screen from the back stack, so back from the new screen
				// returns to the inquiry form.
				finish();
			}
		});
	}
	
	private void init(){
		business_number.setText(applyno);
		bustype.setText(biztype);
		busdate.setText(applytime);
		busstatus.setText(statusInfo);
	}
	
	
	
	
	private void openTiXi(){
		UBTracker.onEvent(TraBusinessInquiryAlarmActivity.this,MaiDianConsts.jgjdcxtx_jmt);
		// The first dictionary entry is cast to String, so that list must hold a String at index
		// 0.
		String type = (String) new TraDictionConsts().getTxZl().get(0);
		String sub = "进度提醒";
		try {
			// If GBK is unsupported, the exception is only printed and no request is sent.
			String ss = URLEncoder.encode(type,"GBK");
			String ss1 = URLEncoder.encode(sub,"GBK");
			// The business number typed on the inquiry form is sent as both yewuno1 and yewuno2,
			// with an empty id. The reply is read under the "id" field.
			httpNet(
					TraBusinessInquiryAlarmActivity.this,
					Consts.JXT_PRI_EDITYEWU,
					new String[][] { { "ordertype", "add", }, { "id", "" }, {
							"yewutype", "jgwb" }, { "yewuno1", value }, {
							"yewuno2", value }, {
							"notifyclass", "11" }, {
							"addtype", ss },
							{ "addsubtype", ss1 } }, new String[] { "id" },
					new NetCallBack() {
						public void successGoTo(
								ArrayList<HashMap<String, String>> resultList) {
							Toast.makeText(
									TraBusinessInquiryAlarmActivity.this,
									"添加成功", Toast.LENGTH_SHORT).show();
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
