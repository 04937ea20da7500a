/*
 * Collects and checks the new owner's details for a vehicle booking, then forwards everything to
 * the next screen. onCreate finds the views, then initData reads the incoming extras bundle. For
 * outbound types it also loads province and city JSON from assets and fills the chained province
 * and city spinners. The id-type spinner decides which rows are visible, and so which fields the
 * next button checks. On a valid tap the entries are written into the same bundle, and the
 * business type picks the route: a server query first, a result from TraBusinessSczjActivity, or
 * straight to TraBusinessCxyyActivity.
 */
package norrira.tyjmt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessCityAdapter;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.adapter.TrafficBusinessProvinceAdapter;
import norrira.tyjmt.bean.City;
import norrira.tyjmt.bean.CityMgr;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.bean.Province;
import norrira.tyjmt.bean.ProvinceMgr;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.FileUtil;
import norrira.tyjmt.util.RegExpValidator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约信息填写
 */
public class TraBusinessYytxxxActivity extends FrameActivity{
	/**
	 * qrsf and qrsq are chained province and city pickers; xczsfzm picks the new owner's id type,
	 * and its selection changes which rows are shown.
	 */
	private Spinner qrsf,qrsq,xczsfzm;
	private EditText xczzjhm,xcz,xczsjh,xczdz,ycz,yczsjhm,zbbh,dlrxm,dlrsfzhm,dlrsjhm;
	private Button next,syb;
	/**
	 * State shared between listeners: zjlxStr and qyStr hold the chosen province and city names,
	 * sfStr and sfmc hold the chosen id type's id and name, and type holds ywlxstr, which picks
	 * the navigation branch.
	 */
	private String jdczlStr,ywlxStr,zjlxStr,qyStr,sfStr,sfmc,type;
	/**
	 * Replaced in initData by the "value" list from the incoming bundle; only its first row is
	 * read here.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * The incoming extras bundle, extended with this screen's values and passed on, so keys set by
	 * earlier screens travel forward too.
	 */
	private Bundle bundle;
	private LinearLayout dlrxmll,dlrsfzhmll,dlrsjhmll,xczll,xczsjhll,yczsjhll,qrsfll,qrsqll,zbbhll;
	/**
	 * Ties both startActivityForResult calls to the check in onActivityResult.
	 */
	private int REQUESTCODE = 123; // 请求码
	private ProvinceMgr provinceMgr;
	private CityMgr cityMgr;
	/**
	 * Index of the chosen province, set by the province listener and read by initSqSpinner to
	 * filter cities.
	 */
	private int position = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficmsyy_txxx);
		
		// Order matters: initData uses views found by initView, and the click handler reads state
		// set by initData and the spinner callbacks.
		initView();
		initData();
		initListener();
	}
	
	private void initListener() {
		next.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				final String xczzjhmettxt=xczzjhm.getText().toString();
				String xczettxt = xcz.getText().toString();
				String xczsjhettxt = xczsjh.getText().toString();
				String xczdzettxt = xczdz.getText().toString();
				String dlrxmettxt = dlrxm.getText().toString();
				String dlrsfzhmettxt = dlrsfzhm.getText().toString();
				String dlrsjhettxt = dlrsjhm.getText().toString();
				String zbbhettxt = zbbh.getText().toString();
				
				// Checks run in order and stop at the first failure, so one error shows per tap.
				// Checks tied to isShown() skip rows hidden by the id type or business type;
				// xczzjhm and xczdz are required whatever is visible.
				if(TextUtils.isEmpty(zbbhettxt)&&zbbh.isShown()){
					errorRemind(zbbh,"请输入指标编号。");
				}else if(TextUtils.isEmpty(xczzjhmettxt)){
					errorRemind(xczzjhm,"请输入新车主证件号码。");
				}else if(TextUtils.isEmpty(xczettxt)&&xcz.isShown()){
					errorRemind(xcz,"请输入新车主。");
				}else if(TextUtils.isEmpty(xczsjhettxt)&&xczsjh.isShown()){
					errorRemind(xczsjh,"请输入新车主手机号。");
				}else if(!RegExpValidator.IsHandset(xczsjhettxt)&&xczsjh.isShown()){
					errorRemind(xczsjh,"手机号码格式错误");
				}else if(TextUtils.isEmpty(xczdzettxt)){
					errorRemind(xczdz,"请输入新车主身份证或有效居住证地址。");
				}else if(TextUtils.isEmpty(dlrxmettxt)&&dlrxm.isShown()){
					errorRemind(dlrxm,"请输入代理人姓名。");
				}else if(TextUtils.isEmpty(dlrsfzhmettxt)&&dlrsfzhm.isShown()){
					errorRemind(dlrsfzhm,"请输入代理人身份证号码。");
				}else if(TextUtils.isEmpty(dlrsjhettxt)&&dlrsjhm.isShown()){
					errorRemind(dlrsjhm,"请输入代理人手机号码。");
				}else if(!RegExpValidator.IsHandset(dlrsjhettxt)&&dlrsjhm.isShown()){
						errorRemind(dlrsjhm,"手机号码格式错误");
				}else{
					try {
						bundle.putString("xczsfzmhm", xczzjhmettxt);
						bundle.putString("xczsfzmmc", sfStr);
						bundle.putString("xczsfzmmcstr", sfmc);
						bundle.putString("zbbh", zbbhettxt.trim());
						bundle.putString("yczsjhm", yczsjhm.getText().toString().trim());
						bundle.putString("xczzsdz", xczdzettxt);
						bundle.putString("xczsjhm", xczsjhettxt);
						// Joins province and city names with no separator; for example, province
						// "A" and city "B" give "AB".
						bundle.putString("zcss", zjlxStr+qyStr);
						bundle.putString("xcz", xczettxt); 
						// Agent fields carry values only for id type "B"; otherwise they are set
						// to empty strings, so the keys are present either way.
						boolean agent = "B".equals(sfStr);
						bundle.putString("wtrxm", agent ? dlrxmettxt.trim() : "");
						bundle.putString("wtrsfzmhm", agent ? dlrsfzhmettxt.trim() : "");
						bundle.putString("wtrsjhm", agent ? dlrsjhettxt.trim() : "");
						// The three inbound types first run a server query with zbbh, the id
						// number and the id type; the second array lists the column names read
						// from the reply.
						if("转移迁入".equals(type)||"变更迁入".equals(type)||"辖区内转移".equals(type)){
							httpNetResultDialog(TraBusinessYytxxxActivity.this, Consts.JXT_TRFFIC_CLXXTX, new String[][]{{"zbbh",zbbhettxt.trim()},{"xczsfzmhm", xczzjhmettxt.trim()},{"xczsfzmmc",sfStr}},
									new String[]{"zbh","zbgqrq","sfzmmc","sfzmhm","zbzt","xm","sfgq","tsyy"}, new NetCallBack() {
										@SuppressWarnings("unchecked")
										@Override
										public void successGoTo(ArrayList<HashMap<String, String>> list) {
											// The query rows replace "value" in the bundle, so
											// later screens see them instead of the earlier list.
											bundle.putSerializable("value", list);
											// Within-area transfer still needs a result from
											// TraBusinessSczjActivity, which onActivityResult
											// handles.
											if("辖区内转移".equals(type)){
												Intent intent = new Intent(TraBusinessYytxxxActivity.this,TraBusinessSczjActivity.class);
												intent.putExtra("fphm", bundle.getString("fphm"));
												startActivityForResult(intent, REQUESTCODE);
											}else{
												Intent intent = new Intent(TraBusinessYytxxxActivity.this,TraBusinessCxyyActivity.class);
												intent.putExtras(bundle);
												startActivity(intent);}
										}
									});
						}else if("转移迁出".equals(type)){
							Intent intent = new Intent(TraBusinessYytxxxActivity.this,TraBusinessSczjActivity.class);
							intent.putExtra("fphm", bundle.getString("fphm"));
							startActivityForResult(intent, REQUESTCODE);
						}else{
							Intent intent = new Intent(TraBusinessYytxxxActivity.this,TraBusinessCxyyActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		bundle = intent.getExtras();
		ywlxStr = bundle.getString("ywlx");
		jdczlStr = bundle.getString("jdczl");
		// The extras must hold these keys, and the list must have at least one row, since row 0 is
		// read below.
		list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
		type = bundle.getString("ywlxstr");
		// Only outbound types show the province and city pickers and hide zbbh. getaddressinfo
		// must run before initSfSpinner, which reads provinceMgr and cityMgr.
		if ("转移迁出".equals(type) || "变更迁出".equals(type)) {
			qrsfll.setVisibility(View.VISIBLE);
			qrsqll.setVisibility(View.VISIBLE);
			zbbhll.setVisibility(View.GONE);
			getaddressinfo(this);
			initSfSpinner(qrsf);
		}
		initXczsfzmSpinner(xczsfzm);
		// The previous owner's name and phone come from the first row of list and are made
		// non-focusable, so they display but cannot be edited.
		ycz.setText(list.get(0).get("jdcsyr"));
		ycz.setFocusable(false);
		yczsjhm.setText(list.get(0).get("yczsjhm"));
		yczsjhm.setFocusable(false);
	}

	private void initView() {
		qrsf = (Spinner) findViewById(R.id.qrsf);
		qrsq = (Spinner) findViewById(R.id.qrsq);
		xczsfzm = (Spinner) findViewById(R.id.xczsfzm);
		xczzjhm = (EditText) findViewById(R.id.et_xczsfhm);
		xcz = (EditText) findViewById(R.id.et_xcz);
		xczsjh = (EditText) findViewById(R.id.et_xczsjhm);
		xczdz = (EditText) findViewById(R.id.et_xczdz);
		ycz = (EditText) findViewById(R.id.et_ycz);
		yczsjhm = (EditText) findViewById(R.id.et_yczsjhm);
		next = (Button) findViewById(R.id.next);
		zbbh = (EditText) findViewById(R.id.et_zbbh);
		dlrxm = (EditText) findViewById(R.id.et_dlrxm);
		dlrsfzhm = (EditText) findViewById(R.id.et_dlrsfzhm);
		dlrsjhm = (EditText) findViewById(R.id.et_dlrsjhm);
		dlrxmll = (LinearLayout) findViewById(R.id.ll_dlrxm);
		dlrsfzhmll = (LinearLayout) findViewById(R.id.ll_dlrsfzhm);
		dlrsjhmll = (LinearLayout) findViewById(R.id.ll_dlrsjhm);
		xczll = (LinearLayout) findViewById(R.id.ll_xcz);
		xczsjhll = (LinearLayout) findViewById(R.id.ll_xczsjh);
		yczsjhll = (LinearLayout) findViewById(R.id.ll_yczsjh);
		qrsfll = (LinearLayout) findViewById(R.id.ll_qrsf);
		qrsqll = (LinearLayout) findViewById(R.id.ll_qrsq);
		zbbhll = (LinearLayout) findViewById(R.id.ll_zbbh);
	}

	/**
	 * The adapter is filled with id types from TraDictionConsts. The selection listener sets sfStr
	 * and sfmc, which the click handler and the agent check depend on.
	 */
	private void initXczsfzmSpinner(Spinner xczsfzm) {
		xczsfzm.setPrompt("证件类型");
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(
				new TraDictionConsts().getzjlx(), this);
		xczsfzm.setAdapter(adapter);
		xczsfzm.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}

	/**
	 * Called again on every province change: it builds a new adapter of the cities whose ProID
	 * matches the province at position, so the city list follows the province.
	 */
	private void initSqSpinner(Spinner qrsq) {
		qrsq.setPrompt("选择市区");
		TrafficBusinessCityAdapter adapter = new TrafficBusinessCityAdapter(
				getCitys(provinceMgr.getData().get(position).getProID()), this);
		qrsq.setAdapter(adapter);
		qrsq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the city name is kept; it becomes the second half of zcss.
				qyStr = ((City) parent.getItemAtPosition(position)).getName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initSfSpinner(Spinner qrsf) {
		qrsf.setPrompt("选择省份");
		TrafficBusinessProvinceAdapter adapter = new TrafficBusinessProvinceAdapter(
				provinceMgr.getData(), this);
		// The first province and its first city prefill zjlxStr and qyStr, so zcss has a value
		// before any selection; both lists must be non-empty.
		zjlxStr = provinceMgr.getData().get(0).getName();
		qyStr = getCitys(provinceMgr.getData().get(0).getProID()).get(0)
				.getName();
		qrsf.setAdapter(adapter);
		qrsf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Written to the outer field because the parameter shadows it; initSqSpinner reads
				// the outer field.
				TraBusinessYytxxxActivity.this.position = position;
				zjlxStr = ((Province) parent.getItemAtPosition(position))
						.getName();
				initSqSpinner(qrsq);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK with a matching request code moves on; any other result leaves the user
		// on this screen.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQUESTCODE) {
				Intent intent = new Intent(TraBusinessYytxxxActivity.this,
						TraBusinessCxyyActivity.class);
				// The two strings returned by TraBusinessSczjActivity are added to the shared
				// bundle before moving to TraBusinessCxyyActivity.
				bundle.putString("djzszp",
						data.getStringExtra("djzszp"));
				bundle.putString("fpzp",
						data.getStringExtra("fpzp"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	private void getaddressinfo(Context context) {

		// Reads the asset JSON text and maps it with Gson into manager objects; the result of
		// reading cityarea.json is not used.
		String province = FileUtil.readAssets(context, "province.json");
		String city = FileUtil.readAssets(context, "city.json");
		FileUtil.readAssets(context, "cityarea.json");

		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		provinceMgr = gson.fromJson(province, ProvinceMgr.class);
		cityMgr = gson.fromJson(city, CityMgr.class);

	}

	/**
	 * A linear scan keeps the cities whose ProID equals the given one, in file order, and returns
	 * an empty list when none match; ProID must be non-null, since equals is called on it.
	 */
	private List<City> getCitys(String ProID) {
		List<City> cities = new ArrayList<City>();
		for (int i = 0; i < cityMgr.getData().size(); i++) {
			if (ProID.equals(cityMgr.getData().get(i).getProID())) {
				cities.add(cityMgr.getData().get(i));
			}
		}
		return cities;
	}

	@SuppressLint("NewApi")
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {


		@SuppressLint("NewApi")
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// A null item is skipped, leaving the earlier sfStr and row visibility unchanged.
			if(null!=adapterView.getItemAtPosition(position)){
				Needreceipt zjlxbean = (Needreceipt) adapterView
						.getItemAtPosition(position);
				sfStr = zjlxbean.getId();
				sfmc = zjlxbean.getName();
				// For "B" the agent rows appear and the new owner name and phone rows are hidden;
				// the yczsjhll row swaps between the middle and bottom table drawables.
				if ("B".equals(sfStr)) {
					dlrxmll.setVisibility(View.VISIBLE);
					dlrsfzhmll.setVisibility(View.VISIBLE);
					dlrsjhmll.setVisibility(View.VISIBLE);
					yczsjhll.setBackground(getResources().getDrawable(R.drawable.background_table_middle));
					xczll.setVisibility(View.GONE);
					xczsjhll.setVisibility(View.GONE);
				} else {
					dlrxmll.setVisibility(View.GONE);
					dlrsfzhmll.setVisibility(View.GONE);
					dlrsjhmll.setVisibility(View.GONE);
					xczll.setVisibility(View.VISIBLE);
					xczsjhll.setVisibility(View.VISIBLE);
					yczsjhll.setBackground(getResources().getDrawable(R.drawable.background_table_bottom));
				}
			}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}
	
}
