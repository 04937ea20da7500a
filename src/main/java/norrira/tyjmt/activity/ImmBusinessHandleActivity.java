/*
 * Entry menu for the four Hong Kong/Macau endorsement types, built from string resources in the
 * order gr, td, sw, fq. Tapping a row opens ImmBusinessHandleXieYiActivity with tag gagr, gatd,
 * gasw or gafq. These are the same four values that ImmBusinessHandleXieYiActivity and
 * ImmBusinessBanLiSuccessActivity branch on. onResume and onPause bracket a timed tracking event.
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

public class ImmBusinessHandleActivity extends FrameActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_handle);
		lv = (ListView) findViewById(R.id.lv);
		// Insertion order fixes row positions: 0 gr, 1 td, 2 sw, 3 fq. The click handler maps
		// positions to tags using this order.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hash1 = new HashMap<String, String>();
		hash1.put("title", getResources().getString(R.string.gr));
		list.add(hash1);
		HashMap<String, String> hash2 = new HashMap<String, String>();
		hash2.put("title", getResources().getString(R.string.td));
		list.add(hash2);
		HashMap<String, String> hash3 = new HashMap<String, String>();
		hash3.put("title", getResources().getString(R.string.sw));
		list.add(hash3);
		HashMap<String, String> hash4 = new HashMap<String, String>();
		hash4.put("title", getResources().getString(R.string.fq));
		list.add(hash4);
		ImmBusinessHandleAdapter adapter = new ImmBusinessHandleAdapter(list,
				this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the gr (individual travel) row, sent as "gagr". Each branch only
				// differs in the tag string, so the list order and this mapping must change
				// together.
				if (position == 0) {
					Intent intent = new Intent(ImmBusinessHandleActivity.this,
							ImmBusinessHandleXieYiActivity.class);
					intent.putExtra("tag", "gagr");
					startActivity(intent);

				} else if (position == 1) { // 港澳团队游
					Intent intent = new Intent(ImmBusinessHandleActivity.this,
							ImmBusinessHandleXieYiActivity.class);
					intent.putExtra("tag", "gatd");
					startActivity(intent);

				} else if (position == 2) { // 港澳商务签注
					Intent intent = new Intent(ImmBusinessHandleActivity.this,
							ImmBusinessHandleXieYiActivity.class);
					intent.putExtra("tag", "gasw");
					startActivity(intent);

				} else if (position == 3) { // 港澳夫妻探亲
					Intent intent = new Intent(ImmBusinessHandleActivity.this,
							ImmBusinessHandleXieYiActivity.class);
					intent.putExtra("tag", "gafq");
					startActivity(intent);

				}		
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here and ended in onPause with the same key, so the event measures time spent on
		// this menu.
		UBTracker.onEventStart(this,MaiDianConsts.crjywbl_jmt);
	}


	@Override
	protected void onPause() {
		super.onPause();
		 UBTracker.onEventEnd(this,MaiDianConsts.crjywbl_jmt);
	}
}
