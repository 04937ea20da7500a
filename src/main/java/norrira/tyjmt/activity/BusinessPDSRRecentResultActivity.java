/*
 * Shows the list of recent records built by BusinessPDSRResultActivity. It reads the records
 * passed under "value", titles the screen with the time in the first record's extField1, and hands
 * the list to BusinessPDSRRecentResultAdapter for the ListView.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.BusinessPDSRRecentResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessPDSRRecentResultActivity extends FrameActivity {
	private ArrayList<HashMap<String, String>> list;
	private Intent intent;
	private TextView tvtitle;
	private ListView lvresult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.businesspdshururecentresult);
		
		intent = getIntent();
		// The extras must hold this list; a missing bundle or key fails here or in the size check
		// below.
		list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
		
		lvresult = (ListView) findViewById(R.id.lvresult);
		tvtitle = (TextView) findViewById(R.id.tvtitle);
		// With no records the label ends in an empty string instead of reading index 0.
		tvtitle.setText("数据更新时间："+(list.size()>0?list.get(0).get("extField1"):""));
		
		init();
	}

	private void init() {
		BusinessPDSRRecentResultAdapter adapter = new BusinessPDSRRecentResultAdapter(BusinessPDSRRecentResultActivity.this, list);
		lvresult.setAdapter(adapter);
	}
}
