/*
 * Shows the confirmation page after a new-car plate appointment is made. It reads three extras: a
 * "value" list of results, a "yysj" map with the booked slot, and an "xcsp" XcspfsBean. onCreate
 * runs initView first, because initData and initListener both use the views it finds. When the
 * list is not empty, the R.string.xcspresult template is filled with the current time, the slot,
 * the first row's "yylsh" and the bean's fsmc, and the serial number is shown in red. One button
 * opens YiJianBianMinImmActivity and closes this page. The other sends a request to
 * Consts.JXT_PRI_EDITYEWU to add a reminder and shows a toast on success.
 */
package norrira.tyjmt.activity.xcsp;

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
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.YiJianBianMinImmActivity;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.XcspfsBean;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class XcspApplyResultActivity extends FrameActivity {
	private TextView titletv;// 顶部标题
	private Intent intent;
	private TextView tvcontent;
	private ArrayList<HashMap<String, String>> list;
	private Button bianmingbtn;
	private Button nextbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.xcspapplyresult);
		initView();
		initData();
		initListener();

	}

	private void initListener() {
		bianmingbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XcspApplyResultActivity.this,
						YiJianBianMinImmActivity.class);
				startActivity(intent);
				finish();
			}
		});
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the first row's "yylsh", or an empty string when the list is empty.
				openTiXi("新车上牌预约", list.size() > 0 ? list.get(0).get("yylsh")
						: "");
			}
		});

	}

	private void initData() {
		// The black span covers offsets 0 to 5, which is the label "申请结果:" (four characters plus
		// the colon). The rest of the title keeps the view's own color.
		SpannableStringBuilder spannable = new SpannableStringBuilder(
				"申请结果:申请成功");
		// 设置标题前半部分字体颜色
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		titletv.setText(spannable);

		intent = getIntent();
		list = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("value");
		HashMap<String, String> yysjhashMap = (HashMap<String, String>) intent
				.getSerializableExtra("yysj");
		XcspfsBean xcspfsBean = (XcspfsBean) intent
				.getSerializableExtra("xcsp");
		
		// With an empty list, tvcontent keeps its layout text, and the "yysj" and "xcsp" extras
		// are never read.
		if (list.size() > 0) {
			String content = getResources().getString(R.string.xcspresult);
			content = String.format(
					content,
					getSystemTime(),
					yysjhashMap.get("yyrq") + " " + yysjhashMap.get("kssj")
							+ "~" + yysjhashMap.get("jssj"), list.get(0).get(
							"yylsh"), xcspfsBean.getFsmc());
			SpannableStringBuilder contentspannable = new SpannableStringBuilder(
					content);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(150,
					10, 12));

			// Start offset of the serial number in the formatted text. It adds 9 fixed characters,
			// the 19-character time and the slot text. This is only right if the template's
			// literal text before the serial number totals 9 characters. Example: yyrq of 10
			// characters and kssj and jssj of 5 each give i = 9 + 19 + 10 + 12 = 50.
			int i = 9
					+ getSystemTime().length()
					+ yysjhashMap.get("yyrq").length()
					+ (" "
							+ yysjhashMap.get("kssj")
							+ "~" + yysjhashMap.get("jssj")).length();
			// m is built exactly like i. getSystemTime is called again here, but its fixed pattern
			// always yields 19 characters, so the offset does not drift.
			int m = 9
					+ getSystemTime().length()
					+ yysjhashMap.get("yyrq").length()
					+ (" "
							+ yysjhashMap.get("kssj")
							+ "~" + yysjhashMap.get("jssj")).length();
			// The span ends at m plus the serial number's length, so only the serial number is
			// colored. With i = 50 and an 8-character yylsh, it covers 50 to 58.
			contentspannable.setSpan(span, i, m + list.get(0).get("yylsh").length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvcontent.setText(contentspannable);
		}
	}

	private void initView() {
		titletv = (TextView) findViewById(R.id.titletv);
		tvcontent = (TextView) findViewById(R.id.tvcontent);
		bianmingbtn = (Button) findViewById(R.id.bianmingbtn);
		nextbtn = (Button) findViewById(R.id.next);

	}

	/**
	 * Formats the current local time with the pattern yyyy-MM-dd HH:mm:ss, which is always 19
	 * characters long. The offset math in initData relies on that length.
	 */
	private String getSystemTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

	// 添加业务预约提醒
	private void openTiXi(String txlx, String yyywbh) {
		// Records the tracking event before the request is sent, whether or not the request
		// succeeds.
		UBTracker.onEvent(this, MaiDianConsts.ywyytx_jmt);
		try {
			// Both yewuno1 and yewuno2 carry the first row's "yylsh" when called from the next
			// button. yewuno3, addtype and addsubtype are URL-encoded as GBK. addtype is the first
			// entry of TraDictionConsts.getTxZl().
			httpNet(
					this,
					Consts.JXT_PRI_EDITYEWU,
					new String[][] {
							{ "ordertype", "add" },
							{ "id", "" },
							{ "yewutype", "xcsp" },
							{ "yewuno1", yyywbh },
							{
									"yewuno2",
									list.size() > 0 ? list.get(0).get("yylsh")
											: "" },
							{ "yewuno3", URLEncoder.encode("新车上牌预约提醒", "GBK") },
							{ "notifyclass", "11" },
							{ "addtype",
									URLEncoder.encode(new TraDictionConsts()
											.getTxZl().get(0), "GBK") },
							{ "addsubtype", URLEncoder.encode(txlx, "GBK") } },
					new String[] { "id" }, new NetCallBack() {
						@Override
						public void successGoTo(
								ArrayList<HashMap<String, String>> list) {
							// The server's response list is not read. A success only shows the
							// toast.
							Toast.makeText(XcspApplyResultActivity.this,
									"提醒添加成功", Toast.LENGTH_SHORT).show();
						}
					});
		} catch (UnsupportedEncodingException e) {
			// Thrown only if GBK encoding is unavailable. In that case no request is sent and no
			// toast appears.
			e.printStackTrace();
		}
	}

}
