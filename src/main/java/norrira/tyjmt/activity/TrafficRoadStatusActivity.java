/*
 * Hosts two activities in the tabs of an animated tab host and switches between them with two
 * buttons. paibtn selects the tab tagged TAB_INFO, which runs TrafficRoadStatusZhuaPaiActivity,
 * and infobtn selects the TAB_QUERY tab, which runs TrafficRoadStatusInfoActivity. The options
 * menu is built and handled by MyUtil.
 */
package norrira.tyjmt.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.AnimationTabHost;

public class TrafficRoadStatusActivity extends TabActivity {
	public static final String TAB_INFO = "trafficInformation";
	public static final String TAB_QUERY = "businessQuery";
	private AnimationTabHost tabHost; 
	private Button paibtn, infobtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Features are requested before super.onCreate and setContentView, since they cannot be
		// added once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficroadstatus);
		
		infobtn = (Button) this.findViewById(R.id.infobtn);
		paibtn = (Button) this.findViewById(R.id.paibtn);
		
		// TabActivity needs a TabHost with the android tabhost id in the layout; it is cast to
		// AnimationTabHost so its open animation can be turned on.
		tabHost = (AnimationTabHost)findViewById(android.R.id.tabhost);
		tabHost.setOpenAnimation(true);
		// Each tag also serves as its tab's indicator label, and the buttons select tabs by these
		// tags, so changing a constant changes both.
		tabHost.addTab(tabHost.newTabSpec(TAB_INFO).setIndicator(TAB_INFO)
				.setContent(new Intent(this, TrafficRoadStatusZhuaPaiActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_QUERY).setIndicator(TAB_QUERY)
				.setContent(new Intent(this, TrafficRoadStatusInfoActivity.class)));
		
		
		paibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tabHost.setCurrentTabByTag(TAB_INFO);
			}

		});
		
		infobtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tabHost.setCurrentTabByTag(TAB_QUERY);

			}

		});
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu,this);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item,this);
		// After MyUtil handles the item, the superclass still processes it, and the superclass
		// result is returned.
		return super.onMenuItemSelected(featureId, item);
	}
}
