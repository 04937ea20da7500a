/*
 * Lets the user pick a date through ShowDatePickerActivity, then queries booking slots for that
 * date. The slots and the identity fields received from the caller go to
 * ImmBusBookingTimeActivity. The picker's text returns through onActivityResult under request code
 * 8886, which fills yyrq. The button requires yyrq to be non-empty before it sends the request.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.ShowDatePickerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmBusSearchBookingTimeActivity extends FrameActivity {

	private Button nextbtn;
	private Intent intent;
	private TextView yyrq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_immbusbooking_search);


		intent = getIntent();
		// The caller's fields are read once here and captured by the callback below, which passes
		// them on unchanged.
		final String code = intent.getStringExtra("code");
		final String sqlb = intent.getStringExtra("sqlb");
		final String yhlx = intent.getStringExtra("yhlx");
		final String cjsy = intent.getStringExtra("cjsy");
		final String grsbh = intent.getStringExtra("grsbh");
		final String sfzh = intent.getStringExtra("sfzh");
		final String zwx =  intent.getStringExtra("zwx");
		final String zwm =  intent.getStringExtra("zwm");
		yyrq = (TextView) findViewById(R.id.yyrq);
		yyrq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ImmBusSearchBookingTimeActivity.this,ShowDatePickerActivity.class);
				// 8886 must match the request-code check in onActivityResult, or the picked date
				// is never shown.
				startActivityForResult(intent, 8886);
			}
		});
		
		nextbtn = (Button) findViewById(R.id.nextbtn);

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final String yyrqtxt = yyrq.getText().toString();
				if (!MyUtil.isNotNull(yyrqtxt)) {
					Toast.makeText(ImmBusSearchBookingTimeActivity.this,
							"请选择"+getResources().getString(R.string.yyrq), Toast.LENGTH_SHORT).show();
				} else {
					
					httpNet(
							ImmBusSearchBookingTimeActivity.this,
							Consts.JXT_YUYUEDATE,
							new String[][] { { "qqsj",yyrqtxt } },//选定查的时间
							new String[] { "sldw", "yyrq", "yysj" }, 
							new NetCallBack() {

							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> list) {

							Intent intent = new Intent(ImmBusSearchBookingTimeActivity.this,ImmBusBookingTimeActivity.class);
							
							// Extras are attached only when slots came back. With an empty list
							// the time screen still opens, but without value, the identity fields
							// or the picked date.
							if (list.size() > 0) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("value", list);
								intent.putExtra("code", code);
								intent.putExtra("sqlb", sqlb);
								intent.putExtra("yhlx", yhlx);
								intent.putExtra("cjsy", cjsy);
								intent.putExtra("grsbh", grsbh);
								intent.putExtra("sfzh", sfzh);
								intent.putExtra("zwx", zwx);
								intent.putExtra("zwm", zwm);
								intent.putExtra("yyrqtxt", yyrqtxt);//选定查看的时间
								intent.putExtras(bundle);
							} 
							startActivity(intent);
							// Finishing here means going back from the time screen skips this
							// search form.
							ImmBusSearchBookingTimeActivity.this.finish();
							}
						});
			
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result for this request updates yyrq; data is read only in that case, and any
		// other result keeps the previous date.
		if (requestCode == 8886 && resultCode == RESULT_OK)
		{

			String time = data.getStringExtra("value");
			yyrq.setText(time);
		}
	}
}
