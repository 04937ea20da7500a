/*
 * Entry screen with two buttons: nextbtn opens DirverRulesQueryActivityResult and dirvernormal
 * opens DirverRulesCommonQueryActivity, neither passing any extras.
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

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

public class DirverRulesQueryActivity extends Activity {

	private Button nextbtn;

	private Button dirvernormal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Features are requested before super.onCreate and setContentView; requesting them after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driverrulesquery);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		dirvernormal = (Button) findViewById(R.id.dirvernormal);
		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No "value" extra is put on this intent, so DirverRulesQueryActivityResult falls
				// back to an empty title.
				Intent intent = new Intent(DirverRulesQueryActivity.this,
						DirverRulesQueryActivityResult.class);
				startActivity(intent);
			}
		});
		dirvernormal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DirverRulesQueryActivity.this,
						DirverRulesCommonQueryActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	/**
	 * Forwards the selection to MyUtil.createDeal, then returns what the base Activity reports.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}

}
