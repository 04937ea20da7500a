/*
 * Shows the result of a business appointment and lets the user either add a reminder for it or
 * move on to another screen. onCreate reads the booking rows, time, office text and reminder
 * option lists from the launching intent, fills the result template and tints the business part
 * red. The next button joins the checked reminder options into one text and passes it, with the
 * business codes, to openTiXi, which sends an add request through the inherited httpNet. The other
 * button logs an event and replaces this screen with YiJianBianMinImmActivity.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.ImmSqlb;
import norrira.tyjmt.bean.ImmSqlbItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务预约结果
 */
public class ImmBusBookingResultActivity extends FrameActivity {
	
	private TextView tvcontent;
	private Button next;
	/**
	 * Booking rows from the intent; only the first row is read, for yyywbh, bookingcode, jhbm and
	 * wsyyrq.
	 */
	private ArrayList<HashMap<String, String>> value;
	private String yyywbh;
	private String yysj;
	private Intent intent;
	private Button bianminbtn;
	/**
	 * Reminder choices in a fixed order; entries 0, 1 and 2 each build a different phrase in the
	 * next button's handler.
	 */
	private ArrayList<ImmSqlb> sqlbvalue;
	/**
	 * Name appended to the reminder phrase for entry 1.
	 */
	private ImmSqlbItem gaimmSqlbItem;
	/**
	 * Name appended to the reminder phrase for entry 2.
	 */
	private ImmSqlbItem twcjsyvalue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//进度条
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbookingresult);
		
		tvcontent = (TextView) findViewById(R.id.tvcontent);
		next = (Button) findViewById(R.id.next);
		bianminbtn = (Button) findViewById(R.id.bianmingbtn);
		intent = getIntent();
		value = (ArrayList<HashMap<String,String>>)intent.getExtras().getSerializable("value");
		intent.getStringExtra("yyrq");
		yysj = intent.getStringExtra("yysj");
		sqlbvalue = (ArrayList<ImmSqlb>) intent.getSerializableExtra("sqlbvalue");
		gaimmSqlbItem = (ImmSqlbItem) intent.getSerializableExtra("gacjsyvalue");
		twcjsyvalue = (ImmSqlbItem) intent.getSerializableExtra("twcjsyvalue");
		
		yyywbh = value.get(0).get("yyywbh");
		String yyywbhContent = "";
		// Each non-empty comma part gets the label at the same index in ary, so "A,,B" gives
		// "A(护照)B(台湾)".
		String[] strs = yyywbh.split(",");
		String[] ary = {"护照","港澳","台湾"};
		for (int i = 0; i < strs.length; i++) {
			if(!TextUtils.isEmpty(strs[i]))
				yyywbhContent += strs[i] + "(" + ary[i] + ")";
		}
		
		String sldwmcdz = intent.getStringExtra("sldwmcdz");
		String data = MyUtil.ToDBC(getResources().getString(R.string.yycg));
		if(value.size()>0){
			data =String.format(data, yyywbhContent,value.get(0).get("bookingcode"),value.get(0).get("jhbm"),value.get(0).get("wsyyrq"),yysj,sldwmcdz);
			SpannableStringBuilder builder = new SpannableStringBuilder(data);  
		    ForegroundColorSpan redSpan = new ForegroundColorSpan(
		            Color.rgb(150, 10, 12));
		    // Colours yyywbhContent.length() characters starting at offset 9. This lines up only
		    // if the first placeholder of the yycg template begins at index 9.
		    builder.setSpan(redSpan, 9, yyywbhContent.length()+9,
		            Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			tvcontent.setText(builder);
		}
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String txlx = "";
				// Entries 0 and 1 end with a comma. If both are checked, the text is
				// "预约X提醒,预约YZ提醒,", and the trailing comma is then removed.
				for(int i=0;i<sqlbvalue.size();i++){
					if(sqlbvalue.get(i).isCheck()){
						if(i==0)
							txlx += "预约" + sqlbvalue.get(0).getName() + "提醒,"; 
						else if(i==1)
							txlx += "预约" + sqlbvalue.get(1).getName() + gaimmSqlbItem.getName() + "提醒,"; 
						else if(i == 2)
							txlx += "预约" + sqlbvalue.get(2).getName() + twcjsyvalue.getName() +"提醒";
					}
				}
				if(txlx.lastIndexOf(",") == txlx.length() - 1)
					txlx = txlx.substring(0, txlx.length() - 1);
				openTiXi(txlx,yyywbh);
			}
		});
		
		bianminbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the event before leaving; finish() keeps this result screen off the back
				// stack.
				UBTracker.onEvent(ImmBusBookingResultActivity.this, MaiDianConsts.ywyydh_jmt);
				Intent intent = new Intent(ImmBusBookingResultActivity.this, YiJianBianMinImmActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	private void openTiXi(String txlx,String yyywbh){
		UBTracker.onEvent(this, MaiDianConsts.ywyytx_jmt);
		try{
			httpNet(this,Consts.JXT_PRI_EDITYEWU,new String[][]{
				{"ordertype","add"},
				{"id",""},
				{"yewutype","crjyuyue"},
				{"yewuno1",yyywbh},
				{"yewuno2",(value.size()>0?value.get(0).get("wsyyrq"):"") + "&" + yysj},
				{"yewuno3",URLEncoder.encode("出入境预约提醒","GBK")},
				{"notifyclass","11"},
				{"addtype",URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(1),"GBK")},
				{"addsubtype",URLEncoder.encode(txlx,"GBK")}
			},new String[]{"id"},
			new NetCallBack() {
				
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> maps) {
					Toast.makeText(ImmBusBookingResultActivity.this, "提醒添加成功", Toast.LENGTH_SHORT).show();
				}
			});
		}
		catch (UnsupportedEncodingException e) {
			// An encoding failure is only printed, so no request is sent and no message is shown.
			e.printStackTrace();
		}
	}
	

}
