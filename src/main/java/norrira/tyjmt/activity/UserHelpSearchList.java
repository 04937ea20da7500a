/*
 * Lists the search or category results handed over by the help screens. onCreate reads "type" and
 * "title2" from the extras and the rows from "searchlist", sets the two headings, and attaches the
 * adapter in init. Tapping a row with a non-empty "wap" value opens UserHelpActivity with that
 * value as "url"; otherwise a short toast says nothing is available.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.UserHelpSearchListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息查询列表展示
 */
public class UserHelpSearchList extends FrameActivity{

	private ListView listView;
	private UserHelpSearchListAdapter adapter;
	private TextView title2;
	private TextView title1;
	/**
	 * Replaced in onCreate by the list from the intent.
	 */
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>(); 
	
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.userhelp_searchlist);
		
		Bundle bundle = this.getIntent().getExtras();// 获取传递过来的信息
		String type="";
		String title="";
		// Without extras both stay empty, so no heading text is chosen and the subtitle is blank.
		if(bundle!=null){
			type=bundle.getString("type");
			title=bundle.getString("title2");
		}
		infos = (ArrayList<HashMap<String, String>>) this.getIntent().getSerializableExtra("searchlist");//获取列表信息
		title1 = (TextView) findViewById(R.id.tv_title1);
		title2 = (TextView) findViewById(R.id.tv_title2);
		// "jg", "crj" and "hz" map to the three business headings, matched ignoring case; any
		// other value leaves the layout's own text.
		if("jg".equalsIgnoreCase(type)){
			title1.setText("交管业务");
		}else if("crj".equalsIgnoreCase(type)){
			title1.setText("出入境业务");
		}else if("hz".equalsIgnoreCase(type)){
			title1.setText("户政业务");
		}
		title2.setText(title);
		init();
	}
	
	public void init(){
		listView = (ListView) findViewById(R.id.search_ListView);
		adapter = new UserHelpSearchListAdapter(infos, this);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(HashMap<String, String> hashMap){
		if (hashMap.get("wap")!=null&&!"".equalsIgnoreCase(hashMap.get("wap"))) {
			Intent i = new Intent(UserHelpSearchList.this, UserHelpActivity.class);
			i.putExtra("url", hashMap.get("wap"));
			startActivity(i);
		}else {
			Toast.makeText(UserHelpSearchList.this, "暂无可查看信息", Toast.LENGTH_SHORT).show();
		}
		
	}
}
