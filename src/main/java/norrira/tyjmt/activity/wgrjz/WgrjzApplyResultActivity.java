/*
 * Shows the result screen after a visa application and lets the user add a reminder for it.
 * onCreate must run initView before initData, because initData writes into the views it looks up.
 * initData reads the serialized result list from the launching intent, colours the title and shows
 * the business number taken from the first entry. The list field is then shared with the next
 * button, whose listener passes the same number to openTiXi. openTiXi sends the reminder request
 * through httpNet and shows a toast on success.
 */
package norrira.tyjmt.activity.wgrjz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.YiJianBianMinImmActivity;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 外国人签证--申请结果
 */


public class WgrjzApplyResultActivity extends FrameActivity {

	private TextView titletv, tvcontent;
	private Button bianmingbtn, nextbtn;
	private Intent intent;
	private ArrayList<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.wgrjzapplyresult);

		initView();
		initData();
		initListener();
	}

	private void initListener() {
		bianmingbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WgrjzApplyResultActivity.this, YiJianBianMinImmActivity.class);
				startActivity(intent);
				finish();
			}

		});

		// 下一步
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调起添加提醒的方法
				openTiXi("外国人普通签证申请", list.size() > 0 ? list.get(0).get("YWBH") : "");// 业务编号
			}
		});
	}

	private void initData() {
		// 设置申请结果提醒
		String odermsg = "申请结果" + ":" + "申请成功";
		SpannableStringBuilder builder = new SpannableStringBuilder(odermsg);
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(
				Color.rgb(0, 0, 0));
		// "申请结果:" is five characters, so span 0 to 5 paints the label black and leaves "申请成功" in
		// the default colour.
		builder.setSpan(blackSpan, 0, 5,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		titletv.setText(builder);

		intent = getIntent();
		// The launching intent must carry a "value" extra holding an ArrayList of string maps;
		// getExtras() and the cast depend on it.
		list = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("value");
		// With an empty list, tvcontent keeps the text from the layout.
		if (list.size() > 0) {

			String content = getResources().getString(R.string.sqqzresult);
			content = String.format(content, list.get(0).get("YWBH"));
			SpannableStringBuilder contentspannable = new SpannableStringBuilder(
					content);
			ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(
					Color.rgb(150, 10, 12));
			// The fixed start 23 relies on where the number sits in the formatted sqqzresult
			// string. For example, a 10-character YWBH is coloured from character 23 to 33.
			contentspannable.setSpan(blackSpan1, 23,
					23 + list.get(0).get("YWBH").length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tvcontent.setText(contentspannable);
		}
	}

	private void initView() {
		titletv = (TextView) findViewById(R.id.titletv);
		tvcontent = (TextView) findViewById(R.id.tvcontent);
		bianmingbtn = (Button) findViewById(R.id.bianmingbtn);
		nextbtn = (Button) findViewById(R.id.next);
	}

	private void openTiXi(String txlx, String yyywbh) {
		try {
			// The Chinese values are URL-encoded as GBK. An UnsupportedEncodingException is caught
			// before any request is made, so nothing is sent and no toast appears.
			httpNet(WgrjzApplyResultActivity.this, Consts.JXT_PRI_EDITYEWU,
					new String[][] { { "ordertype", "add" }, { "id", "" },
							{ "yewutype", "crjwb" }, { "yewuno1", yyywbh },
							{ "yewuno2", "" },
							{ "yewuno3", URLEncoder.encode("外国人普通签证申请提醒", "GBK") },
							{ "notifyclass", "11" },
							{ "addtype", URLEncoder.encode(new TraDictionConsts().getTxZl().get(1), "GBK") },
							{ "addsubtype", URLEncoder.encode(txlx, "GBK") } },
					new String[] { "id" }, new NetCallBack() {

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							// Success only shows a toast; the returned list is not read.
							Toast.makeText(WgrjzApplyResultActivity.this, "提醒添加成功",
									Toast.LENGTH_SHORT).show();
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
