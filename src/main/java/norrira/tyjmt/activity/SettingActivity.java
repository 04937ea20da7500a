/*
 * Settings menu: a list of four entries, where tapping a row opens the activity that matches the
 * row's index. The options menu is built and handled by shared MyUtil helpers.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.MoreFeaturesAdapter;
import norrira.tyjmt.util.MyUtil;

//设置主界面
public class SettingActivity extends Activity {

	ListView listview;
	/**
	 * The order here must match the cases in startActivityByPosition, for example row 2 opens
	 * password change.
	 */
	String[] items = {"推送设置","登录设置","密码修改","背景设置"};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.setting);
		listview = (ListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivityByPosition(position);
			}
		});
		init();
	}
	
	private void init(){
		MoreFeaturesAdapter adapter = new MoreFeaturesAdapter(this,listview,items);
		listview.setAdapter(adapter);
	}
	
	/**
	 * 根据下标跳转对应的界面
	 * @param position
	 */
	private void startActivityByPosition(int position){
		// status stays 0 for any index outside 0 to 3, so an Intent with no target class is never
		// started.
		int status=0;
		Intent intent = new Intent();
		switch(position){
		case 0://推送设置
			intent.setClass(this, PushSettingActivity.class);
			status++;
			break;
		case 1://登录设置
			intent.setClass(this, LoginSettingActivity.class);
			status++;
			break;
		case 2://密码修改
			intent.setClass(this, ModifyPasswordActivity.class);
			status++;
			break;
		case 3://背景设置
		    intent.setClass(this, SettingbackgroundActivity.class);
		    status++;
			break;
		}
		if (status > 0) {
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, SettingActivity.this);
		return true;
	}
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	// MyUtil handles the item, and the default handling still runs through super.
    	MyUtil.createDeal(item, SettingActivity.this);
    	return super.onMenuItemSelected(featureId, item);
    }
}
