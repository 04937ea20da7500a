/*
 * Lets the user pick an area and hall, then look up that hall's queues. On create, init requests
 * every area, hall and business type as flat records, groups them into one HouseYwType per
 * area-and-hall pair, and fills spinner1 with the groups. Choosing a spinner item stores its area
 * code, hall code and hall name in fields. The next button sends the two codes in a queue query,
 * passes the returned records plus the hall name and both codes to BusinessPDSRResultActivity, and
 * closes this screen. onResume and onPause start and end a tracking event.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Spinner;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HouseYwTypeAdapter;
import norrira.tyjmt.bean.HouseYwType;
import norrira.tyjmt.bean.HouseYwTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessPDSRActivity extends FrameActivity {
	private Button nextbtn;
	private Spinner spinner1;

	/**
	 * Area code, hall code and hall name of the chosen spinner1 item. Only
	 * SpinnerOnSelectedListener1 writes them, and they stay null until it runs, so the button
	 * sends whatever was last selected.
	 */
	private String bzzxId;
	private String qylbId;
	private String bzzxIdtxt;

	/**
	 * One group per area-and-hall pair, in the order first seen in the response; this is
	 * spinner1's data.
	 */
	private ArrayList<HouseYwType> list = new ArrayList<HouseYwType>();
	/**
	 * Maps area code plus hall code to the group already in list, so later records for the same
	 * pair are appended to it instead of creating a new entry.
	 */
	private HashMap<String, Object> contain = new HashMap<String, Object>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.businesspdshuru);

		nextbtn = (Button) findViewById(R.id.nextbtn);
		spinner1 = (Spinner) findViewById(R.id.spinner1);

		spinner1.setPrompt("办证中心");

		// init fills spinner1 only after its request returns, so the button can be pressed before
		// any hall is chosen.
		init();

		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(BusinessPDSRActivity.this,MaiDianConsts.pdcxtj_jmt);
				// businesstypecode is sent as an empty string; only the area and hall codes come
				// from the selection. The second array names the fields read from each returned
				// record.
				httpNet(BusinessPDSRActivity.this, Consts.JXT_HZYWPD,
						new String[][] { { "areacode", qylbId }, { "hallcode", bzzxId },{ "businesstypecode", ""} }, new String[] {
						"businesstypecode", "businesstypename", "extfield1",
								"extfield2", "extfield3", "waitingnum",
								"transactnum", "haspienum" }, new NetCallBack() {

							@Override
							public void successGoTo(
									ArrayList<HashMap<String, String>> list) {
								// Here list is the response parameter, which shadows the list
								// field; it travels as a Serializable extra under "value".
								Intent intent = new Intent(
										BusinessPDSRActivity.this,
										BusinessPDSRResultActivity.class);

								Bundle bundle = new Bundle();
								bundle.putSerializable("value", list);
								intent.putExtras(bundle);
								intent.putExtra("title", bzzxIdtxt);
								intent.putExtra("hallcode", bzzxId);
								intent.putExtra("areacode", qylbId);

								startActivity(intent);
								// finish removes this screen, so Back from the results skips this
								// form.
								finish();
							}
						});
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause, so the event covers the time the screen is in the
		// foreground.
		UBTracker.onEventStart(BusinessPDSRActivity.this,MaiDianConsts.pdcx_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(BusinessPDSRActivity.this,MaiDianConsts.pdcx_jmt);
	}
	/**
	 * Runs from init's callback once list is complete, so the listener only ever reads finished
	 * groups.
	 */
	public void initSpinner1() {
		HouseYwTypeAdapter adapter = new HouseYwTypeAdapter(list,
				BusinessPDSRActivity.this);
		spinner1.setAdapter(adapter);
		spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	/**
	 * 查询各办证中心可办理的业务类型，按区域与办证中心分组
	 */
	private void init() {
		// No request parameters are sent; the second array lists the fields read back from each
		// record.
		httpNet(BusinessPDSRActivity.this, Consts.JXT_HZBTYPECODE, null,
				new String[] { "areacode", "areaname", "hallcode", "hallname",
						"businesstypecode", "businesstypename" },
				new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> lists) {
						for (int i = 0; i < lists.size(); i++) {
							String areacode = lists.get(i).get("areacode");
							String areaname = lists.get(i).get("areaname");
							String hallcode = lists.get(i).get("hallcode");
							String hallname = lists.get(i).get("hallname");

							// Example: records (A1,H1,t1), (A1,H1,t2), (A1,H2,t3) give keys A1H1,
							// A1H1, A1H2. list ends with two groups, the first holding t1 and t2
							// and the second holding t3.
							String key = areacode + hallcode;

							if (contain.containsKey(key)) {
								HouseYwType type = (HouseYwType) contain
										.get(key);

								// For an existing group only the business type is added; the area
								// and hall names keep the values from the pair's first record.
								type.getList().add(
										new HouseYwTypeItem(lists.get(i).get(
												"businesstypecode"), lists.get(
												i).get("businesstypename")));
							} else {
								HouseYwType type = new HouseYwType();
								ArrayList<HouseYwTypeItem> listitem = new ArrayList<HouseYwTypeItem>();

								type.setAreacode(areacode);
								type.setAreaName(areaname);
								type.setHallcode(hallcode);
								type.setHallName(hallname);

								listitem.add(new HouseYwTypeItem(lists.get(i)
										.get("businesstypecode"), lists.get(i)
										.get("businesstypename")));

								type.setList(listitem);

								list.add(type);
								contain.put(key, type);
							}
						}

						initSpinner1();
					}
				});
	}

	// 取得Spinner控件选中处理事件
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Only the fields change here; nothing is requested until the button is pressed.
			if (adapterView.getItemAtPosition(position) != null) {
				HouseYwType houseYwType = (HouseYwType) adapterView
						.getItemAtPosition(position);
				qylbId = houseYwType.getAreacode();
				bzzxId = houseYwType.getHallcode();
				bzzxIdtxt = houseYwType.getHallName();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
