/*
 * Collects a driver's ID card number and file number, optionally filled from the launching extra
 * or from a picker screen, and runs a license inquiry. Next validates both fields and sends them
 * through httpReqToResNet. It then saves the first returned row under Consts.xmlname1 and opens
 * LicenseInfoInquiryResultActivity, which reads those saved values back by key. The picker is
 * started for result with code 1234, and its answer lands in onActivityResult.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LicenseInfoInquiryActivity extends FrameActivity {
	Button user;
	Button next;
	EditText idcardET;
	EditText fileET;
	/**
	 * Tracks the last clicked field so Next can hide the keyboard from it; starts as the ID field.
	 */
	EditText selectET;// 选中的框
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but still before setContentView, which is what Android
		// needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		setContentView(R.layout.license_info_inquiry);
		intent = getIntent();
		idcardET = (EditText) findViewById(R.id.id_card);
		selectET = idcardET;
		// edittext选中状态
		idcardET.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectET = idcardET;
			}
		});
		fileET = (EditText) findViewById(R.id.file_number);
		fileET.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectET = fileET;
			}
		});
		// 使用常用人员信息
		user = (Button) findViewById(R.id.user);
		user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UBTracker.onEvent(LicenseInfoInquiryActivity.this,MaiDianConsts.jszcxzj_jmt);
				Intent intent = new Intent(LicenseInfoInquiryActivity.this, DirverRulesCommonInfoQueryActivity.class);
				intent.putExtra("getType", "jsz");
				// 1234 is the code onActivityResult checks for.
				startActivityForResult(intent, 1234);
			}
		});
		Bundle bu = intent.getExtras();
		if (bu != null) {
			// When extras exist, "value" must hold a map; only bookno1 and bookno2 reach the
			// fields.
			HashMap<String, String> value = (HashMap<String, String>) bu.getSerializable("value");
			String id = value.get("id");
			String booktype = value.get("booktype");
			String bookno1 = value.get("bookno1");
			String bookno2 = value.get("bookno2");
			idcardET.setText(bookno1);
			fileET.setText(bookno2);
		}
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 隐藏软键盘
				MyUtil.hideInput(LicenseInfoInquiryActivity.this, selectET);
				// The request goes out only when the ID check and the file-number check both pass.
				if (MyUtil.checkIdCard(idcardET.getText().toString(),LicenseInfoInquiryActivity.this, "j")) {
					if (isNotNull(fileET.getText().toString())) {
						UBTracker.onEvent(LicenseInfoInquiryActivity.this,MaiDianConsts.jszcxtj_jmt);
						getInquirylink(idcardET.getText().toString(), fileET.getText().toString());
					}
				}
			}
		});
	}

	public boolean isNotNull(String str) {
		// 判断输入框内容是否为空
		boolean bl = false;
		// Whitespace-only input such as "  " fails here and shows a toast.
		if (str != null && str.length() > 0 && !str.trim().equals("")) {
			bl = true;
		} else {
			Toast.makeText(LicenseInfoInquiryActivity.this, "档案编号不能为空", Toast.LENGTH_SHORT).show();
		}
		return bl;
	}

	protected void onResume() {
		super.onResume();
		// Starts the timed event that onPause ends, so it spans the time the screen is visible.
		UBTracker.onEventStart(this,MaiDianConsts.jszcx_jmt);
	}
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.jszcx_jmt);
	}
	
	// 网络请求
	private void getInquirylink(String idcard, String filenumber) {
		httpReqToResNet(LicenseInfoInquiryActivity.this, Consts.JMT_JSZ_REQ,
				new String[][] { { "cardid", idcard },
								 { "docno", filenumber }},			
				"reqid", Consts.JMT_JSZ_RES,new String[] { "reqid","ljjf", "zt", "jzqx", "syrq", "yxqs","yxqz","diff" },
				new FrameActivity.NetReqToResCallBack() {
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> returnObj) {
				// Only the first returned row is read.
				String reqid = returnObj.get(0).get("reqid");
				String point = returnObj.get(0).get("ljjf");
				String state = returnObj.get(0).get("zt");
				String finaldate = returnObj.get(0).get("jzqx");
				String checkdate = returnObj.get(0).get("syrq");
				String startdate = returnObj.get(0).get("yxqs");
				String enddate = returnObj.get(0).get("yxqz");
				String diff = returnObj.get(0).get("diff");
				// The key names here must match those LicenseInfoInquiryResultActivity reads; the
				// three dates go through MyUtil.getSubString with a space before saving.
				MyUtil.saveData(LicenseInfoInquiryActivity.this, new String[][]{ 
						{ "reqid", reqid }, 
						{ "point", point },
						{ "state", state },
						{ "finaldate", finaldate },
						{ "checkdate", MyUtil.getSubString(checkdate, " ") },
						{ "startdate", MyUtil.getSubString(startdate, " ") },
						{ "enddate", MyUtil.getSubString(enddate, " ") },
						{ "diff", diff }
				}, Consts.xmlname1);
				Intent intent = new Intent(LicenseInfoInquiryActivity.this, LicenseInfoInquiryResultActivity.class);
				// The result screen gets the field text as it stands when the response arrives.
				intent.putExtra("idcard", idcardET.getText().toString());
				intent.putExtra("value", fileET.getText().toString());
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request 1234 with data present fills the fields, from the "idcard"
		// and "file" extras.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1234:
				if (data != null) {
					idcardET.setText(data.getStringExtra("idcard"));
					fileET.setText(data.getStringExtra("file"));
				}
				break;
			}
		}
	}
}
