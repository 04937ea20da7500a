/*
 * Shows the booking found by BusinessSFZYYCXActivity, using only the first returned record: the
 * time span, a status text, the hall and the business type. With no records the four text views
 * keep whatever the layout gives them. The button only closes the screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessSFZYYCXResultActivity extends FrameActivity {
	private ArrayList<HashMap<String, String>> list;
	private Intent intent;
	private Button nextbtn;
	private TextView yysj,zxyyzg,bzzx,ywlx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.houses_businesssfzyycxresult);
		
		intent = getIntent();
		list = (ArrayList<HashMap<String, String>>) intent.getExtras().getSerializable("value");
		
		
		nextbtn = (Button) findViewById(R.id.nextbtn);
		yysj = (TextView) findViewById(R.id.yysj);
		zxyyzg = (TextView) findViewById(R.id.zxyyzg);
		bzzx = (TextView) findViewById(R.id.bzzx);
		ywlx = (TextView) findViewById(R.id.ywlx);
		
		init();
		
		nextbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void init() {
		if (list.size() > 0) {
			String starttime = list.get(0).get("starttime");
			String endtime = list.get(0).get("endtime");
			// Example: a starttime S and an endtime E show as "S-E"; if a key is absent, string
			// concatenation prints null in its place.
			yysj.setText(starttime + "-"+ endtime);

			String status = list.get(0).get("status");
			// The raw status value is shown through MyUtil.getyyzkKeyVlues rather than as
			// received.
			zxyyzg.setText(MyUtil.getyyzkKeyVlues(status));

			bzzx.setText(list.get(0).get("hallname"));
			ywlx.setText(list.get(0).get("businesstypename"));
		}
	}
}
