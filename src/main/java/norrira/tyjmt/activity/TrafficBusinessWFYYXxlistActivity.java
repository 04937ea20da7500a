/*
 * Lists appointment-related records and opens the date-selection screen for the tapped one.
 * initView builds the adapter over listAdapter first, and initData then fills that list either
 * straight from the "value" rows passed in, when cmctype is "1", or from a server query built from
 * the incoming extras. On a tap with cmctype "1", the screen first fetches brigadeno and tsyy for
 * the row's pzbh and forwards them under "value". Otherwise it adds the row's pzbh to the incoming
 * Bundle and starts TrafficBusinessWFYYCxrqActivity at once.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.WfyyQueryAdapter;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficBusinessWFYYXxlistActivity extends FrameActivity {

    private ListView lvcommonresult;
    private WfyyQueryAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged picks up the new rows.
     */
    private ArrayList<HashMap<String, String>> listAdapter;
    private ArrayList<HashMap<String, String>> lists;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	requestWindowFeature(Window.FEATURE_PROGRESS);
	setContentView(R.layout.scspyuyue);
	initView();
	initData();
	initListener();
    }

    private void initListener() {
	lvcommonresult.setOnItemClickListener(new OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(TrafficBusinessWFYYXxlistActivity.this, TrafficBusinessWFYYCxrqActivity.class);
		HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
		if ("1".equals(bundle.getString("cmctype"))) {
		    httpNetResultDialog(TrafficBusinessWFYYXxlistActivity.this, Consts.JXT_TRFFIC_WFYYQZCS, new String[][] { { "qzcspzbh", map.get("pzbh") } },
			    new String[] { "brigadeno", "tsyy" }, new NetCallBack() {

				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> value) {
				    bundle.putSerializable("value", value);
				    // The next screen reads tsyy from row 0 of "value"; this also stores row 0's
				    // tsyy under its own key.
				    bundle.putString("tsyy", value.get(0).get("tsyy"));
				    bundle.putString("qzcspzbh", map.get("pzbh"));
				    intent.putExtras(bundle);
				    startActivity(intent);
				}
			    });
		} else {
		    // The same Bundle is changed on every tap, so qzcspzbh holds the pzbh of the most
		    // recently tapped row.
		    bundle.putString("qzcspzbh", map.get("pzbh"));
		    intent.putExtras(bundle);
		    startActivity(intent);
		}
	    }
	});
    }

    @SuppressWarnings("unchecked")
    private void initData() {
	bundle = getIntent().getExtras();
	lists = (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
	if ("1".equals(bundle.getString("cmctype"))) {
	    listAdapter.clear();
	    listAdapter.addAll(lists);
	    adapter.notifyDataSetChanged();
	} else {
	    try {
		httpNetResultDialog(this, Consts.JXT_TRFFIC_WFYYHQ, new String[][] { { "cmctype", bundle.getString("cmctype") }, { "qzcspzbh", bundle.getString("qzcspzbh") },
			{ "driver", bundle.getString("jszh") }, { "ywlx", bundle.getString("ywlxxh") }, { "dabh", bundle.getString("jszdabh") } },
			new String[] { "wfsj", "cjbj", "wfdz", "pzbh", "fxjgmc" }, new NetCallBack() {

			    @Override
			    public void successGoTo(ArrayList<HashMap<String, String>> value) {
				listAdapter.clear();
				listAdapter.addAll(value);
				adapter.notifyDataSetChanged();
			    }
			});
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

    }

    public static Handler handler;

    private void initView() {
	lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
	listAdapter = new ArrayList<HashMap<String, String>>();
	adapter = new WfyyQueryAdapter(this, listAdapter);
	lvcommonresult.setAdapter(adapter);
    }
}
