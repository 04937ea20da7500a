/*
 * Shows the outcome of a submitted appointment. It fills a string-resource template with the
 * reference number and pass code from the first server row, plus the station name, address and
 * date, and colours the number and code. It offers two buttons that both finish the screen, one of
 * them first opening YiJianBianMinActivity.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.bean.YearApplyYyrq;
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 年审预约客户确认结果页面
 */
public class TraBusinessYearApplayChoiceSjdResultActivity extends FrameActivity {
	
	private TextView sjdresult;
	private Button next,bianmingbtn;
	private String reportno,passcode,positionName,address,time;
	/**
	 * Rows from the submit screen; only the first row's yylsh and yymm are used.
	 */
	private ArrayList<HashMap<String, String>> list;
	private YearApplyPosition yearApplyPosition;
	private YearApplyYyrq yearApplyYyrq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessyearapplychoicesjdinforesult);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bianmingbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TraBusinessYearApplayChoiceSjdResultActivity.this, YiJianBianMinActivity.class);
				startActivity(intent);
				// Finishing after the launch removes the result screen from the back stack.
				finish();
			}
		});
	}

	private void initData() {
		list = ( ArrayList<HashMap<String, String>> ) getIntent().getExtras().getSerializable("value");
		yearApplyPosition = (YearApplyPosition) getIntent().getExtras().getSerializable("yearApplyPosition");
		yearApplyYyrq = (YearApplyYyrq) getIntent().getExtras().getSerializable("yearApplyYyrq");
		// An empty list leaves both values as empty strings, so their highlight spans below have
		// zero length.
		reportno = list.size() > 0 ? list.get(0).get("yylsh") : "";
		passcode = list.size() > 0 ? list.get(0).get("yymm") : "";
		positionName = yearApplyPosition.getZdmc();
		address = yearApplyPosition.getZddz();
		time = yearApplyYyrq.getYyrq();
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		Date date = new Date();
		String data = df.format(date);
		String data1 = MyUtil.ToDBC(getResources().getString(R.string.nsyyjg));
		// Fills the template's placeholders in order: number, code, station name, address, date.
		data1 = String.format(data1, reportno,passcode,positionName,address,time);
		SpannableStringBuilder spannable = new SpannableStringBuilder(data1);
		// Offsets assume the number starts at character 22 of the formatted text and the code
		// starts six characters after the number ends; for a 10-character number the code span
		// runs from 38 to 38 plus the code's length.
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 22, 22 + reportno.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 28 + reportno.length(), 28 + reportno.length() + passcode.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		sjdresult.setText(spannable);
	}

	private void initView() {
		sjdresult = (TextView) findViewById(R.id.sjdresult);
		next = (Button) findViewById(R.id.next);
		bianmingbtn = (Button) findViewById(R.id.bianmingbtn);
	}

	
}
