/*
 * Validates the two typed fields in order, then starts the cancel screen for a result and closes
 * itself only when that result is RESULT_OK. The booking kind is fixed once in onCreate from the
 * starting intent and sent unchanged with every attempt. Any other result, back included, keeps
 * this screen open so the user can correct the input and retry.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

import java.util.HashMap;

/**
 * 查询/取消预约 for a 机动车转移 booking or, when started from TrafficBusinessWFYYYZActivity (extra
 * "className"), a 交通违法 booking. The user enters the 预约流水号 and 预约密码 given when booking;
 * QxJdczyYuYueActivity then cancels it ("value": string2 = 流水号, string5 = 密码; "type" "wfyy"
 * for a violation booking). A successful cancel closes this screen too.
 */
public class TrafficBusinessCxqxActivity extends FrameActivity {

	/**
	 * Tags the cancel screen's launch, so onActivityResult reacts only to that answer and to no
	 * other result delivered here.
	 */
	private static final int REQUESTCODE = 1234;

	private EditText yylsh;// 预约流水号
	private EditText yymm;// 预约密码
	private Button next;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficbusiness_cxqx);
		yylsh = (EditText) findViewById(R.id.et_yylsh);
		yymm = (EditText) findViewById(R.id.et_yymm);
		next = (Button) findViewById(R.id.next);
		// Any other caller, or an intent with no className extra, falls back to a vehicle-transfer
		// booking.
		if ("TrafficBusinessWFYYYZActivity".equals(getIntent().getStringExtra("className"))) {
			type = "wfyy";
		} else {
			type = "jdczy";
		}
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String yylshtxt = yylsh.getText().toString().trim();
				String yymmtxt = yymm.getText().toString().trim();
				// Both inputs are trimmed, so a value of only spaces counts as empty. The number
				// is checked before the password, so each press reports only the first missing
				// field.
				if (TextUtils.isEmpty(yylshtxt)) {
					errorRemind(yylsh, "请输入预约流水号");
				} else if (TextUtils.isEmpty(yymmtxt)) {
					errorRemind(yymm, "请输入预约密码");
				} else {
					HashMap<String, String> value = new HashMap<String, String>();
					value.put("string2", yylshtxt);
					value.put("string5", yymmtxt);
					Intent intent = new Intent(TrafficBusinessCxqxActivity.this,
							QxJdczyYuYueActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("value", value);
					intent.putExtras(bundle);
					intent.putExtra("type", type);
					startActivityForResult(intent, REQUESTCODE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			finish();
		}
	}
}
