/*
 * Shows the inquiry result rows passed in by the launching screen and offers two actions:
 * registering a progress reminder for the ID card number through a network request, or jumping to
 * the convenience channel screen. The rows arrive as the serializable extra "value" and the ID
 * card number as "idcard". Both are read in onCreate before init builds the list, and openTiXi
 * reads idcard later, so those reads must stay ahead of any click.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.BusinessInquiryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusinessInquiryAlarmActivity extends FrameActivity {
	private Button next;
	private ListView lvinquiry;
	private ArrayList<HashMap<String, String>> list;//查询结果集
	String idcard;
	private Button bianminbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls have to stay
		// above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.requestWindowFeature(Window.FEATURE_PROGRESS); 
	    setContentView(R.layout.immbusiness_inquiry_alarm);
		next = (Button)findViewById(R.id.next);
		bianminbtn=(Button) findViewById(R.id.bianminbtn);
		list = (ArrayList<HashMap<String, String>>)this.getIntent().getSerializableExtra("value");
		idcard = getIntent().getStringExtra("idcard");
		init();
		/**设置下一步操作*/
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openTiXi();
			}
		});
		/**设置便民通道操作*/
		bianminbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UBTracker.onEvent(ImmBusinessInquiryAlarmActivity.this, MaiDianConsts.crjjdcxdh_jmt);
				Intent intent = new Intent(ImmBusinessInquiryAlarmActivity.this, YiJianBianMinImmActivity.class);
				startActivity(intent);
				// Finishing removes this result screen from the back stack, so Back from the
				// convenience screen does not return here.
				finish();
			}
		});
	}	
	/**
	 * @Description: 显示查询结果
	 */
	private void init() {
		lvinquiry = (ListView) findViewById(R.id.lvinquiry);
		BusinessInquiryAdapter adapter = new BusinessInquiryAdapter(this,list);
		lvinquiry.setAdapter(adapter);
	}
	private void openTiXi() {
		UBTracker.onEvent(this,MaiDianConsts.crjjdcxtx_jmt);
		try {
			// Sends an "add" reminder for business type crjwb keyed by the ID card number, with an
			// empty id. The Chinese type and subtype values are URL-encoded as GBK before sending,
			// and only "id" is named among the response fields.
			httpNet(this, Consts.JXT_PRI_EDITYEWU, new String[][]{
					{"ordertype", "add"},
					{"id",""},
					{"yewutype", "crjwb"},
							{"yewuno1", idcard},
							{"yewuno2",""},
							{"notifyclass","11"},
							{"addtype",URLEncoder.encode((String) new TraDictionConsts().getTxZl().get(1),"GBK")},
							{"addsubtype",URLEncoder.encode("进度提醒","GBK")}
					}, new String[] { "id" }, new NetCallBack() {

				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> value) {
					Toast.makeText(ImmBusinessInquiryAlarmActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	}
}
