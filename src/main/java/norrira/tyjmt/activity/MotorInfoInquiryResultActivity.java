/*
 * Shows the result of a vehicle query. The plate number comes from the launching intent, and the
 * four other displayed fields are read from storage under Consts.xmlname1, where the query screen
 * saved them before starting this activity. One button registers a reminder through the inherited
 * httpNet call. The other opens YiJianBianMinActivity and finishes this screen. The saved data is
 * cleared in onDestroy only when the activity is finishing.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MotorInfoInquiryResultActivity extends FrameActivity {

	TextView numberTV, typeTV, usefulTV, finalTV, stateTV;
	String number, type, motor, indentifier, engine;
	private Button tixibtn, bianminbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.motor_info_inquiry_result);
		
		number = getIntent().getStringExtra("number");
		type = getIntent().getStringExtra("type");
		motor = getIntent().getStringExtra("motor");
		indentifier = getIntent().getStringExtra("indentifier");
		engine = getIntent().getStringExtra("engine");
		
		numberTV = (TextView) findViewById(R.id.motor_number);
		numberTV.setText("车牌号" + number + "的车辆信息：");
		
		typeTV = (TextView) findViewById(R.id.motor_type);
		// These values are whatever the last successful poll saved.
		typeTV.setText(MyUtil.getDate(this, "motortype", Consts.xmlname1));
		
		usefulTV = (TextView) findViewById(R.id.useful_date);
		usefulTV.setText(MyUtil.getDate(this, "motortime", Consts.xmlname1));
		
		finalTV = (TextView) findViewById(R.id.final_date);
		finalTV.setText(MyUtil.getDate(this, "motornotime", Consts.xmlname1));
		
		stateTV = (TextView) findViewById(R.id.motor_state);
		String state = MyUtil.getDate(this, "motorstate", Consts.xmlname1);
		// The stored state code is shown as the text returned by getCarState.
		stateTV.setText(MyUtil.getCarState(state));
		tixibtn = (Button) findViewById(R.id.tixibtn);
		bianminbtn = (Button)findViewById(R.id.bianminbtn);
		tixibtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openTiXi();
			}
		});
		
		bianminbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MotorInfoInquiryResultActivity.this, MaiDianConsts.clccdh_jmt);
				Intent intent = new Intent(MotorInfoInquiryResultActivity.this,YiJianBianMinActivity.class);
				startActivity(intent);
				// Finishing here makes onDestroy see isFinishing() as true, so the saved result is
				// cleared.
				finish();
			}
		});
	}

	/**
	 * Sends an "add" request with the plate number as yewuno1. Both type fields are URL-encoded as
	 * GBK: the first entry of getTxZl and the fixed sub-type text. If GBK is unsupported, no
	 * request is sent and only a stack trace is printed. The success toast appears only through
	 * the callback.
	 */
	private void openTiXi() {
		UBTracker.onEvent(MotorInfoInquiryResultActivity.this, MaiDianConsts.clcctx_jmt);
		try {
			httpNet(MotorInfoInquiryResultActivity.this, Consts.JXT_PRI_EDITYEWU, new String[][]{{"ordertype","add"},
					{"id","" },
					{"yewutype","cltx" },
					{"yewuno1",number },
					{"yewuno2","" },
					{"notifyclass","111" },
					{"addtype",  URLEncoder.encode(new TraDictionConsts().getTxZl().get(0),"GBK")},
					{"addsubtype",URLEncoder.encode("车辆信息提醒","GBK")}},null, new NetCallBack() {
				
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Toast.makeText(MotorInfoInquiryResultActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the saved result so a later query cannot show stale values; a screen recreated
		// after a rotation still reads it.
		if (isFinishing()) {
			MyUtil.clearDate(this, Consts.xmlname1);
		}
	}
	
	
}
