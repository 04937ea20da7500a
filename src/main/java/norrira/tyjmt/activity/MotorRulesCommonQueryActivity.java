/*
 * Lists the user's saved vehicles and keeps that in-memory list in step with the add, edit and
 * delete screens. init() fetches the rows through FrameActivity.httpNet, and its callback builds
 * the list adapter. The add button starts MotorRulesCommonAddActivityDialog with request code 1,
 * and operation() starts the edit/delete dialog with request code 2. onActivityResult merges each
 * returned map into list, stores the "ifcar" flag and refreshes the adapter. The noEdit and
 * getType extras decide whether adding is allowed and are passed on to the adapter.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MotorRulesCommonQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆列表页面
 */
public class MotorRulesCommonQueryActivity extends FrameActivity{
   
	private String getType;
	private ListView lvcommonresult;
	/**
	 * Starts empty and is replaced wholesale by the fetch callback, so onActivityResult always
	 * edits whichever list was fetched last.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	private MotorRulesCommonQueryAdapter adapter;
	/**
	 * When true the screen is read-only: the add button is hidden and the adapter receives the
	 * flag.
	 */
	private boolean noEdit;//权限
	private Button nomaladd;
	private TextView tvtitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.requestWindowFeature(Window.FEATURE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommonqueryresult);
		
		// noEdit defaults to false when the extra is absent; MotorRulesQueryActivity passes true.
		// The custom title is set only in the editable case, so read-only mode keeps the layout's
		// own title.
		noEdit = getIntent().getBooleanExtra("noEdit", false);
		getType = getIntent().getStringExtra("getType");
		
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		nomaladd = (Button) findViewById(R.id.nomaladd);
		tvtitle = (TextView) findViewById(R.id.tvtitle);
		
		if(noEdit){
			nomaladd.setVisibility(View.GONE);
		}else{
			tvtitle.setText("我的车辆列表");
		}
		
		// adapter is assigned only inside the fetch callback, so code that touches adapter assumes
		// the request has already completed.
		init();
		
		
		//添加车辆
		nomaladd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MotorRulesCommonQueryActivity.this, MaiDianConsts.tjcl_jmt);
				
				Intent intent = new Intent(MotorRulesCommonQueryActivity.this,
						MotorRulesCommonAddActivityDialog.class);
				// Request code 1 routes the result to the add branch of onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.grzycl_jmt);
	}
		
	@Override
	protected void onPause() {	
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.grzycl_jmt);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LogMgr.showLog("motor onactivityResult");
		LogMgr.showLog("requestCode=>"+requestCode);
		LogMgr.showLog("resultCode=>"+resultCode);
		LogMgr.showLog("data=="+data);
		
		// A result without a data intent is ignored entirely, even when it reports RESULT_OK.
		if(data!=null){
			if(requestCode==1){//添加车辆
				if(resultCode == RESULT_OK){
					HashMap<String, String> hash = (HashMap<String, String>) data.getExtras().get("hashmap");
					list.add(hash);
					// The stored "ifcar" flag becomes "Y" after any successful add, and it is
					// reset to "N" below once deletes empty the list.
					MyUtil.saveData(MotorRulesCommonQueryActivity.this, new String[][]{{"ifcar","Y"}},Consts.xmlname);
					adapter.list = list;
					adapter.notifyDataSetChanged();
						
				}
			
			}else if(requestCode==2){//编辑或删除车辆
				if(resultCode == RESULT_OK){
					LogMgr.showLog("edit data");
					Bundle bundle = data.getExtras();
					HashMap<String, String> hashMap = (HashMap<String, String>) bundle.get("hashmap");
					LogMgr.showLog("hashMap.get(id)==>"+hashMap.get("id"));
					String typeString = bundle.getString("operation");
					// The operation extra selects the branch: "d" deletes and "e" edits. Any other
					// value leaves the list unchanged.
					if(typeString!=null&&"d".equals(typeString)){
						// Entries are matched by comparing their "id" string with the id of the
						// returned map.
						for(int i = 0;i<list.size();i++){
							LogMgr.showLog("list.get(id)==>"+list.get(i).get("id"));
							if(list.get(i).get("id").equals(hashMap.get("id"))){
								list.remove(i);
							}
						}
						
						if(list.size()==0){//车辆列表全部删掉，清除状态
							MyUtil.saveData(MotorRulesCommonQueryActivity.this, new String[][]{{"ifcar","N"}},Consts.xmlname);
						}
						
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
					// An edit removes the old entry and appends the returned map, so the edited
					// vehicle moves to the end. Example: with [A,B,C], editing A gives [B,C,A'].
					if(typeString!=null&&"e".equals(typeString)){
						for(int i = 0;i<list.size();i++){
							if(list.get(i).get("id").equals(hashMap.get("id"))){
								
								list.remove(i);
								list.add(hashMap);
							}
						}
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
						
				}
				
				
			}
		}
		
		
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}




	/**
	 * Requests Consts.JXT_PRI_CHECKCAR with no parameters and asks for the id, hpzl, hphm, clsbdh
	 * and fdjh columns of each row. successGoTo keeps the rows in the field that later results
	 * modify. runOverGoTo builds the adapter from the list it is handed, together with noEdit and
	 * getType.
	 */
	private void init() {
		httpNet(MotorRulesCommonQueryActivity.this, Consts.JXT_PRI_CHECKCAR,null
				, new String[]{"id","hpzl","hphm","clsbdh","fdjh"}, new NetCallBack(){
					
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						MotorRulesCommonQueryActivity.this.list = list;
						
						
					}
					
					@Override
					public void runOverGoTo(ArrayList<HashMap<String, String>> list) {
						adapter = new MotorRulesCommonQueryAdapter(MotorRulesCommonQueryActivity.this, list, noEdit, getType);
						lvcommonresult.setAdapter(adapter);
						super.runOverGoTo(list);
					}
				});
		
	}
	
	/**
	 * Public so that callers outside this class can use it. It sends the vehicle map under
	 * "value", and request code 2 sends the edited or deleted map back into the second branch of
	 * onActivityResult.
	 */
	public void operation(HashMap<String, String> hash) {
		UBTracker.onEvent(MotorRulesCommonQueryActivity.this, MaiDianConsts.xgcl_jmt);
		
		Intent intent = new Intent(MotorRulesCommonQueryActivity.this,
				MotorRulesCommonOperationActivityDialog.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", hash);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Opens the choice dialog without waiting for a result; that dialog reads the map from the
	 * same "value" key.
	 */
	public void itemclick(HashMap<String, String> hash) {
		Intent intent = new Intent(MotorRulesCommonQueryActivity.this,
				MotorRulesCommonOperationChoiceActivityDialog.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", hash);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	


}
