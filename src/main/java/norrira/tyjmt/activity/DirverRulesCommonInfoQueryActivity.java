/*
 * Lists the records of one book type fetched from the server and returns the chosen one to the
 * caller. onCreate reads getType from the launching Intent, and init sends it as booktype to
 * JMT_PRI_CHECKBOOK with the field names to read. On success the rows feed a
 * DriverRulesCommonInfoQueryAdapter, and itemclick sends the picked row back as the activity
 * result.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.DriverRulesCommonInfoQueryAdapter;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

public class DirverRulesCommonInfoQueryActivity extends FrameActivity{
	private DriverRulesCommonInfoQueryAdapter adapter;
	private ListView lvcommonresult;
	
	/**
	 * Kept from getIntent so that itemclick can reuse the same Intent as the result.
	 */
	private Intent intent;
	
	private String getType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dirverrulescommoninfoqueryresult);
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		intent=getIntent();
		if(intent!=null){
			getType=intent.getStringExtra("getType");
		}
		init();
	}
	
	private void init(){
			httpNet(DirverRulesCommonInfoQueryActivity.this, Consts.JMT_PRI_CHECKBOOK,
					new String[][] {{"booktype", getType}},
					new String[] { "id", "booktype", "bookno1", "bookno2" },
					new NetCallBack() {
						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> datas) {
							adapter = new DriverRulesCommonInfoQueryAdapter(DirverRulesCommonInfoQueryActivity.this,datas);
							lvcommonresult.setAdapter(adapter);
						}
						@Override
						public void runOverGoTo(ArrayList<HashMap<String, String>> datas) {
							super.runOverGoTo(datas);
						}
					});	
	}

	public void itemclick(HashMap<String, String> hash){
		// The result reuses the launching Intent, so getType travels back with the new extras. For
		// example, a row with bookno1 A and bookno2 B returns idcard A and file B; -1 is the value
		// of RESULT_OK.
		intent.putExtra("idcard",hash.get("bookno1"));
		intent.putExtra("file",hash.get("bookno2"));
		setResult(-1, intent);
		finish();
	}
}
