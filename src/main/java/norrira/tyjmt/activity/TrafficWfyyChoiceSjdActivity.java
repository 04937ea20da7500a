/*
 * Shows the time slots of one chosen site and passes the picked slot on to
 * TrafficWfyyChoiceSjdDetailActivity. initData reads the slot list "value", a TrafficWfyyArea and
 * a TrafficWfyyRq from the Intent's extras, then binds the list to
 * TraBusinessWfyyChoiceSjdAdapter. It also shows the site name with a coloured status, the phone
 * and the address. xzyyxj(position) adds the chosen slot's fields to the same extras bundle,
 * starts the detail screen and closes this one.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TraBusinessWfyyChoiceSjdAdapter;
import norrira.tyjmt.bean.TrafficWfyyArea;
import norrira.tyjmt.bean.TrafficWfyyRq;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficWfyyChoiceSjdActivity extends FrameActivity {
	private ListView lvsjd;
	private TextView tvcurrentapply, tvphone, tvaddress;
	private Bundle bundle;
	private String type;
	private TrafficWfyyArea trafficApplyArea;
	private TrafficWfyyRq trafficApplyYyrq;

	/**
	 * Slot rows from the extras; xzyyxj reads the xh, yyrq and sjd keys of the chosen map.
	 */
	private ArrayList<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessyearapplychoicesjdinfo);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initListener() {

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		list = (ArrayList<HashMap<String, String>>) this.getIntent()
				.getExtras().getSerializable("value");
		trafficApplyArea = (TrafficWfyyArea) this.getIntent().getExtras()
				.getSerializable("trafficApplyArea");
		trafficApplyYyrq = (TrafficWfyyRq) this.getIntent().getExtras()
				.getSerializable("trafficApplyYyrq");
		this.bundle = this.getIntent().getExtras();
		TraBusinessWfyyChoiceSjdAdapter adapter = new TraBusinessWfyyChoiceSjdAdapter(
				TrafficWfyyChoiceSjdActivity.this, list);
		lvsjd.setAdapter(adapter);
		lvsjd.setVisibility(View.VISIBLE);
		// The first value given to s is always replaced: three known status texts get their own
		// colour and any other text gets a fallback colour.
		String sykysmc = trafficApplyArea.getSykyzs();
		String s = "(当日预约状态:<font color=#E61A6B>"
				+ trafficApplyArea.getSykyzs() + "</font>)";
		if("充足".equals(sykysmc)){
			s = "(当日预约状态:<font color=#24B82F>"
				+ trafficApplyArea.getSykyzs() + "</font>)";
		}else if("紧张".equals(sykysmc)){
			s = "(当日预约状态:<font color=#F6FFAE>"
				+ trafficApplyArea.getSykyzs() + "</font>)";
		}else if("约满".equals(sykysmc)){
			s = "(当日预约状态:<font color=#FB936F>"
				+ trafficApplyArea.getSykyzs() + "</font>)";
		}else{
			s = "(当日预约状态:<font color=#FB9EFC>"
				+ trafficApplyArea.getSykyzs() + "</font>)";
		}
		// Html.fromHtml renders the font tag, so only the status text is coloured; the site name
		// is placed into the HTML as it stands.
		tvcurrentapply.setText(Html.fromHtml(trafficApplyArea.getName() + s));
		tvphone.setText("联系电话:" + trafficApplyArea.getPhone());
		tvaddress.setText("地址:" + trafficApplyArea.getAddress());

	}

	private void initView() {
		lvsjd = (ListView) findViewById(R.id.lvsjd);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);

	}

	public void xzyyxj(int position) {
		Intent intent = new Intent(TrafficWfyyChoiceSjdActivity.this,
				TrafficWfyyChoiceSjdDetailActivity.class);
		// position must be a valid index into list. The values go into the original extras bundle,
		// so every key this screen received travels on to the detail screen.
		bundle.putString("sjdxh", list.get(position).get("xh"));
		bundle.putString("yyrq", list.get(position).get("yyrq"));
		bundle.putString("sjd", list.get(position).get("sjd"));
		intent.putExtras(bundle);
		startActivity(intent);
		// Closing this screen means going back from the detail screen skips the slot list.
		finish();
	}
	//动态设置ListView的高度  
	   public void setListViewHeightBasedOnChildren(ListView listView) {  
	            // 获取ListView对应的Adapter  
	            ListAdapter listAdapter = listView.getAdapter();   
	            // Without an adapter the ListView's height is left unchanged.
	            if (listAdapter == null) {  
	                return;  
	            }  

	            int totalHeight = 0;  
	            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
	                // Each item view is created fresh and measured with unspecified sizes, so its
	                // natural height is summed.
	                View listItem = listAdapter.getView(i, null, listView);  
	                listItem.measure(0, 0); // 计算子项View 的宽高  
	                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	            }  
	  
	            ViewGroup.LayoutParams params = listView.getLayoutParams();  
	            // Adds one divider per item plus a fixed 50 px. For example, 3 items of 100 px
	            // with 2 px dividers give 300 + 6 + 50 = 356. The next line requires the params to
	            // be MarginLayoutParams.
	            params.height = totalHeight  
	                    + (listView.getDividerHeight() * (listAdapter.getCount() ))+50;  
	            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);  
	            listView.setLayoutParams(params);  
	        }  
	
}
