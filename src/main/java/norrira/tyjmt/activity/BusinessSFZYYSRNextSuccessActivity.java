/*
 * Shows the confirmation for a booked ID-card appointment, with the date and hall name highlighted
 * inside a formatted message. One button posts a reminder record for the appointment through
 * openTiXi; the other logs a tracker event, opens YiJianBianMinImmActivity and closes this screen.
 * Date, hall name and ID number arrive as extras from the booking screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessSFZYYSRNextSuccessActivity extends FrameActivity{
	private Button nextbtn, bianmingbtn;
	private TextView content1;
	private Intent intent;
	private String date,idcard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);   
		
        //显示内容
        this.setContentView(R.layout.businessfzyysrsuccess);
        intent = getIntent();
        // Both date and hallcode must be present, since their lengths set the span offsets below
        // and a null value fails there.
        date = intent.getStringExtra("date");
        String hallcode = intent.getStringExtra("hallcode");
        idcard = intent.getStringExtra("idcard");
        nextbtn = (Button)findViewById(R.id.nextbtn);
        bianmingbtn = (Button)findViewById(R.id.bianmingbtn);
        content1 = (TextView)findViewById(R.id.content1);
        // The template is passed through MyUtil.ToDBC, then String.format fills in the date and
        // the hall name.
        String data1 = MyUtil.ToDBC(getResources().getString(R.string.hzsfzyycc));
        data1 = String.format(data1, date,hallcode);
        //拆分文字处理
        SpannableStringBuilder spannable = new SpannableStringBuilder(data1);
        //设置前景色为深红色
     	spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 35, 35+date.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
     	spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 35+date.length()+2, 35+date.length()+2+hallcode.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content1.setText(spannable);  
        nextbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				openTiXi();	
			}
		});
		bianmingbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(BusinessSFZYYSRNextSuccessActivity.this, MaiDianConsts.sfzyydh_jmt);
				Intent intent = new Intent(BusinessSFZYYSRNextSuccessActivity.this, YiJianBianMinImmActivity.class);
				startActivity(intent);
				// Closing this screen keeps Back from returning to the confirmation.
				finish();
			}
		});
	}
	/**
	 * Posts an "add" reminder with an empty id, the ID number as yewuno1 and the date reshaped as
	 * yewuno2: spaces become "&" and "到" becomes "--", so "D 09:00到10:00" turns into
	 * "D&09:00--10:00". The add type is the entry at index 2 of TraDictionConsts().getTxZl(),
	 * GBK-encoded. The request asks for the "id" key back, and only a success toast follows; an
	 * encoding failure is just printed.
	 */
	private void openTiXi() {
		UBTracker.onEvent(this, MaiDianConsts.sfzyytx_jmt);
		try{
			String txlx = "身份证预约提醒";
			String[][] paramArrStr = new String[][]{{"ordertype","add"},{"id",""},{"yewutype","hzyuyue"},{"yewuno1",idcard},{"yewuno2",date!=null?date.replaceAll(" ", "&").replaceAll("到", "--"):""},
					{"yewuno3",URLEncoder.encode(txlx, "GBK")},{"notifyclass","11"},{"addtype",URLEncoder.encode(new TraDictionConsts().getTxZl().get(2),"GBK")},{"addsubtype",URLEncoder.encode(txlx,"GBK")}};
	   		httpNet(BusinessSFZYYSRNextSuccessActivity.this, Consts.JXT_PRI_EDITYEWU, paramArrStr, new String[]{"id"}, new NetCallBack(){
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Toast.makeText(BusinessSFZYYSRNextSuccessActivity.this, "添加成功",Toast.LENGTH_SHORT).show();
				}
			});
	   	}catch(UnsupportedEncodingException e){
	   		e.printStackTrace();
	   	}
	}
}
