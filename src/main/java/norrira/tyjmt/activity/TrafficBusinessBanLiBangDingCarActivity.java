/*
 * Lists the vehicles passed in the Intent extras under "value" and lets the user choose one for a
 * business application. A tapped row's map is checked by vali for a plate number ("hphm") and then
 * a vehicle identification code ("clsbdh"). When both are present, the map and the incoming tag go
 * to TrafficBusinessBanLiJDCActivity and this screen finishes. Otherwise a dialog offers to open
 * MotorRulesCommonQueryActivity so the missing data can be completed.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessBanLiBangdingcarAdapter;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 办理业务绑定车辆提示页面
 * */
public class TrafficBusinessBanLiBangDingCarActivity extends FrameActivity {
	private ListView lvcommonresult;
	private TextView tvtitle;
	private TrafficBusinessBanLiBangdingcarAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficbusinexxbanlibangdingcar);
		
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);

		tvtitle = (TextView) findViewById(R.id.tvtitle);
		
		
		
		
		final String tag=getIntent().getStringExtra("tag");
		
		@SuppressWarnings("unchecked")
		final ArrayList<HashMap<String, String>> list=(ArrayList<HashMap<String, String>>)getIntent().getExtras().getSerializable("value");
		MyUtil.jdcinit(tag,tvtitle);
		adapter = new TrafficBusinessBanLiBangdingcarAdapter(this,list);
		lvcommonresult.setAdapter(adapter);

		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// vali shows its own dialog when it fails, so a false result needs no further
				// handling here.
				if (vali(list.get(position)))  
				{ 
					
					Intent intent = new Intent(TrafficBusinessBanLiBangDingCarActivity.this,
							TrafficBusinessBanLiJDCActivity.class);

					Bundle bundle =new Bundle();
					
					// The whole row map is forwarded under the same "value" key, together with the
					// tag, and finish drops this chooser from the back stack.
					bundle.putSerializable("value", list.get(position));
					intent.putExtra("tag", tag);
					intent.putExtras(bundle);   
					startActivity(intent);
					finish();
				}
				
			}
		});
	}

	
	/**
	 * Returns true only when both "hphm" and "clsbdh" pass MyUtil.isNotNull; the plate is checked
	 * first, so a row missing both gets the plate message. On failure it shows one dialog and
	 * returns false.
	 */
	private boolean vali(HashMap<String, String> hash) {
		boolean b = false;
		if(!MyUtil.isNotNull(hash.get("hphm")))//未录入号牌号码(机动车信息)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("温馨提示");
			builder.setMessage("请绑定机动车信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The confirm button opens MotorRulesCommonQueryActivity but does not
							// finish this screen, so Back returns to the vehicle list.
							Intent i = new Intent(TrafficBusinessBanLiBangDingCarActivity.this,
									MotorRulesCommonQueryActivity.class);
							startActivity(i);
							dialog.dismiss();
						}

					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}else if (!MyUtil.isNotNull(hash.get("clsbdh"))){//未录入号车辆识别代号（车架号）
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("温馨提示");
			// This message names the plate, which is known to be present because the first branch
			// was not taken.
			builder.setMessage("号牌为"+hash.get("hphm")+"的机动车信息缺失，请到我的车辆中完善机动车信息");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent i = new Intent(TrafficBusinessBanLiBangDingCarActivity.this,
									MotorRulesCommonQueryActivity.class);
							startActivity(i);
							dialog.dismiss();
						}

					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}else{
			b=true;//都填了
		}
		return b;
	}
}
