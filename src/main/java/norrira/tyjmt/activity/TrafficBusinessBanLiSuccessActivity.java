/*
 * Shows the result of a traffic business request as a message built from the current time, the
 * business type name derived from tag, and the ywblh number from the form, with the number
 * coloured. From here the user can add a reminder for this ywblh through a server request, or go
 * to YiJianBianMinActivity, which also closes this screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能：交管办理-成功
 */
public class TrafficBusinessBanLiSuccessActivity extends FrameActivity {

	private TextView title;
	private Button next;
	private Intent intent;
	private TextView content1;
	private String tag;
	private String ywblh;
	private Button bianmingbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlisuccess);
		intent = getIntent();
		// Both tag and ywblh come from the extras set by the form; tag picks the title and the
		// business type name.
		tag = intent.getStringExtra("tag");
		ywblh = intent.getStringExtra("ywblh");
		title = (TextView)findViewById(R.id.title);
		next = (Button)findViewById(R.id.next);
		bianmingbtn = (Button)findViewById(R.id.bianmingbtn);
		content1 = (TextView)findViewById(R.id.content1);
		MyUtil.successinit(tag, title);
		//格式化日期
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = df.format(new Date());
		// The template goes through MyUtil.ToDBC before formatting and is then filled with the
		// date, the business type name and ywblh, in that order.
		String data1 = MyUtil.ToDBC(getResources().getString(R.string.ywblcg1));
		data1 = String.format(data1, date, MyUtil.jgywlxzh(tag),ywblh);
		SpannableStringBuilder spannable=new SpannableStringBuilder(data1);
		// The coloured span starts 20 characters plus the date and type lengths into the text and
		// covers exactly ywblh.length() characters; with a 19-character date, a 6-character type
		// and a 10-character ywblh it runs from 45 to 55.
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)),
				20+date.length()+MyUtil.jgywlxzh(tag).length(), 
				20+date.length()+MyUtil.jgywlxzh(tag).length()+ywblh.length(), 
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		content1.setText(spannable);//设置颜色 
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openTiXi();
			}
		});
		bianmingbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TrafficBusinessBanLiSuccessActivity.this, MaiDianConsts.jgywdh_jmt);	// 进入一键便民
				Intent intent = new Intent(TrafficBusinessBanLiSuccessActivity.this,YiJianBianMinActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	/**
	 * 打开提醒
	 */
	private void openTiXi(){
		String type = (String) new TraDictionConsts().getTxZl().get(0);
		String string = MyUtil.jgywlxzh(tag);
		// The tracking event is sent before the request, so it is counted whatever the reply.
		UBTracker.onEvent(this, MaiDianConsts.jgywtx_jmt);	// 交管业务添加提醒
		try {
			// Adds a reminder with ordertype add, an empty id, yewutype jgwb and ywblh as both
			// numbers; addtype is the first reminder category and addsubtype is the business name
			// plus 提醒, both URL-encoded as GBK.
			httpNet(this, Consts.JXT_PRI_EDITYEWU,
					new String[][] {
							{ "ordertype", "add" },
							{ "id", "" },
							{ "yewutype", "jgwb" },
							{ "yewuno1", ywblh },
							{ "yewuno2", ywblh },
							{ "notifyclass", "11" },
							{ "addtype", URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(0), "GBK") },
							{ "addsubtype", URLEncoder.encode(string+"提醒", "GBK") } },
					new String[] { "id" },
					new NetCallBack() {
						@Override
						public void successGoTo(
								ArrayList<HashMap<String, String>> list) {
							// The confirmation appears only in the success callback.
							Toast.makeText(TrafficBusinessBanLiSuccessActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
