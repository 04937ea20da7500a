/*
 * Lists hard-coded entries through DirverRulesCommonQueryAdapter and opens
 * DirverRulesCommonAddActivityDialog from its add button. Its public operation() and itemclick()
 * methods each start one of the two common-operation dialog screens, so code holding a reference
 * to this activity can open them.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.DirverRulesCommonQueryAdapter;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class DirverRulesCommonQueryActivity extends Activity {

	private ListView lvcommonresult;
	private Button nomaladd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dirverrulescommonqueryresult);
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		nomaladd = (Button) findViewById(R.id.nomaladd);
		// init() runs only after both views are looked up, since it sets the adapter on
		// lvcommonresult.
		init();
		nomaladd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new DirverRulesCommonAddActivityDialog with no extras.
				Intent intent = new Intent(DirverRulesCommonQueryActivity.this,
						DirverRulesCommonAddActivityDialog.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * Builds a two-entry list of fixed strings and hands it, with this activity, to a new
	 * DirverRulesCommonQueryAdapter that is then bound to lvcommonresult.
	 */
	private void init() {

		List<String> lists = new ArrayList<String>();

		lists.add("驾驶证号码1");
		lists.add("驾驶证号码2");
		

		DirverRulesCommonQueryAdapter adapter = new DirverRulesCommonQueryAdapter(
				this, lists);

		lvcommonresult.setAdapter(adapter);

	}

	/**
	 * Opens DirverRulesCommonOperationActivityDialog; itemclick() below does the same for
	 * DirverRulesCommonOperationChoiceActivityDialog.
	 */
	public void operation() {
		Intent intent = new Intent(this,
				DirverRulesCommonOperationActivityDialog.class);
		startActivity(intent);
	}

	public void itemclick() {
		Intent intent = new Intent(this,
				DirverRulesCommonOperationChoiceActivityDialog.class);
		startActivity(intent);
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
