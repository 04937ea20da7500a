/*
 * Lets the user pick an appointment date and then a test station for that date, and shows the
 * station's contact details and availability. It reads the Bundle from the starting Intent, whose
 * "value" rows supply the brigade numbers and tsyy flag, and asks the server for available dates.
 * The reply rows are grouped by date into TrafficWfyyRq objects that feed the date spinner. Each
 * date selection refills the station spinner, and each station selection updates trafficWfyyArea,
 * time and brigade_no. The next button sends those fields in a time-slot query and passes the
 * reply and the selections on to TrafficWfyyChoiceSjdActivity.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficWfyyAreaAdapter;
import norrira.tyjmt.adapter.TrafficWfyyRqAdapter;
import norrira.tyjmt.bean.TrafficWfyyArea;
import norrira.tyjmt.bean.TrafficWfyyRq;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：
 * 
 "ddbh",     //预约号
 "yyrq",     // 预约日期
 "sjd",      //时间段
 "xh",       //序号
 "sfkyy",    //是否可以预约
 "kyzs",   //可用总数
 "yyzs",    //已预约总数
 "kyys",    //可用余数
 "yyys"       //已预约余数
 */

public class TrafficBusinessWFYYCxrqActivity extends FrameActivity {
	 private TextView title,tvcurrentapply,tvphone,tvaddress;
	 private ImageButton ibphone;
	 private Spinner yysj,yydz,yyzt,yysjd;
	 private Button nextbtn;
	 /**
	  * Date of the currently selected date entry; stays empty until the date spinner reports a
	  * selection.
	  */
	 private String time="";
	 private String jdczlStr;
	 /**
	  * Station chosen in the station spinner; while it is null the call button does nothing and
	  * the next button sends an empty date.
	  */
	 private TrafficWfyyArea trafficWfyyArea;
	 private TrafficWfyyRq trafficWfyyRq;
	 private String ywlxStr;
	 private Bundle bundle;
	 /**
	  * Rows passed in under "value"; initData replaces this empty list, and the code reads tsyy
	  * from row 0 and brigadeno from every row.
	  */
	 private ArrayList<HashMap<String, String>> yylist=new ArrayList<HashMap<String, String>>();
	 private ArrayList<TrafficWfyyRq> yyrqlist;
	 private String address;
	 /**
	  * Brigade number sent with the time-slot query; initSpinner1, initSpinner2 and the station
	  * listener all write it, so whichever ran last wins.
	  */
	 private String brigade_no;
	 /**
	  * Window features are requested before setContentView, which Android requires; initView runs
	  * first because the listeners and the spinner setup use the views it looks up.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setContentView(R.layout.trafficmsyy_cxyy);
			initView();
			initData();
			initListener();
	}
	private void initListener() {
		ibphone.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				//跳转到拨打电话
				if(trafficWfyyArea!=null){
					// A selected station with a blank phone only shows a short toast (duration 0
					// is Toast.LENGTH_SHORT).
					if(TextUtils.isEmpty(trafficWfyyArea.getPhone())){
						Toast.makeText(TrafficBusinessWFYYCxrqActivity.this, "电话号码为空",0).show();
					}else{
						// ACTION_CALL places the call directly instead of opening the dialer.
						Intent myIntentDial = new Intent("android.intent.action.CALL",Uri.parse("tel:"+trafficWfyyArea.getPhone()));
						startActivity(myIntentDial);
					}
				}
				
			}
		});
		nextbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // tsyy is "0" when ywlxxh is "02"; otherwise it is row 0's tsyy, or "1" if that
				 // is empty, so ywlxxh "01" with a blank tsyy sends "1". The date is sent only
				 // once a station has been chosen.
				 httpNet(TrafficBusinessWFYYCxrqActivity.this,Consts.JXT_TRFFIC_WFYYSJD,new String[][]{{"brigadeno",brigade_no},{"yyrq",trafficWfyyArea!=null?time:""},{"tsyy","02".equals(bundle.getString("ywlxxh"))?"0":!TextUtils.isEmpty(yylist.get(0).get("tsyy"))?yylist.get(0).get("tsyy"):"1"},{"ywlx",bundle.getString("ywlxxh")}}, new String[]{"ddbh","yyrq","sjd", "xh", "sfkyy", "kyzs", "yyzs", "kyys", "yyys","kssj","jssj","booking_type"},new NetCallBack() {
						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> value) {
							Intent intent = new Intent(TrafficBusinessWFYYCxrqActivity.this, TrafficWfyyChoiceSjdActivity.class);
							// The incoming Bundle is reused, so its "value" key now holds the
							// time-slot rows instead of the rows this screen received, while the
							// other incoming extras travel on unchanged.
							bundle.putSerializable("value", value);
							bundle.putSerializable("trafficApplyArea", trafficWfyyArea);
							bundle.putSerializable("trafficApplyYyrq", trafficWfyyRq);
							bundle.putString("yyrq", time);
							bundle.putString("name", address);
							bundle.putString("brigade_no",brigade_no);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}); 
			}
		});
	}
	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		bundle=intent.getExtras();
		// The date query below uses the same tsyy rule as the next button and sends the
		// comma-joined brigade numbers from getBrigadeNo.
		yylist = (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
		//预约日期
		httpNet(TrafficBusinessWFYYCxrqActivity.this,Consts.JXT_TRFFIC_WFYYRq,new String[][]{{"ywlx",bundle.getString("ywlxxh")},{"tsyy","02".equals(bundle.getString("ywlxxh"))?"0":!TextUtils.isEmpty(yylist.get(0).get("tsyy"))?yylist.get(0).get("tsyy"):"1"},{"brigadeno",getBrigadeNo(yylist)}}, new String[]{"date", "zt", "brigade_no", "name","address", "brach_no","phone","sykyzs", "yyzs","longitude","latitude"},new NetCallBack() {
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> value) {
				// Builds one TrafficWfyyRq per distinct date, in order of first appearance, each
				// holding the station rows with that date; the map finds the existing entry when a
				// date repeats. Rows dated A, B, A give A with two stations, then B with one.
				yyrqlist = new ArrayList<TrafficWfyyRq>();
				// The spinners are filled only when at least one row came back; an empty reply
				// shows a toast and closes the screen.
				if(value.size()>0){
					HashMap<String, TrafficWfyyRq> map = new HashMap<String, TrafficWfyyRq>();
						for(int i =0;i<value.size();i++){
							if(map.keySet().contains(value.get(i).get("date"))){
								// 同一日期已存在，追加站点
								TrafficWfyyRq trafficApplyYyrq = map.get(value.get(i).get("date"));
								ArrayList<TrafficWfyyArea> trafficApplyAreas = trafficApplyYyrq.getList();
								TrafficWfyyArea trafficApplyArea = new TrafficWfyyArea();
								trafficApplyArea.setBrigade_no(value.get(i).get("brigade_no"));
								trafficApplyArea.setAddress(value.get(i).get("address"));
								trafficApplyArea.setName(value.get(i).get("name"));
								trafficApplyArea.setPhone(value.get(i).get("phone"));
								trafficApplyArea.setYyzs(value.get(i).get("yyzs"));
								trafficApplyArea.setBrach_no(value.get(i).get("brach_no"));
								trafficApplyArea.setLongitude(value.get(i).get("longitude"));
								trafficApplyArea.setLatitude(value.get(i).get("latitude"));
								trafficApplyArea.setZt(value.get(i).get("zt"));
								trafficApplyArea.setSykyzs(value.get(i).get("sykyzs"));
								trafficApplyAreas.add(trafficApplyArea);
							}else{
								TrafficWfyyRq trafficApplyYyrq = new TrafficWfyyRq();
								trafficApplyYyrq.setDate(value.get(i).get("date"));
								ArrayList<TrafficWfyyArea> applyArealist = new ArrayList<TrafficWfyyArea>();
								TrafficWfyyArea trafficApplyArea = new TrafficWfyyArea();
								trafficApplyArea.setBrigade_no(value.get(i).get("brigade_no"));
								trafficApplyArea.setAddress(value.get(i).get("address"));
								trafficApplyArea.setName(value.get(i).get("name"));
								trafficApplyArea.setPhone(value.get(i).get("phone"));
								trafficApplyArea.setYyzs(value.get(i).get("yyzs"));
								trafficApplyArea.setBrach_no(value.get(i).get("brach_no"));
								trafficApplyArea.setLongitude(value.get(i).get("longitude"));
								trafficApplyArea.setLatitude(value.get(i).get("latitude"));
								trafficApplyArea.setZt(value.get(i).get("zt"));
								trafficApplyArea.setSykyzs(value.get(i).get("sykyzs"));
								applyArealist.add(trafficApplyArea);
								trafficApplyYyrq.setList(applyArealist);
								yyrqlist.add(trafficApplyYyrq);
								map.put(value.get(i).get("date"), trafficApplyYyrq);
							}
						}	
					// The date spinner is built once, after every row has been grouped.
					initSpinner1();
				}else{
					ToastUtils.show(TrafficBusinessWFYYCxrqActivity.this, "该记录无预约时间。");
					finish();
				}
			}
		});
	}
	/**
	 * Joins every non-empty brigadeno in the rows with commas. For values "A", "", "B" the loop
	 * builds "A,B," and the trailing comma is cut to give "A,B"; a null or empty list, or one with
	 * no brigadeno, gives an empty string.
	 */
	private String getBrigadeNo(ArrayList<HashMap<String, String>> yylist) {
		String brigade_Nos="";
		if(yylist==null||yylist.size()==0){
			return brigade_Nos;
		}
		for(int i=0;i<yylist.size();i++){
			if(!TextUtils.isEmpty(yylist.get(i).get("brigadeno"))){
				brigade_Nos+=yylist.get(i).get("brigadeno")+",";
			}
		}
		if(brigade_Nos.length()>0){
			brigade_Nos=brigade_Nos.substring(0, brigade_Nos.lastIndexOf(","));
		}
		return brigade_Nos;
	}
	private void initView() {
		yysj = (Spinner) findViewById(R.id.yysj);
		yydz = (Spinner) findViewById(R.id.yydz);
		yyzt = (Spinner) findViewById(R.id.yyzt);
		yysjd = (Spinner) findViewById(R.id.yysjd);
		title = (TextView) findViewById(R.id.title);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		ibphone = (ImageButton) findViewById(R.id.ibphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}
	public void initSpinner1() {
	    yysj.setPrompt("预约日期");
	    TrafficWfyyRqAdapter adapter = new TrafficWfyyRqAdapter(yyrqlist, this);
	    // Preselects the brigade of the first station of the first date, so brigade_no is set
	    // before the user touches either spinner.
	    brigade_no = yyrqlist.get(0).getList().get(0).getBrigade_no();
	    yysj.setAdapter(adapter);
	    // A Spinner reports its initial selection to its listener, which loads the first date's
	    // stations without any user action.
	    yysj.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	public void initSpinner2(ArrayList<TrafficWfyyArea> yyAreas) {
	    yydz.setPrompt("预约地址");
	    TrafficWfyyAreaAdapter adapter = new TrafficWfyyAreaAdapter(yyAreas, this);
	   
	    // Resets brigade_no to the first station of the chosen date each time the date changes.
	    brigade_no = yyAreas.get(0).getBrigade_no();
	    yydz.setAdapter(adapter);
	    yydz.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	/**
	 * Handles date selection: stores the chosen TrafficWfyyRq and its date, and refills the
	 * station spinner with that date's stations.
	 */
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				trafficWfyyRq = (TrafficWfyyRq)parent.getItemAtPosition(position);
				initSpinner2(trafficWfyyRq.getList());
				time = trafficWfyyRq.getDate();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	/**
	 * Handles station selection: shows the station's name, address, phone and availability label,
	 * and records the station for the call and next buttons.
	 */
	class SpinnerOnSelectedListener2 implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				trafficWfyyArea = (TrafficWfyyArea)parent.getItemAtPosition(position);
				String  sykysmc = trafficWfyyArea.getSykyzs();
				String msg="(当日预约状态:<font color=#E61A6B>"+trafficWfyyArea.getSykyzs()+"</font>)";
				// Each known availability label gets its own font colour; any other text gets a
				// fallback colour.
				if("充足".equals(sykysmc)){
					msg="(当日预约状态:<font color=#24B82F>"+trafficWfyyArea.getSykyzs()+"</font>)";
				}else if("紧张".equals(sykysmc)){
					msg="(当日预约状态:<font color=#F8E725>"+trafficWfyyArea.getSykyzs()+"</font>)";
				}else if("约满".equals(sykysmc)){
					msg="(当日预约状态:<font color=#FB936F>"+trafficWfyyArea.getSykyzs()+"</font>)";
				}else{
					msg="(当日预约状态:<font color=#FB9EFC>"+trafficWfyyArea.getSykyzs()+"</font>)";
				}
				// Html.fromHtml renders the font tag, so only the availability label is coloured.
				tvcurrentapply.setText(Html.fromHtml("检测站点:"+trafficWfyyArea.getName()+"\n"+trafficWfyyArea.getAddress()+msg));
				tvphone.setText("联系电话:"+trafficWfyyArea.getPhone());
				tvaddress.setText("地址:"+trafficWfyyArea.getAddress());
				// address holds the station's name, not its street address; it is passed on as
				// "name".
				address = trafficWfyyArea.getName();
				brigade_no =  trafficWfyyArea.getBrigade_no();
			}
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
