/*
 * Shows the business types and queue figures for one hall, passed in from BusinessPDSRActivity and
 * titled with the hall name. onItemClick takes a row index, queries that row's business type at
 * the same area and hall, opens BusinessPDSRRecentResultActivity with the returned records, and
 * closes this screen. The received intent is kept in a field because onItemClick reads the area
 * code from it later.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.BusinessPDSRResultAdapter;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessPDSRResultActivity extends FrameActivity {
	private ArrayList<HashMap<String, String>> list;
	private Intent intent;
	private ListView lvresult;
	/**
	 * Read once from the extra of the same name and reused by every onItemClick request.
	 */
	private String hallcode;
	private TextView tvtitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.businesspdshururesult);
		
		intent = getIntent();
		// Rows from the queue query in BusinessPDSRActivity; onItemClick reads each row's
		// businesstypecode.
		list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("value");
		hallcode=intent.getStringExtra("hallcode");
		
		lvresult = (ListView) findViewById(R.id.lvresult);
		tvtitle = (TextView) findViewById(R.id.tvtitle);
		tvtitle.setText(intent.getStringExtra("title"));
		
		
		init();
	}

	private void init() {
		BusinessPDSRResultAdapter adapter = new BusinessPDSRResultAdapter(BusinessPDSRResultActivity.this, list);
		lvresult.setAdapter(adapter);
		
	}

	/**
	 * tempposition must be a valid index into list. The business type comes from that row, and the
	 * area and hall codes come from the intent.
	 */
	public void onItemClick(int tempposition) {
		// These keys are hallCode and businessTypeCode, not the lower-case forms
		// BusinessPDSRActivity sends. The requested fields include extField1, which the next
		// screen shows as its title.
		httpNet(BusinessPDSRResultActivity.this, Consts.JXT_HZPDD,
				new String[][] 
						{ { "areacode", intent.getStringExtra("areacode")}, 
						{ "hallCode", hallcode },
						{ "businessTypeCode", list.get(tempposition).get("businesstypecode")} }, 
						new String[] 
				{"callTime","ddsc","extField1","extField2","extField3","queueNum","queueNumber","takeTime" }, new NetCallBack() {
					
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						// This local intent and the list parameter shadow the fields with the same
						// names.
						Intent intent = new Intent(
								BusinessPDSRResultActivity.this,
								BusinessPDSRRecentResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("value", list);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});

	}

}
