/*
 * Collects a plate, engine number and optional invoice details, checks them, queries the server,
 * and on success hands the results to TraBusinessYytxxxActivity. onCreate finds the views, fills
 * four spinners from TraDictionConsts, then attaches the button listeners. The spinner selection
 * callbacks write the chosen values into shared fields (cpzl, cpzlStr, cpqyStr, jdczxbean,
 * ywlxbean), which the next button reads later. The business-type choice also shows or hides the
 * invoice rows, and that visibility decides whether the invoice fields are checked at all.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.adapter.TrafficBusinessJdczyAdapter;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.JdczyBean;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficBusinessMSYYActivity extends FrameActivity {
	
	/**
	 * btnCz clears the text inputs, next validates and submits, and cxyybtn opens
	 * TrafficBusinessCxqxActivity.
	 */
	private Button cxyybtn,btnCz;
	private EditText fpdm,fphm,jdch,cphm;
	/**
	 * These are filled only by spinner callbacks: cpzl is the plate-type key sent to the server,
	 * cpzlStr is its display name, and cpqyStr is the region prefix joined onto the plate number.
	 */
	private String cpzlStr,cpzl,cpqyStr;
	private LinearLayout fphmll,fpdmll;
	private Needreceipt jdczxbean,ywlxbean;
	private Spinner ywlxsp,hpzl,cpqy,jdczlsp;
	private Button next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		// Window features must be requested before setContentView, which is why both calls come
		// before it.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessmsyy);
		// initView must run first because initData and initListener use the view fields it
		// assigns.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		btnCz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the four text inputs are reset; spinner selections and the fields they fed
				// keep their current values.
				fpdm.setText("");
				fpdm.setHint("请输入发票代码，若尚无发票，请填写数字0。");
				fphm.setText("");
				fphm.setHint("请输入发票号码，若尚无发票，请填写数字0。");
				jdch.setText("");
				jdch.setHint("必填");
				cphm.setText("");
				cphm.setHint("必填");
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String fpdmettxt=fpdm.getText().toString();
				final String fphmettxt=fphm.getText().toString();
				final String fdjhettxt=jdch.getText().toString();
				String cphmettxt=cphm.getText().toString();
				// Checks run in order and only the first failure is reported. Empty input fails,
				// and so does a single character other than "0" in an invoice field: "5" fails,
				// while "0" or "12" passes. The invoice checks apply only while their row
				// isShown(), so hidden rows are skipped.
				if(TextUtils.isEmpty(cphmettxt)){
					errorRemind(cphm,"请输入车牌号码。");
				}else if(TextUtils.isEmpty(fphmettxt)&&fphmll.isShown()){
					errorRemind(fphm,"请输入发票号码，若尚无发票，请填写数字0。");
				}else if(fphmettxt.length()==1&&!"0".equals(fphmettxt)&&fphmll.isShown()){
					errorRemind(fphm,"请输入发票号码，若尚无发票，请填写数字0。");
				}else if(TextUtils.isEmpty(fpdmettxt)&&fpdmll.isShown()){
					errorRemind(fpdm,"请输入发票代码，若尚无发票，请填写数字0。");
				}else if(fpdmettxt.length()==1&&!"0".equals(fpdmettxt)&&fpdmll.isShown()){
					errorRemind(fpdm,"请输入发票代码，若尚无发票，请填写数字0。");
				}else if(TextUtils.isEmpty(fdjhettxt)){
					errorRemind(jdch, "请输入发动机号后四位");
				} else {     
					// The plate is the trimmed region prefix plus the trimmed typed number. For
					// example, region "A" and input " 12345 " give "A12345".
					Log.e("cpqyStr.trim()+cphm.getText().toString().trim()", cpqyStr.trim()+cphm.getText().toString().trim());
					try {
						// Reads cpzl, cpqyStr and ywlxbean, so their spinners must already have
						// fired a selection. The plate is URL-encoded as GBK for the request. The
						// second array names the five response fields that are requested.
						httpNetResultDialog(TrafficBusinessMSYYActivity.this, Consts.JXT_TRFFIC_YZCLXX, new String[][]{
								{"hpzl",cpzl},
								{"fdjh",fdjhettxt},
								{"hphm",URLEncoder.encode(cpqyStr.trim()+cphm.getText().toString().trim(), "GBK")},
								{"ywlx",ywlxbean.getId()}}
								, new String[]{ "yczsjhm", "jdcsyr","yczsfzmhm","yczsfzmmc","zsdz"}, new NetCallBack(){
									@Override
									public void successGoTo(final ArrayList<HashMap<String, String>> mapList) {
										// The Bundle gets the plate unencoded, along with the
										// selections and the raw inputs. fpdm and fphm are sent
										// even when their rows were hidden and never checked.
										Intent intent = new Intent(TrafficBusinessMSYYActivity.this, TraBusinessYytxxxActivity.class);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable("value", mapList);
										mBundle.putString("ywlx", ywlxbean.getId());
										mBundle.putString("ywlxstr", ywlxbean.getName());
										mBundle.putString("jdczl", jdczxbean.getId());
										mBundle.putString("hphm", cpqyStr.trim()+cphm.getText().toString().trim());
										mBundle.putString("hpzl", cpzl);
										mBundle.putString("hpzlstr", cpzlStr);
										mBundle.putString("fdjh", fdjhettxt);
										mBundle.putString("fpdm", fpdmettxt);
										mBundle.putString("fphm", fphmettxt);
										intent.putExtras(mBundle);
										startActivity(intent);
									}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		cxyybtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(TrafficBusinessMSYYActivity.this,TrafficBusinessCxqxActivity.class);
				startActivity(it);
			}
		});
	}
	
	/**
	 * Setting each adapter lets the spinner report its initial selection, which is how the shared
	 * fields get their first values.
	 */
	private void initData() {
		initHpzlSpinner(hpzl);
		initHphmSpinner(cpqy);
		initjdczlSpinner(jdczlsp);
		initywlxSpinner(ywlxsp);
	}

	private void initView() {
		ywlxsp=(Spinner) findViewById(R.id.ywlxsp);
		hpzl=(Spinner) findViewById(R.id.hpzl);
		cpqy=(Spinner) findViewById(R.id.cpqy);
		cphm=(EditText) findViewById(R.id.et_cphm);
		fpdm=(EditText) findViewById(R.id.et_fpdm);
		fphm=(EditText) findViewById(R.id.et_fphm);
		jdch=(EditText) findViewById(R.id.et_fdjh);
		btnCz=(Button) findViewById(R.id.btn_cz);
		next=(Button) findViewById(R.id.next);
		cxyybtn=(Button) findViewById(R.id.cxyybtn);
		fpdmll=(LinearLayout) findViewById(R.id.ll_fpdm);
		fphmll=(LinearLayout) findViewById(R.id.ll_fphm);
		jdczlsp=(Spinner) findViewById(R.id.jdczlsp);
		ywlxsp=(Spinner) findViewById(R.id.ywlxsp);
	}
	
	private void initHpzlSpinner(Spinner value) {
		value.setPrompt("号牌种类");
		TrafficBusinessJdczyAdapter adapter = new TrafficBusinessJdczyAdapter(TraDictionConsts.gethpzlName_Jdczy(), this);
		value.setAdapter(adapter);
		value.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) 
			{
				if (parent.getItemAtPosition(position) != null) 
				{
					// The item is cast to JdczyBean, so the adapter's list must hold that type:
					// getName gives the label and getKey the code.
					cpzlStr = ((JdczyBean) parent.getItemAtPosition(position)).getName();
					cpzl = ((JdczyBean) parent.getItemAtPosition(position)).getKey();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	private void initHphmSpinner(Spinner value) 
	{
		value.setPrompt("车牌区域");
		HpTypeAdapter adapter = new HpTypeAdapter(new TraDictionConsts().getCpdq(), this);
		value.setAdapter(adapter);
		value.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) 
			{
				if (parent.getItemAtPosition(position) != null) 
				{
					// The region items are plain strings, used directly as the plate prefix.
					cpqyStr = (String) parent.getItemAtPosition(position);
					
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	/**
	 * Keeps the chosen vehicle-kind item in jdczxbean, whose id is forwarded only in the success
	 * Bundle.
	 */
	class SpinnerOnSelectedListener2 implements OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View v,
				int position, long id) 
		{
			if (parent.getItemAtPosition(position) != null) 
			{
				jdczxbean = (Needreceipt) parent.getItemAtPosition(position);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
		}
	}
	private void initjdczlSpinner(Spinner mnRater) 
	{
		mnRater.setPrompt("机动车种类");
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(new TraDictionConsts().getjdczl(), this);
		mnRater.setAdapter(adapter);
		mnRater.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	class SpinnerOnSelectedListener3 implements OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View v,
				int position, long id) 
		{
			if (parent.getItemAtPosition(position) != null) 
			{
				ywlxbean = (Needreceipt) parent.getItemAtPosition(position);
				// Ids 0151, 0152 and 0153 show both invoice rows, and 0154 and 0155 hide them. Any
				// other id leaves visibility as it was.
				if(ywlxbean.getId().equals("0152")){
					fpdmll.setVisibility(View.VISIBLE);
					fphmll.setVisibility(View.VISIBLE);
				}else if (ywlxbean.getId().equals("0153")) {
					fpdmll.setVisibility(View.VISIBLE);
					fphmll.setVisibility(View.VISIBLE);
				}else if (ywlxbean.getId().equals("0154")) {
					fpdmll.setVisibility(View.GONE);
					fphmll.setVisibility(View.GONE);
				}else if (ywlxbean.getId().equals("0151")) {
					fpdmll.setVisibility(View.VISIBLE);
					fphmll.setVisibility(View.VISIBLE);
				}else if (ywlxbean.getId().equals("0155")) {
					fpdmll.setVisibility(View.GONE);
					fphmll.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
		}
	}
	/**
	 * Business types come from TraDictionConsts.getywlx(). SpinnerOnSelectedListener3 keeps
	 * ywlxbean and toggles the invoice rows.
	 */
	private void initywlxSpinner(Spinner mRatet) 
	{
		mRatet.setPrompt("业务类型");
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(new TraDictionConsts().getywlx(), this);
		mRatet.setAdapter(adapter);
		mRatet.setOnItemSelectedListener(new SpinnerOnSelectedListener3());
	}
}
