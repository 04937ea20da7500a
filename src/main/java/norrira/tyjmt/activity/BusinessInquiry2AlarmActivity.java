/*
 * Shows one business record's details, passed in as intent extras, and offers two actions: adding
 * a progress reminder on the server and opening YiJianBianMinbusActivity. onCreate reads every
 * extra before init copies them into the text views. openTiXi sends an "add" edit request keyed by
 * the "idcard" extra through the inherited httpNet and shows a toast when it succeeds.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessInquiry2AlarmActivity extends FrameActivity {

	private Button open;
	private TextView type;
	private TextView sex;
	private TextView business_number;
	private Button bianming;
	private TextView car_number;
	private TextView apply_date;
	private TextView deal;
	private TextView introduce;
	private TextView idcard;
	/**
	 * 车辆种类
	 */
	String cllx;
	/**
	 * 处理状态
	 */
	String status;
	/**
	 * Shown in the business_number view.
	 */
	String clbh;
	/**
	 * 更新时间
	 */
	String gxsj;
	/**
	 * Shown in the deal view.
	 */
	String tbdw;
	String xm;
	String xb;
	/**
	 * Shown in the idcard view; the request uses idcardtxt instead.
	 */
	String sfz;
	/**
	 * Value of the "idcard" extra. It is not displayed and is sent as "yewuno1" when a reminder is
	 * added.
	 */
	String idcardtxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.business_inquiry2_alarm);
		business_number = (TextView) findViewById(R.id.business_number);
		apply_date = (TextView) findViewById(R.id.apply_date);
		type = (TextView) findViewById(R.id.type);
		introduce = (TextView) findViewById(R.id.introduce);
		car_number = (TextView) findViewById(R.id.car_number);
		idcard = (TextView) findViewById(R.id.idcard);
		sex = (TextView) findViewById(R.id.sex);
		deal = (TextView) findViewById(R.id.deal);
		open = (Button) findViewById(R.id.open);
		bianming = (Button) findViewById(R.id.bianming);
		Intent intent = getIntent();
		xm = intent.getStringExtra("xm");
		clbh = intent.getStringExtra("clbh");
		gxsj = intent.getStringExtra("gxsj");
		cllx = intent.getStringExtra("cllx");
		status = intent.getStringExtra("status");
		sfz = intent.getStringExtra("sfz");
		tbdw = intent.getStringExtra("tbdw");
		xb = intent.getStringExtra("xb");

		idcardtxt = intent.getStringExtra("idcard");

		init();
		open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openTiXi();
			}
		});
		bianming.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(BusinessInquiry2AlarmActivity.this,MaiDianConsts.hzjdcxdh_jmt);
				Intent intent = new Intent(BusinessInquiry2AlarmActivity.this, YiJianBianMinbusActivity.class);
				startActivity(intent);
				// Finishing means that pressing back from the next screen does not return here.
				finish();
			}
		});

	}

	private void openTiXi() {
		UBTracker.onEvent(this,MaiDianConsts.hzjdcxdh_jmt);
		// Adds the reminder with an empty id and notifyclass "11". The type is the entry at index
		// 2 of TraDictionConsts.getTxZl(), and the subtype is "进度提醒"; both are GBK URL-encoded.
		try {
			httpNet(this, Consts.JXT_PRI_EDITYEWU, new String[][] { { "ordertype", "add" }, { "id", "" }, { "yewutype", "hzjdtx" }, { "yewuno1", idcardtxt }, { "yewuno2", "" }, { "notifyclass", "11" },
					{ "addtype", URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(2), "GBK") }, { "addsubtype", URLEncoder.encode("进度提醒", "GBK") } }, null, new NetCallBack() {

				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> dataLst) {
					Toast.makeText(BusinessInquiry2AlarmActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				}

			});
		} catch (UnsupportedEncodingException e1) {
			// If encoding fails, the request is not sent and no toast is shown.
			e1.printStackTrace();
		}
	}

	/**
	 * Copies the extras into the views; a missing extra is null and is passed to setText as it is.
	 */
	private void init() {
		business_number.setText(clbh);
		apply_date.setText(gxsj);
		type.setText(cllx);
		introduce.setText(status);
		idcard.setText(sfz);
		deal.setText(tbdw);
		sex.setText(xb);
		
	}

}
