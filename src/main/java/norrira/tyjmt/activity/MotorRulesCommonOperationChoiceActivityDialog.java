/*
 * Shows a small dialog-style screen for one vehicle record that arrives as a map under the "value"
 * extra, with a return button and two onward actions. The map is read once in onCreate and kept in
 * the hashMap field, and both click handlers forward that same map unchanged. The violation branch
 * hands it to MotorRulesQueryActivity under the key "hashmap", while the detail branch hands it to
 * MotorInfoInquiryActivity under "value". The options menu is built and handled through MyUtil.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import norrira.tyjmt.R;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.HashMap;

/**
 * 公共操作选择对话框（违章查询 / 车辆详情）
 */
public class MotorRulesCommonOperationChoiceActivityDialog extends Activity {

	private Intent intent;
	private HashMap<String, String> hashMap;
	private LinearLayout llweizhang;
	private LinearLayout lldetail;
	private Button returnbtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, which is why these calls
		// come first in onCreate.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.requestWindowFeature(Window.FEATURE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommonoperationchioceresultdialog);
		
		intent = getIntent();
		// Callers must start this screen with extras; if there are none, getExtras() returns null
		// and the get call fails.
		hashMap = (HashMap<String, String>) intent.getExtras().get("value");
		// This null check guards only the logging, and the field is forwarded as it stands by both
		// handlers below.
		if(hashMap!=null){
			String idString = hashMap.get("id");
			String hpzl = hashMap.get("hpzl");
			String hphm = hashMap.get("hphm");
			String clsbdh = hashMap.get("clsbdh");
			String fdjh = hashMap.get("fdjh");
			LogMgr.showLog("idString==>"+idString);
			LogMgr.showLog("hpzl==>"+hpzl);
			LogMgr.showLog("hphm==>"+hphm);
			LogMgr.showLog("clsbdh==>"+clsbdh);
			LogMgr.showLog("fdjh==>"+fdjh);
		}
		
		llweizhang = (LinearLayout) findViewById(R.id.llweizhang);
		lldetail = (LinearLayout) findViewById(R.id.lldetail);
		returnbtn = (Button) findViewById(R.id.returnbtn);
		
		
		returnbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		llweizhang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogMgr.showLog("llweizhang onclick==>run");
				Intent intent = new Intent(MotorRulesCommonOperationChoiceActivityDialog.this,
						MotorRulesQueryActivity.class);
				Bundle bundle = new Bundle();
				// The key must be "hashmap" because MotorRulesQueryActivity looks up exactly that
				// key to prefill its vehicle fields.
				bundle.putSerializable("hashmap", hashMap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	lldetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MotorRulesCommonOperationChoiceActivityDialog.this,
						MotorInfoInquiryActivity.class);
				Bundle bundle = new Bundle();
				// This branch reuses the key "value", the same key this dialog reads its own input
				// from.
				bundle.putSerializable("value", hashMap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu,this);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		// MyUtil handles the chosen item first, and then the default menu processing still runs.
		return super.onMenuItemSelected(featureId, item);
	}

}
