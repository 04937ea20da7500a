/*
 * Shows two hard-coded violation rows under a header that echoes the "value" string extra.
 * onCreate reads the extra into title and builds the header, then init() uses title in each row's
 * text; every row tap opens MotorRulesQueryActivityResultDialog.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirverRulesQueryActivityResult extends Activity {

	private ListView lvshowresult;
	private Intent intent;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dirverrulesqueryresult);
		intent = getIntent();
		// A missing extra gives null, which is replaced by "" so the concatenations below never
		// print "null"; DirverRulesQueryActivity, for example, starts this screen without the
		// extra.
		title = intent.getStringExtra("value");
		if (title == null) {
			title = "";
		}
		lvshowresult = (ListView) findViewById(R.id.lvshowresult);
		View view = LayoutInflater.from(this).inflate(
				R.layout.motorrulesqueryresulthead, null);
		TextView tView = (TextView) view.findViewById(R.id.tvtitile);
		tView.setTextSize(16);
		tView.setText(Html.fromHtml("车牌号<span color='red'>" + title + "</span>"
				+ "的违法记录："));
		// The header is added before init() sets the adapter; older ListView versions throw if a
		// header is added after an adapter.
		lvshowresult.addHeaderView(view);
		init();
		lvshowresult.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DirverRulesQueryActivityResult.this,
						MotorRulesQueryActivityResultDialog.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Each row is a map with one "title" key that SimpleAdapter puts into R.id.tvtitile of the
	 * item layout; with title "A1" the first row shows "A1在中山大道不按规则停车".
	 */
	private void init() {
		List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title + "在中山大道不按规则停车");

		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("title", title + "在内环路闯红灯");

		lists.add(map);
		lists.add(map1);

		lvshowresult.setAdapter(new SimpleAdapter(this, lists,
				R.layout.motorrulesqueryresultitem, new String[] { "title" },
				new int[] { R.id.tvtitile }));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}

}
