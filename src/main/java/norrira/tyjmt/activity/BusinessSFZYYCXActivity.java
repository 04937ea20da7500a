/*
 * Looks up a booking by citizen ID number. The button first checks that the entered number is
 * present, then uses IdcardUtil to check its format, and shows an error on the field for whichever
 * check fails first. Only when both pass does it log a tracking event and send the number as
 * idcard. The returned booking records go to BusinessSFZYYCXResultActivity and this screen closes.
 * onResume and onPause start and end a tracking event for the screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessSFZYYCXActivity extends FrameActivity {

	private Button nextbtn;
	private EditText gmsfzhm;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.houses_businesssfzyycx);

		nextbtn = (Button) findViewById(R.id.nextbtn);
		gmsfzhm = (EditText) findViewById(R.id.gmsfzhm);

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String gmsfzhmtxt = gmsfzhm.getText().toString();
				// The format check runs only on non-empty input, so an empty field gets the prompt
				// to enter a number rather than the format error.
				if(!MyUtil.isNotNull(gmsfzhmtxt)){
					errorRemind(gmsfzhm,"请输入公民身份证号码");
				}else if(!IdcardUtil.isIdcard(gmsfzhmtxt)){
					errorRemind(gmsfzhm,"身份证号码格式错误");
				}else{
					UBTracker.onEvent(BusinessSFZYYCXActivity.this,MaiDianConsts.yycxtj_jmt);
					// The second array names the fields read from each returned record; the result
					// screen uses the first record's times, status, hall and business type.
					httpNet(BusinessSFZYYCXActivity.this, Consts.JXT_HZXZYYCX,
									new String[][] { { "idcard", gmsfzhmtxt } }, new String[] {
											"areaname", "hallname", "businesstypename",
											"personname", "idcard", "mobile", "starttime",
											"endtime", "status" }, new NetCallBack() {

									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(BusinessSFZYYCXActivity.this,BusinessSFZYYCXResultActivity.class);

										Bundle bundle = new Bundle();
										bundle.putSerializable("value", list);
										intent.putExtras(bundle);
										
										startActivity(intent);
										// Closing this form means Back from the result leaves the
										// lookup instead of returning here.
										finish();
								}
									});
			}
		}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(BusinessSFZYYCXActivity.this,MaiDianConsts.yycx_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(BusinessSFZYYCXActivity.this,MaiDianConsts.yycx_jmt);
	}
}
