/*
 * Collects an application form and submits it to a remote service, and also offers a lookup of
 * existing records through a popup. onCreate wires up the views, fills the ID-type spinner, and
 * attaches the button handlers. Each button first checks its required fields in order and stops at
 * the first empty one. It then calls a network helper from FrameActivity with key/value pairs and
 * a list of field names. A NetCallBack receives the resulting rows as a list of maps and starts
 * the next activity with them.
 */
package norrira.tyjmt.activity.xcsp;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.Needreceipt;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field below is assigned in initView, so initView has to run before initData and
 * initListener use them.
 */
public class XcspApplyActivity extends FrameActivity {
	private LinearLayout mailll;
	private Button cxyybtn,next;
	private EditText zxkczbhmet,zjhmet,lphmet,fdjet,jdcplet,wtrsfzhmet,wtrxmet;
	private Spinner zjlx;
	/**
	 * Holds the last item chosen in zjlx, set only by SpinnerOnSelectedListener2; the submit
	 * handler reads its id as sfzmmc.
	 */
	private Needreceipt zjlxbean;
	/**
	 * Mutually exclusive choice; gcrb checked maps to clcd "0", anything else to "1".
	 */
	private RadioButton gcrb,jkc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws; the order of
		// these calls matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
	    setContentView(R.layout.xcspapply);
	    initView();
	    initData();
	    initListener();
	}
	private void initView(){
		cxyybtn=(Button)findViewById(R.id.cxyybtn);
		next=(Button)findViewById(R.id.next);
		mailll=(LinearLayout)findViewById(R.id.mailll);
		zxkczbhmet=(EditText)findViewById(R.id.zxkczbhmet);
		zjlx=(Spinner)findViewById(R.id.zjlx);
		zjhmet=(EditText)findViewById(R.id.zjhmet);
		lphmet=(EditText)findViewById(R.id.lphmet);
		fdjet=(EditText)findViewById(R.id.fdjet);
		gcrb=(RadioButton)findViewById(R.id.gcrb);
		jkc=(RadioButton)findViewById(R.id.jkc);
		jdcplet=(EditText)findViewById(R.id.jdcplet);
		wtrsfzhmet=(EditText)findViewById(R.id.wtrsfzhmet);
		wtrxmet=(EditText)findViewById(R.id.wtrxmet);
	}
	private void initData(){
		initSpinner2();
	}
	/**
	 * 初始化证件类型
	 */
	private void initSpinner2(){
		zjlx.setPrompt("证件类型");
		// Items come from TraDictionConsts.getzjlx() and are Needreceipt beans, which
		// onItemSelected casts back.
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(new TraDictionConsts().getzjlx(),this);
		zjlx.setAdapter(adapter);
		//为下拉列表设置事件的响应
		zjlx.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	// 证件类型选择监听
	class SpinnerOnSelectedListener2 implements OnItemSelectedListener {

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// A null item leaves the previous selection in zjlxbean unchanged.
			if (adapterView.getItemAtPosition(position) != null) {
				zjlxbean=(Needreceipt)adapterView.getItemAtPosition(position);
			 }
		}
		
	}
	private void initListener(){
		cxyybtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a fresh full-screen popup on every click, so earlier input in the popup
				// is not kept.
				final PopupWindow popupWindow = new PopupWindow(XcspApplyActivity.this);  
			    // A background drawable is set so that touching outside the popup and pressing
			    // back can dismiss it.
			    popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
				View view = LayoutInflater.from(XcspApplyActivity.this) .inflate(R.layout.xcspapplyquery, null);
				popupWindow.setContentView(view); 
				popupWindow.setFocusable(true); 
				popupWindow.setOutsideTouchable(true);
				popupWindow.setHeight(LayoutParams.MATCH_PARENT);
				popupWindow.setWidth(LayoutParams.MATCH_PARENT); 
				popupWindow.showAtLocation(mailll, Gravity.CENTER, 0, 0); 
				final EditText zbhmet=(EditText)view.findViewById(R.id.zbhmet);
				final EditText sfzet=(EditText)view.findViewById(R.id.sfzet);
				final EditText fdjhet=(EditText)view.findViewById(R.id.fdjhet);
				Button nextbtn=(Button)view.findViewById(R.id.next);
				nextbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String fdjhettxt=fdjhet.getText().toString();
						String sfzettxt=sfzet.getText().toString();
						String zbhmettxt=zbhmet.getText().toString();
						// Checks run in display order (index number, ID number, engine digits),
						// and only the first empty field is reported; toast duration 0 is
						// Toast.LENGTH_SHORT.
						if(TextUtils.isEmpty(zbhmettxt)){
							Toast.makeText(XcspApplyActivity.this,"请输入指标编号", 0).show();
							return ;
						}
						if(TextUtils.isEmpty(sfzettxt)){
							Toast.makeText(XcspApplyActivity.this,"请输入身份证号码", 0).show();
							return ;
						}
						if(TextUtils.isEmpty(fdjhettxt)){
							Toast.makeText(XcspApplyActivity.this,"请输入发动机后4位", 0).show();
							return ;
						}
						// The popup is passed along so the query callback can dismiss it once
						// results arrive.
						cxxcspjl(fdjhettxt,sfzettxt,zbhmettxt,popupWindow);
					}
				});
			}
			
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String zxkczbhmettxt=zxkczbhmet.getText().toString();
				final String zjhmettxt=zjhmet.getText().toString();
				final String lphmettxt=lphmet.getText().toString();
				final String fdjettxt=fdjet.getText().toString();
				final String jdcplettxt=jdcplet.getText().toString();
				final String wtrsfzhmettxt=wtrsfzhmet.getText().toString();
				final String wtrxmettxt=wtrxmet.getText().toString();
				// Only five fields are required; the two wtr fields may be empty and are still
				// sent.
				if(TextUtils.isEmpty(zxkczbhmettxt)){
					errorRemind(zxkczbhmet,"请输入中小客车指标号码");
					return ;
				}
				if(TextUtils.isEmpty(zjhmettxt)){
					errorRemind(zjhmet,"请输入证件号码");
					return ;
				}
				if(TextUtils.isEmpty(lphmettxt)){
					errorRemind(lphmet,"请输入临牌号码");
					return ;
				}
				if(TextUtils.isEmpty(fdjettxt)){
					errorRemind(fdjet,"请输入发动机(后4位)");
					return ;
				}
				if(TextUtils.isEmpty(jdcplettxt)){
					errorRemind(jdcplet,"请输入机动车排量");
					return ;
				}
				try {
					// Request values are transformed. zbbh is uppercased, and the plate gets the
					// prefix "粤" plus uppercase, so "ab12" becomes "粤AB12" before GBK
					// URL-encoding. wtrxm is GBK-encoded too. The second array is the list of
					// field names handed to the helper.
					httpNetResultDialog(XcspApplyActivity.this, Consts.JXT_XCSPYYYX, 
							new String[][]{
								{"sfzmhm",zjhmettxt},
								{"sfzmmc",zjlxbean.getId()},
								{"zbbh",zxkczbhmettxt.toUpperCase()},
								{"lshphm",URLEncoder.encode("粤"+lphmettxt.toUpperCase(),"GBK")},
								{"fdjh",fdjettxt},
								{"clcd",gcrb.isChecked()?"0":"1"},
								{"clpl",jdcplettxt},
								{"wtrsfzhm",wtrsfzhmettxt},
								{"wtrxm",URLEncoder.encode(wtrxmettxt,"GBK")}
								}
							, new String[]{
								"sjhm",
								"ppxh",
								"syr",
								"zsdz",
								"clsbdh",
								"yjdz"},
								new NetCallBack() {
									
									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> array) {
										// Extras carry the raw, unencoded inputs rather than the
										// encoded request values, and zbbh is not uppercased here.
										// The result rows travel as the Serializable "value".
										Intent in =new Intent(XcspApplyActivity.this,XcspApplyDetailActivity.class);
										Bundle bundle =new Bundle();
										bundle.putSerializable("value", array);
										in.putExtras(bundle);
										in.putExtra("sfzmhm", zjhmettxt);
										in.putExtra("sfzmmc", zjlxbean.getId());
										in.putExtra("zbbh", zxkczbhmettxt);
										in.putExtra("lshphm", lphmettxt.toUpperCase());
										in.putExtra("fdjh", fdjettxt);
										in.putExtra("clcd", gcrb.isChecked()?"0":"1");
										in.putExtra("clpl", jdcplettxt);
										in.putExtra("wtrsfzhm", wtrsfzhmettxt);
										in.putExtra("wtrxm", wtrxmettxt);
										startActivity(in);
										// Closing this screen means going back skips the filled
										// form.
										finish();
									}
								});
				} catch (UnsupportedEncodingException e) {
					// If GBK is unavailable, no request is sent and the user sees nothing.
					e.printStackTrace();
				}
			}
			
		});
	}
	/**
	 * Queries existing records by ID number, uppercased index number and engine digits using
	 * httpNet, not the dialog variant used for submission.
	 */
	private void cxxcspjl(final String fdjh,final String sfzmhm,final String zbbh,final PopupWindow popupWindow){
		httpNet(this, Consts.JXT_CXXCSPYYJL, 
				new String[][]{{"sfzmhm",sfzmhm},{"zbbh",zbbh.toUpperCase()},{"fdjh",fdjh}}
		, new String[]{
			"fsmc",
			"fsdz",
			"yylsh",
			"lshp",
			"lshplx",
			"yyrq",
			"yysj",
			"yyzt"},
			new NetCallBack() {
				
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> array) {
					// On success the popup closes and the query screen opens, but this activity
					// stays on the back stack, unlike the submit path.
					popupWindow.dismiss();
					Intent in =new Intent(XcspApplyActivity.this,XcspApplyQueryActivity.class);
					in.putExtra("sfzmhm", sfzmhm);
					in.putExtra("zbbh", zbbh.toUpperCase());
					in.putExtra("fdjh", fdjh);
					Bundle bundle =new Bundle();
					bundle.putSerializable("value", array);
					in.putExtras(bundle);
					startActivity(in);
				}
			});
	}

}
