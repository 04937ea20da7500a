/*
 * Shows the first payment record from the "list" extra: order id, fee type, the amount with a yuan
 * suffix, a status word mapped from result_code, an optional remark, and time_end reformatted for
 * reading. Rows after the first are not read. The next button only closes the screen.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 支付结果
 */
public class ImmBusinesszfjljgActivity extends FrameActivity {
	Button next;
	private TextView slbhtv;
	private TextView fxlbtv;
	private TextView fxzetv;
	private TextView zfsjtv;
	private TextView zfjgtv;
	private TextView bztv;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_zfjljg);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) this
				.getIntent().getSerializableExtra("list");

		slbhtv = (TextView) findViewById(R.id.slbhtv);
		fxlbtv = (TextView) findViewById(R.id.fxlbtv);
		fxzetv = (TextView) findViewById(R.id.fxzetv);
		zfsjtv = (TextView) findViewById(R.id.zfsjtv);
		zfjgtv = (TextView) findViewById(R.id.zfjgtv);
		bztv = (TextView) findViewById(R.id.bztv);

		// Only index 0 is used; with an empty list every text view keeps its layout text.
		if (list.size() > 0) {
			slbhtv.setText(list.get(0).get("orderid"));
			fxlbtv.setText(list.get(0).get("feetype"));
			fxzetv.setText(list.get(0).get("total_fee") + "元");

			// The match ignores case: Y means success, N failure, ING in progress, and NOPAY
			// unpaid. Any other code leaves the status view unchanged.
			if (list.get(0).get("result_code") != null) {
				if ("Y".equalsIgnoreCase(list.get(0).get("result_code"))) {
					zfjgtv.setText("成功");
				} else if ("N".equalsIgnoreCase(list.get(0).get("result_code"))) {
					zfjgtv.setText("失败");
				} else if ("ING"
						.equalsIgnoreCase(list.get(0).get("result_code"))) {
					zfjgtv.setText("支付中");
				} else if ("NOPAY"
						.equalsIgnoreCase(list.get(0).get("result_code"))) {
					zfjgtv.setText("未支付");
				}
			}

			// The literal text "null" is treated like an empty remark and is not shown.
			if (!TextUtils.isEmpty(list.get(0).get("remark"))
					&& !"null".equals(list.get(0).get("remark"))) {
				bztv.setText(list.get(0).get("remark"));
			}
			if (!TextUtils.isEmpty(list.get(0).get("time_end"))) {
				// time_end is parsed as a 14-digit yyyyMMddHHmmss value and then split into
				// calendar fields for display.
				SimpleDateFormat sdfFormatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				// A value that cannot be parsed is only printed, and the time view keeps its
				// layout text.
				try {
					Date curDate = sdfFormatter.parse(list.get(0).get("time_end"));
					Calendar cal = Calendar.getInstance();
					cal.setTime(curDate);
					int year = cal.get(Calendar.YEAR); // 获取年份
					int month = cal.get(Calendar.MONTH) + 1; // 获取月份(Calendar 的月份从0开始)
					int day = cal.get(Calendar.DATE); // 获取日
					int hour = cal.get(Calendar.HOUR_OF_DAY); // 小时
					int minute = cal.get(Calendar.MINUTE); // 分
					int second = cal.get(Calendar.SECOND); // 秒
					// The fields are joined without zero padding, so month 1 and minute 5 show as
					// "1" and "5", not "01" and "05".
					zfsjtv.setText(year + "-" + month + "-" + day + " " + hour
							+ ":" + minute + ":" + second);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
