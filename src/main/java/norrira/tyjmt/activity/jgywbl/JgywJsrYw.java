/*
 * Lists nine driver licence services and, on a tap, checks two stored flags before opening the
 * agreement screen for the chosen service. onAttach saves the host Activity, the context for the
 * adapter, dialogs and Intents. onCreateView inflates the layout, then binds menu_list, fills it
 * and registers this fragment as the item listener. A tap needs the "shiming" flag to be "Y", or a
 * notice offers login or a real-name account. It also needs the "ifcar" flag to be "Y", or a
 * prompt points to the vehicle screen; after both pass, jszSelect sends the row's "tag" extra.
 */
package norrira.tyjmt.activity.jgywbl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.HuoQUShiMingActivity;
import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MotorRulesCommonQueryActivity;
import norrira.tyjmt.activity.TrafficBusinessBanLiXieYiActivity;
import norrira.tyjmt.adapter.TrafficBusinessBanLiListView;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;

/***
 *   驾驶人 的 业务办理界面
 */
public class JgywJsrYw extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Saved host; also the screen that is finished when the user goes to get a real-name account.
	 */
	private Activity activity;
	private ListView menu_list;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returned unattached (attachToRoot false), because the fragment system adds it to
		// container.
		View view = inflater.inflate(R.layout.jgywywbl, container,false);
		// Must run before initData and initListener, which both use menu_list.
		initView(view);
		initData();
		initListener();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initData() {
		// Entry order is the position order that jszSelect reads, so the two must change together;
		// for example "驾驶证期满换证" is index 2, which sends tag "jszdq".
		ArrayList<String> list=new ArrayList<String>();
		list.add("驾驶证转入换证");
		list.add("补领驾驶证");
		list.add("驾驶证期满换证");
		list.add("达到规定年龄换证");
		list.add("自愿降低准驾车型换证");
		list.add("驾驶证信息变更换证");
		list.add("驾驶证损毁换证");
		list.add("提交身体条件证明");
		list.add("变更驾驶人联系方式");
		menu_list.setAdapter(new TrafficBusinessBanLiListView(list,activity,"jsr"));
		
		
	}
	
	

private void initView(View view)
{
	menu_list = (ListView) view.findViewById(R.id.menu_list);

}

	private void initListener() {
		menu_list.setOnItemClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//先进行判断，看是否是实名，是不是发送码用户
		String shiming = MyUtil.getDate(activity, "shiming", Consts.xmlname);
		// A null flag fails this check just like any value other than exactly "Y", and the notice
		// dialog shows in place of the service.
		if(!"Y".equals(shiming)){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("用户使用须知");
			builder.setMessage(this.getResources().getString(
					R.string.fsm));
			builder.setPositiveButton("实名帐号登录",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent intent = new Intent(activity,
									LoginActivity.class);
							// The dialog closes by itself after this button's listener runs, as
							// standard AlertDialog buttons do.
							intent.putExtra("counttype", "fsm");
							startActivity(intent);


						}
					});

			builder.setNegativeButton("获得实名帐号", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(activity,HuoQUShiMingActivity.class);
					startActivity(intent);
					// Finishing the host after starting the next screen removes it from the back
					// stack.
					activity.finish();

				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

		}else{
			
			//看是不是绑定了车辆
			String ifcar = MyUtil.getDate(activity, "ifcar", Consts.xmlname);
			// Even for these driver services, a tap goes on only when the vehicle flag is exactly
			// "Y".
			if(!"Y".equals(ifcar)){
				showWindowwbd(this.getResources().getString(
						R.string.wbd));
				
			}else{
				// Runs only after both flags have matched "Y".
				jszSelect(position);
			}
			
		}	
		
		
	}
	/***
	 *未绑定车辆弹出框
	 */
	private void showWindowwbd(CharSequence hint) {
		
		// OK opens MotorRulesCommonQueryActivity and closes the prompt; Cancel just closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("温馨提示");
		builder.setMessage("您的帐号未绑定车辆信息，请到我的车辆中添加车辆信息");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						Intent intent = new Intent(activity,
								MotorRulesCommonQueryActivity.class);
						startActivity(intent);
						dialog.dismiss();

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	
		
	};
	
	/**
	 * Every branch opens the same agreement activity with its own "tag"; for example position 7
	 * sends "tjjsrstjtzm". Positions outside 0 to 8 match nothing, so the tap does nothing.
	 */
	private void jszSelect(int position){
		if(position==0){
			//zr 驾驶证转入
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszzr");
			startActivity(intent);
		}// 补领驾驶证
		else if (position==1) {
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszbl");
			startActivity(intent);
		}
		else if(position==2){
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszdq");
			startActivity(intent);//期满
		}
		else if(position==3)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jsznl");
			startActivity(intent);//年龄
		}
		else if(position==4)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszjd");//降低准驾车型
			startActivity(intent);
		}
		else if(position==5)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszbg");//信息变更
			startActivity(intent);
		}
		else if(position==6)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "jszsh");//损坏
			startActivity(intent);
		}
		else if(position==7)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "tjjsrstjtzm");//提交身体条件证明
			startActivity(intent);
		}
		else if(position==8)
		{
			Intent intent = new Intent(activity,TrafficBusinessBanLiXieYiActivity.class);
			intent.putExtra("tag", "bgjsrlxfs");//变更驾驶人联系方式
			startActivity(intent);
		}
	}
	
}
