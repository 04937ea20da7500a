/*
 * Lets the user choose a hall and one of its business types, then fetches booking time slots. The
 * HouseYwType groups arrive in the intent under "value" and fill spinner1. Choosing a hall stores
 * its area and hall codes and names and rebuilds spinner2 from that hall's business types;
 * choosing a type stores its code and name. The button needs a hall and then a type, checked in
 * that order with a toast for each. It then requests "timecodes" for the date from
 * MyUtil.getNextDayTime(), passes the result with all codes and names to
 * BusinessSFZYYSRNextActivity, and closes this screen.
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
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HouseYwTypeAdapter;
import norrira.tyjmt.adapter.HouseYwTypeItemAdapter;
import norrira.tyjmt.bean.HouseYwType;
import norrira.tyjmt.bean.HouseYwTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessSFZYYSRActivity extends FrameActivity {

	private Button nextbtn;
	private Spinner spinner1, spinner2;

	private ArrayList<HouseYwType> list;
	private Intent intent;

	/**
	 * The codes start as empty strings, so the button's MyUtil.isNotNull checks fail until a
	 * spinner has reported a selection.
	 */
	private String qylbId = "";
	private String bzzxId = "";
	private String ywlxId = "";

	/**
	 * Display names for the codes above; they are passed on with the codes but never checked.
	 */
	private String qylbIdtxt;
	private String bzzxIdtxt;
	private String ywlxIdtxt;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.houses_businesssfzyyshuru);

		nextbtn = (Button) findViewById(R.id.nextbtn);

		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);

		spinner1.setPrompt("办证中心");
		spinner2.setPrompt("业务类型");

		intent = getIntent();
		// The intent must carry the grouped list; if the extras bundle is missing, this line
		// fails.
		list = (ArrayList<HouseYwType>) intent.getExtras().getSerializable(
				"value");

		initSpinner1();

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hall is checked before the type, so with neither chosen only the hall
				// message shows.
				if(MyUtil.isNotNull(bzzxId)){
					if(!MyUtil.isNotNull(ywlxId)){
						Toast.makeText(BusinessSFZYYSRActivity.this, "请选择业务类型", Toast.LENGTH_SHORT).show();
					}else{
						UBTracker.onEvent(BusinessSFZYYSRActivity.this,MaiDianConsts.sfzyybzd_jmt);
						httpNet(BusinessSFZYYSRActivity.this, Consts.JXT_HZYWSJD,
								new String[][] { { "areacode", qylbId },
										{ "businesstypecode", ywlxId },
										{ "hallcode", bzzxId },
										{ "yuyuedate", MyUtil.getNextDayTime() } },
								new String[] { "timecodes" }, new NetCallBack() {

									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(
												BusinessSFZYYSRActivity.this,
												BusinessSFZYYSRNextActivity.class);

										Bundle bundle = new Bundle();
										bundle.putSerializable("value", list);
										intent.putExtras(bundle);

										// Each code is paired with a "txt" extra holding its
										// display name, so the next screen gets six strings plus
										// the slot list.
										intent.putExtra("areacode", qylbId);
										intent.putExtra("areacodetxt", qylbIdtxt);

										intent.putExtra("hallcode", bzzxId);
										intent.putExtra("hallcodetxt", bzzxIdtxt);

										intent.putExtra("businesstypecode", ywlxId);
										intent.putExtra("businesstypecodetxt", ywlxIdtxt);

										startActivity(intent);
										finish();

									}
								});
					}
				}else{
					Toast.makeText(BusinessSFZYYSRActivity.this, "请选择办证中心", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	public void initSpinner1() {
		HouseYwTypeAdapter adapter = new HouseYwTypeAdapter(list,
				BusinessSFZYYSRActivity.this);
		spinner1.setAdapter(adapter);
		spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	/**
	 * Runs on every spinner1 selection; a new adapter and listener replace the old ones, so
	 * spinner2 lists only the current hall's types.
	 */
	public void initSpinner2(List<HouseYwTypeItem> list) {
		HouseYwTypeItemAdapter adapter = new HouseYwTypeItemAdapter(list,
				BusinessSFZYYSRActivity.this);
		spinner2.setAdapter(adapter);

		spinner2.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}

	// 取得Spinner控件选中处理事件
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				HouseYwType houseYwType = (HouseYwType) adapterView
						.getItemAtPosition(position);
				qylbId = houseYwType.getAreacode();
				qylbIdtxt=houseYwType.getAreaName();
				
				bzzxId = houseYwType.getHallcode();
				bzzxIdtxt = houseYwType.getHallName();
				
				// spinner2 is rebuilt after the area and hall fields are set, so its options
				// always belong to the hall whose codes will be sent.
				initSpinner2(houseYwType.getList());
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class SpinnerOnSelectedListener2 implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				HouseYwTypeItem houseYwTypeItem = (HouseYwTypeItem) adapterView
						.getItemAtPosition(position);
				// This is the only place ywlxId and ywlxIdtxt are written; the button reads them
				// when it builds the request.
				ywlxId = houseYwTypeItem.getBusinesstypecode();
				ywlxIdtxt = houseYwTypeItem.getBusinesstypeName();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
