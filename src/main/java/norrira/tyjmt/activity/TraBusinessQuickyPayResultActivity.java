/*
 * Shows the outcome of a submitted claim report and offers two follow-ups. The report number,
 * passcode and coordinates arrive as extras read in initView. initData fills a string resource
 * with the current time, report number and passcode, and colours the two codes. One button opens
 * the hotline screen; the other posts the coordinates and report number, then opens the map search
 * screen with the returned list of places.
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

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 快速理赔理赔报案提交后的结果
 */
public class TraBusinessQuickyPayResultActivity extends FrameActivity {
	private String reportno;
	private String passcode;
	private String longitude;
	private String latitude;
	
	private TextView tvshow;//展示理赔内容
	private Button next;//附近理赔点
	private Button dhcx;//电话查询
	
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.trabusinessinquickypayresult);
		
		// initView must come first, because initData measures reportno and passcode, which
		// initView reads from the intent.
		initView();
		initData();
		initListener();
	}

	private void initData() {
		// For four-digit years this pattern always gives a 19-character stamp.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date= df.format(new Date());
		String data1=getResources().getString(R.string.quickypayresult);
		data1=MyUtil.ToDBC(data1);
		data1=String.format(data1, date,reportno,passcode);
		SpannableStringBuilder spannable=new SpannableStringBuilder(data1);
		// Span positions are fixed indices. For example, with a reportno of length 8 the first
		// span covers characters 36 to 44, and the passcode span starts 4 characters later at 48
		// and runs for the passcode's length. These positions must stay in step with the formatted
		// resource text.
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 36, 36+reportno.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 36+reportno.length()+4, 36+reportno.length()+4+passcode.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvshow.setText(spannable);
	}

	
	private void initListener() {
		dhcx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(TraBusinessQuickyPayResultActivity.this,
            MaiDianConsts.cxdh_jmt);
				Intent intent=new Intent(TraBusinessQuickyPayResultActivity.this,TraBusinessQuickyPayCompanyActivity.class);
				startActivity(intent);
			}
		});
		
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
        UBTracker.onEvent(TraBusinessQuickyPayResultActivity.this,
            MaiDianConsts.fjlpd_jmt);
				// Sends the stored coordinates and report number, and asks for name, address,
				// coordinates, phone and around fields for each returned row.
				httpNet(TraBusinessQuickyPayResultActivity.this, Consts.JXT_SERVICE_POSITION_NEW3, new String[][]
			               {
			                    {"latitude",latitude},{"longitude",longitude},{"reportno",reportno}
			               }, new String[]{
			            		   "name","address","longitude","latitude","phone","around"
			            		                            }, new NetCallBack()
				{
			                
			                @Override
			                public void successGoTo(ArrayList<HashMap<String, String>> list)
			                {
			                	Intent i=new Intent(TraBusinessQuickyPayResultActivity.this, PoiSearchActivity.class);	                	
			                	// An empty list starts the map screen without the "reportlist"
			                	// extra. Otherwise the whole list is put in as a Serializable,
			                	// which ArrayList and HashMap both are.
			                	if (list.size()>0)
			                	{
			                		Bundle bundle=new Bundle();
			                		bundle.putSerializable("reportlist", list);
			                		i.putExtras(bundle);
			                	}
			                	startActivity(i);
			                }
				});	
			}
		});
		
	}

	private void initView() {
		tvshow=(TextView)findViewById(R.id.tvshow);
		next=(Button)findViewById(R.id.next);
		dhcx=(Button)findViewById(R.id.dhcx);
		// The quick-pay screen sets all four extras only when its upload returned at least one
		// row.
		intent=getIntent();
		passcode=intent.getStringExtra("passcode");
		reportno=intent.getStringExtra("reportno");
		longitude=intent.getStringExtra("longitude");
		latitude=intent.getStringExtra("latitude");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
