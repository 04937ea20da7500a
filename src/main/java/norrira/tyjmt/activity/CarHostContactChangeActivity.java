/*
 * Plain Activity showing the carhostcontactchange layout, with the options menu built and handled
 * by MyUtil.createMenu and MyUtil.createDeal.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

public class CarHostContactChangeActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		// Features are requested before super.onCreate here, still ahead of setContentView as
		// Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carhostcontactchange);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		// MyUtil handles the item first, and the default handling still runs afterwards.
		return super.onMenuItemSelected(featureId, item);
	}

}
