/*
 * Lists the violation records handed over in the "value" extra, either a driver's records (tag
 * "jsr") or a vehicle's records (any other tag, including none), and routes each row's actions.
 * onCreate picks the branch, stores the records in hashMapsjsr or hashMapsjdc, adds a header
 * naming the plate and calls init, which builds the adapter rows. onClick, qrdjk, cxjfqk and wfjf
 * receive a row position and index back into the stored list, so positions must follow the order
 * init used. The three payment actions first require the "shiming" preference to equal "Y" and
 * otherwise show a dialog pointing to login or to getting a real-name account.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MotorRulesQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 违法查询结果
 */
public class MotorRulesQueryActivityResult extends FrameActivity{
	String type;//号牌类别
	String hphm;//号牌号码
	/**
	 * Vehicle identification and engine numbers; only filled in the vehicle branch and only
	 * forwarded to the detail screen.
	 */
	String clsbdh;
	String fdjh;
	/**
	 * Vehicle records; row actions index into this list by position, so it must stay in the same
	 * order as the adapter rows.
	 */
	ArrayList<HashMap<String, String>> hashMapsjdc = new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String, String>> hashMapsjsr = new ArrayList<HashMap<String,String>>();
	private Intent intent;
	private ListView lvshowresult;
	private TextView title;
	/**
	 * Decides the branch here and is passed to the adapter and the detail screen; only the exact
	 * value "jsr" selects the driver branch.
	 */
	private String tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulesqueryresult);
		title = (TextView) findViewById(R.id.title);
		intent=getIntent();
		tag=intent.getStringExtra("tag");
		lvshowresult=(ListView) findViewById(R.id.lvshowresult);
		// Inflated with no parent because ListView.addHeaderView attaches it.
		View view = LayoutInflater.from(this).inflate(R.layout.motorrulesqueryresulthead, null);
		TextView tView = (TextView) view.findViewById(R.id.tvtitile);
		tView.setTextSize(16);
		if ("jsr".equals(tag)) {
			title.setText("驾驶人违法查询");
			hashMapsjsr= (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
			// Guards only the header text; with no records the header keeps the layout's default
			// text.
			if (hashMapsjsr.size()>0) {
				tView.setText(Html.fromHtml("<font color='#C0C0C0'>车牌号<font color='#000000'>"+ hashMapsjsr.get(0).get("hphm")+ "</font>的违法记录：</font>"));
			}
			lvshowresult.addHeaderView(view);
			init(hashMapsjsr,hashMapsjsr.get(0).get("hphm"));
		}else {
			title.setText("车辆违法查询");
			Bundle bundle=intent.getExtras();
			String carno=bundle.getString("carno");
			type=intent.getStringExtra("hpzl");
			hphm=intent.getStringExtra("hphm");
			clsbdh=intent.getStringExtra("clsbdh");
			fdjh=intent.getStringExtra("fdjh");
			hashMapsjdc= (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
			// The vehicle header uses the caller's "carno" extra rather than a field from the
			// records.
			tView.setText(Html.fromHtml("<font color='#C0C0C0'>车牌号<font color='#000000'>"+ carno+ "</font>的违法记录：</font>"));
			lvshowresult.addHeaderView(view);
			init(hashMapsjdc,carno);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause, so each visible period of this screen is timed as one
		// event.
		UBTracker.onEventStart(this, MaiDianConsts.cxjk_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.cxjk_jmt);
	}
	/**
	 * Turns each record into a row map with "title", "jkbj" and "clbj". For example, carno
	 * "A12345", wfdz "路口" and wfxw "闯红灯" give the title "A12345在路口 闯红灯". A missing field shows as
	 * "null" because string concatenation turns null into that text.
	 */
	private void init(ArrayList<HashMap<String, String>> hashMaps,String carno) {
		List<HashMap<String, String>> lists= new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < hashMaps.size(); i++) {
			HashMap<String, String>map=new HashMap<String, String>();
			map.put("title", carno+"在"+hashMaps.get(i).get("wfdz")+" "+hashMaps.get(i).get("wfxw"));
			map.put("jkbj", hashMaps.get(i).get("jkbj"));
			map.put("clbj", hashMaps.get(i).get("clbj"));
			lists.add(map);
		}
		MotorRulesQueryAdapter queryAdapter=new MotorRulesQueryAdapter(this,
				lists,tag);
		lvshowresult.setAdapter(queryAdapter);
	}

	/**
	 * The list argument is ignored; the record comes from the stored list at the same position.
	 * The detail screen reads "tag" to choose its layout.
	 */
	public void onClick(List<HashMap<String, String>> list,
			int position, View v) {
		Intent intent = new Intent(MotorRulesQueryActivityResult.this, MotorRulesQueryActivityResultDialog.class);
		Bundle bundle = new Bundle();
		LogMgr.showLog("position==>"+position);
		if ("jsr".equals(tag)) {
			bundle.putSerializable("value",hashMapsjsr.get(position));
			intent.putExtra("tag", "jsr");
			intent.putExtras(bundle);
			startActivity(intent);
		}else {
			// The vehicle branch also forwards the plate type and numbers the caller supplied,
			// which the detail screen uses to request the violation photo.
			bundle.putSerializable("value",hashMapsjdc.get(position));
			intent.putExtra("hpzl",type);
			intent.putExtra("hphm",hphm);
			intent.putExtra("clsbdh", clsbdh);
			intent.putExtra("fdjh", fdjh);
			intent.putExtra("tag", "jdc");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Opens the violation confirmation screen for the record at tempposition, passing the record
	 * plus plate type and number.
	 */
	public void qrdjk(List<HashMap<String, String>> list,
			int tempposition, View v) {
		// 确认缴款：未实名则提示实名帐号登录或获取实名帐号，否则进入违法确认
		//判断是否实名
		String shimingString = MyUtil.getDate(MotorRulesQueryActivityResult.this, "shiming", Consts.xmlname);
		// Any value other than exactly "Y", including null when the preference was never saved,
		// counts as not real-name.
		if (!"Y".equals(shimingString)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MotorRulesQueryActivityResult.this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("用户使用须知");
			builder.setMessage(getResources().getString(R.string.fsm));
			builder.setPositiveButton("实名帐号登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent1 = new Intent(MotorRulesQueryActivityResult.this, LoginActivity.class);
					intent1.putExtra("counttype", "fsm");
					startActivity(intent1);
				}
			});
			builder.setNegativeButton("获得实名帐号", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent(MotorRulesQueryActivityResult.this, HuoQUShiMingActivity.class);
					startActivity(intent);
					// Only this button closes the current screen; the login button leaves it on
					// the back stack to return to.
					finish();
				}
			});
			AlertDialog dialog=builder.create();
			dialog.show();
		} else {
			//正常查询
			Intent intent = new Intent(MotorRulesQueryActivityResult.this, TrafficWFQRActivity.class);
			Bundle bundle = new Bundle();
			// The record is always taken from the vehicle list, whichever tag this screen was
			// opened with.
			bundle.putSerializable("value",hashMapsjdc.get(tempposition));
			intent.putExtra("hpzl",type);
			intent.putExtra("hphm",hphm);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public void cxjfqk(List<HashMap<String, String>> list,
			int tempposition, View v) {
		// 查询缴款：未实名则提示实名帐号登录或获取实名帐号，否则查询缴款情况
		//判断是否实名
		String shimingString = MyUtil.getDate(MotorRulesQueryActivityResult.this, "shiming", Consts.xmlname);
		if (!"Y".equals(shimingString)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MotorRulesQueryActivityResult.this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("用户使用须知");
			builder.setMessage(getResources().getString(R.string.fsm));
			builder.setPositiveButton("实名帐号登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent1 = new Intent(MotorRulesQueryActivityResult.this, LoginActivity.class);
					intent1.putExtra("counttype", "fsm");
					startActivity(intent1);
				}
			});
			builder.setNegativeButton("获得实名帐号", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent(MotorRulesQueryActivityResult.this, HuoQUShiMingActivity.class);
					startActivity(intent);
					finish();
				}
			});
			AlertDialog dialog=builder.create();
			dialog.show();
		} else {
			// Each inner array is a name/value pair for the request; only the record's "xh" is
			// sent.
			String[][] postData = { 
					{"xh",hashMapsjdc.get(tempposition).get("xh") }	};
			// Names of the fields httpNet extracts from each returned record into the maps passed
			// to successGoTo.
			String[] backParams = { 
					"userid","platenumtype","platenum","partyname","decisionnum","finesum",
					"confirmtime","userpaytime","bankpaytime","bankpayresult","bankpayresultinfo","bankpaysum",
					"bankname","bankaccount","bankcode","banktype","paymentbanktype",
					"paymentbankname","contractno","paymenttype"};
			// The whole result list goes to TrafficCXWFJKActivity under "list" without further
			// checks.
			httpNet(MotorRulesQueryActivityResult.this, Consts.JXT_CXWFJKQK, postData, backParams, new FrameActivity.NetCallBack() {
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					// 正常解析
					Intent intent = new Intent(MotorRulesQueryActivityResult.this, TrafficCXWFJKActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", list);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * tempposition is final because the network callback reads it after this method returns.
	 */
	public void wfjf(List<HashMap<String, String>> list,
			final int tempposition, View v) {
		//判断是否实名
		String shimingString = MyUtil.getDate(MotorRulesQueryActivityResult.this, "shiming", Consts.xmlname);
		if (!"Y".equals(shimingString)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MotorRulesQueryActivityResult.this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("用户使用须知");
			builder.setMessage(getResources().getString(R.string.fsm));
			builder.setPositiveButton("实名帐号登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent1 = new Intent(MotorRulesQueryActivityResult.this, LoginActivity.class);
					intent1.putExtra("counttype", "fsm");
					startActivity(intent1);
				}
			});
			builder.setNegativeButton("获得实名帐号", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent intent = new Intent(MotorRulesQueryActivityResult.this, HuoQUShiMingActivity.class);
					startActivity(intent);
					finish();
				}
			});
			AlertDialog dialog=builder.create();
			dialog.show();
		} else {
			String[][] postData = { 
					{"xh",hashMapsjdc.get(tempposition).get("xh") }	};
			// Response fields needed to build the payment screen's extras from the first returned
			// record.
			String[] backParams = { 
					"userid","platenumtype","platenum","partyname","partyidno","partyrecordnum",
					"ownernameidno","ownername","decisionnum","finesum","confirmtime","illegaltime",
					"illegalaction","illegaladdress","illegalapoint"};
			httpNet(MotorRulesQueryActivityResult.this, Consts.JXT_CXWFQRQK, postData, backParams, new FrameActivity.NetCallBack() {
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					// 正常解析
					Intent intent = new Intent(MotorRulesQueryActivityResult.this, TrafficWFJKActivity.class);
					// The serial number comes from the local record, while the other extras come
					// from the server response.
					intent.putExtra("xh", hashMapsjdc.get(tempposition).get("xh"));
					// An empty response starts nothing, so the tap has no visible effect.
					if (list.size()>0) {
						intent.putExtra("hpzl", list.get(0).get("platenumtype"));
						intent.putExtra("hphm",list.get(0).get("platenum"));
						intent.putExtra("jdsbh",list.get(0).get("decisionnum"));
						intent.putExtra("dsr",list.get(0).get("partyname"));
						intent.putExtra("sfzmhm",list.get(0).get("partyidno"));
						intent.putExtra("fkje", list.get(0).get("finesum"));
						intent.putExtra("illegalapoint", list.get(0).get("illegalapoint"));
						startActivity(intent);
					}
				}
			});
		}
	}

}
