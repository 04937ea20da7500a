/*
 * Lists two booking choices taken from string resources. A tap opens ImmBusBookingXieYiActivity
 * with tag "gzr" for the first row or "fgzr" for the second. onResume and onPause start and end a
 * timed tracking event under the same key.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ImmBusinessHandleAdapter;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusinessBookingActivity extends FrameActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusinessbooking);
		lv = (ListView) findViewById(R.id.lv);
		// Each row map carries only a "title" entry. Rows appear in insertion order, which is the
		// order the click handler's position checks rely on.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hash1 = new HashMap<String, String>();
		hash1.put("title", getResources().getString(R.string.gzshjjm));
		list.add(hash1);
		HashMap<String, String> hash2 = new HashMap<String, String>();
		hash2.put("title", getResources().getString(R.string.fgzshjjm));
		list.add(hash2);
		ImmBusinessHandleAdapter adapter = new ImmBusinessHandleAdapter(list,
				this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int selected = position;
				// Position 0 is the gzshjjm row and 1 the fgzshjjm row; reordering the list
				// without changing these branches would send the wrong tag.
				if (selected == 0) {
					Intent intent = new Intent(ImmBusinessBookingActivity.this,
							ImmBusBookingXieYiActivity.class);
					intent.putExtra("tag", "gzr");
					startActivity(intent);
				} else if (selected == 1) {
					Intent intent = new Intent(ImmBusinessBookingActivity.this,
							ImmBusBookingXieYiActivity.class);
					intent.putExtra("tag", "fgzr");
					startActivity(intent);
				}
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause under the same key, so the tracked span covers the
		// time this screen is in the foreground.
		UBTracker.onEventStart(this,MaiDianConsts.ywyy_jmt);
	}


	@Override
	protected void onPause() {
		super.onPause();
		 UBTracker.onEventEnd(this,MaiDianConsts.ywyy_jmt);
	}
}
