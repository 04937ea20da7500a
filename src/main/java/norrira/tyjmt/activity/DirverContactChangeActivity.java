/*
 * Displays the drivercontactchange layout and has no logic of its own beyond the options menu
 * shared through MyUtil.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

public class DirverContactChangeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Features are requested even before super.onCreate; the only requirement is that they
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivercontactchange);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu,this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item,DirverContactChangeActivity.this);
		return super.onMenuItemSelected(featureId, item);
	}
}
