/*
 * Lets the user pick one of the saved addresses and hand it back to the calling screen. init loads
 * rows with the same endpoint and keys as MyAddressActivity and gives them to
 * MyAddressCheckAdapter. myAddressItemOnclick takes the tapped row and puts it under "hashmap" on
 * the intent that started this screen. It then finishes with RESULT_OK.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyAddressCheckAdapter;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

/**  查看常用地址  */
public class MyAddressCheckActivity extends FrameActivity {

	private ListView lvcommonresult;
	private Intent intent;
	ArrayList<HashMap<String, String>> list =new ArrayList<HashMap<String, String>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaddresscheck);
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		init();
		// The starting intent is kept so myAddressItemOnclick can return the chosen row on it;
		// that method depends on this having run.
		intent = getIntent();
		
	}
	private void init() {
		httpNet(this, Consts.JXT_CXSJDZ, null, new String[]{"dzid","dz","yb","mr"}, new NetCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// 将解析后的数据保存到列表中
				MyAddressCheckActivity.this.list=list;
				MyAddressCheckAdapter adapter = new MyAddressCheckAdapter(MyAddressCheckActivity.this, list);
				lvcommonresult.setAdapter(adapter);
			}
		});

	}

	/** 选中那个地址 */
	public void myAddressItemOnclick(ArrayList<HashMap<String, String>> arraylist, int position, View v) {
		// Marks the tapped view with the pressed background before the screen closes.
		v.setBackgroundResource(R.drawable.jiantushapeclick);

		Bundle bundle = new Bundle();
		// The row comes from the list passed in, not from the field, so the caller's list and
		// position must belong together.
		bundle.putSerializable("hashmap", arraylist.get(position));
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}
}
