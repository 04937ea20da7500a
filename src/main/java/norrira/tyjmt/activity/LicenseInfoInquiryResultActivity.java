/*
 * Shows the result of a driver license inquiry: the ID from the launching extras and the values
 * LicenseInfoInquiryActivity saved under Consts.xmlname1, read back by key. One button registers a
 * license reminder through httpNet; the other opens YiJianBianMinActivity and closes this screen.
 * When the screen finishes, the saved values are cleared.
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
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class LicenseInfoInquiryResultActivity extends FrameActivity {
	TextView idcardTV;
	TextView pointTV;
	TextView stateTV;
	TextView finaldateTV;
	TextView checkdateTV;
	TextView startdateTV;
	TextView enddateTV;
	TextView youxiaoqi;
	private Button tixibtn;
	private Button bianmingbtn;
	String idcard;
	String cardNo;
	private Intent intent;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.license_info_inquiry_result);
		tixibtn = (Button) findViewById(R.id.tixibtn);
		bianmingbtn = (Button) findViewById(R.id.bianmingbtn);
		intent = getIntent();
		if(intent != null){
			// idcard and cardNo stay null without an intent; they are shown in the heading and
			// sent with the reminder.
			idcard = intent.getStringExtra("idcard");
			cardNo = intent.getStringExtra("value");
		}
		idcardTV = (TextView)findViewById(R.id.idcard);
		idcardTV.setText("驾驶员" +idcard+"的详细信息：");
		pointTV = (TextView)findViewById(R.id.point);
		LogMgr.showLog("point--->"+MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "point", Consts.xmlname1));		
		// Appending the unit means the string is never null or empty, so the check below always
		// passes.
		String Cdzf = MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "point", Consts.xmlname1) + "分";
		if(Cdzf!=null && !"".equals(Cdzf)){
			pointTV.setText(Cdzf);
		}
		stateTV = (TextView)findViewById(R.id.state);
		String Zt = MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "state", Consts.xmlname1);
		// The saved state code is turned into display text by MyUtil.getLicenseStates.
		stateTV.setText(MyUtil.getLicenseStates(Zt));
		finaldateTV = (TextView)findViewById(R.id.final_date);
		// The same pattern applies here with the year unit.
		String Jznx = MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "finaldate", Consts.xmlname1) + "年";
		if(Jznx!=null && !"".equals(Jznx)){
			finaldateTV.setText(Jznx);
		}
		checkdateTV = (TextView)findViewById(R.id.check_date);
		checkdateTV.setText(MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "checkdate", Consts.xmlname1));
		startdateTV = (TextView)findViewById(R.id.start_date);
		startdateTV.setText(MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "startdate", Consts.xmlname1));		
		enddateTV = (TextView)findViewById(R.id.end_date);
		enddateTV.setText(MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "enddate", Consts.xmlname1));
		youxiaoqi = (TextView)findViewById(R.id.youxiaoqi);
		youxiaoqi.setText(MyUtil.getDate(LicenseInfoInquiryResultActivity.this, "diff", Consts.xmlname1)+"年");
	
		tixibtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTiXi();
			}
		});
		bianmingbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UBTracker.onEvent(LicenseInfoInquiryResultActivity.this, MaiDianConsts.jszcxtx_jmt);
				Intent intent = new Intent(LicenseInfoInquiryResultActivity.this,YiJianBianMinActivity.class);
				startActivity(intent);
				// Finishing here also clears the saved values in onDestroy, and back does not
				// return to this screen.
				finish();
			}
		});	
	}

	private void openTiXi() {
		UBTracker.onEvent(this, MaiDianConsts.jszcxdh_jmt);
		try {
			// Sends an "add" order for the ID and file number received in onCreate, with the two
			// text fields GBK URL-encoded and addtype taken as the first entry of
			// TraDictionConsts.getTxZl(). The empty callback leaves the screen unchanged on
			// success.
			httpNet(LicenseInfoInquiryResultActivity.this,
					Consts.JXT_PRI_EDITYEWU, new String[][] {
							{ "ordertype", "add" }, { "id", "" },
							{ "yewutype", "zjtx" }, { "yewuno1", idcard },
							{ "yewuno2", cardNo }, { "notifyclass", "11" },
							{ "addtype",URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(0),"GBK") },
							{ "addsubtype", URLEncoder.encode("驾驶证信息提醒", "GBK") } }, null,
					new FrameActivity.NetCallBack() {
						@Override
						public void successGoTo(
								ArrayList<HashMap<String, String>> returnObj) {
						}
					});
		} catch (UnsupportedEncodingException e) {
			// The encoding exception is only printed, and since it is thrown while the arguments
			// are built, no request is sent.
			e.printStackTrace();
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		// Saved values last only as long as this screen, so a new inquiry must save them again
		// before it opens; a screen recreated after a rotation still reads them.
		if (isFinishing()) {
			MyUtil.clearDate(LicenseInfoInquiryResultActivity.this, Consts.xmlname1);
		}
	}
}
