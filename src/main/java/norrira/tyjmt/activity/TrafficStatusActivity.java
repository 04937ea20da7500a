/*
 * Shows the two latest traffic-status entries fetched from the server and links to related
 * screens. onCreate binds the views and calls init, which shows a cancelable progress dialog and
 * starts a thread that requests the entries. That thread stores the list in infos and an outcome
 * code in Result, then dismisses the dialog. The dismiss listener reads those two fields to fill
 * the title and time rows or show an error toast, so the thread must set both before dismissing.
 * Tapping a row forwards that entry's fields to the detail screen, and onDestroy clears the
 * picture cache directory.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 路况播报
 */
public class TrafficStatusActivity extends Activity {
	private TextView time1,time2,title1,title2;
	private LinearLayout ll1,ll2,mapbtn;
	private Button trabtn,imbtn,libtn,policbtn,tranewbtn,tratalkbtn;
	/**
	 * Entries parsed from the response, each a map with the keys type, title, time, content and
	 * imgpath; written by the request thread and read by the click and dismiss listeners.
	 */
	private ArrayList<HashMap<String, String>> infos;
	
	private ProgressDialog dialog;
	/**
	 * Outcome code set by the request thread: -1 while pending, 0 on success, -2 when the server
	 * reports failure with error code 0, the parsed error code for other failures, and -106 on any
	 * exception.
	 */
	private Integer Result;
	/**
	 * Server message, passed with Result to MyUtil.getMsgFromKey to build the error toast.
	 */
	private String  msg;
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, because the
		// window rejects them once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficstatus);
		mapbtn = (LinearLayout) findViewById(R.id.mapbtn);
		title1 = (TextView) findViewById(R.id.title1);
		title2 = (TextView) findViewById(R.id.title2);
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		trabtn = (Button) findViewById(R.id.trabtn);
		imbtn = (Button) findViewById(R.id.imbtn);
		libtn = (Button) findViewById(R.id.libtn);
		policbtn = (Button) findViewById(R.id.policbtn);
		tranewbtn = (Button) findViewById(R.id.tranewbtn);
		tratalkbtn = (Button) findViewById(R.id.tratalkbtn);
		// init runs before the listeners below are set; this works because the rows read infos
		// only when tapped.
		init();
		// 临时图片缓存目录，退出时删除
		if(MyUtil.checkSdCard()){
			file = new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		}else{
			file = null;
		}
		trabtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficStatusActivity.this,
						NewsJiaoGuanActivity.class);
				// The three news buttons open the same screen and differ only in the value extra:
				// 1, 2 or 3.
				intent.putExtra("value", "1");
				startActivity(intent);
			}
		});
		imbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficStatusActivity.this,
						NewsJiaoGuanActivity.class);
				intent.putExtra("value", "2");
				startActivity(intent);
			}
		});
		libtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficStatusActivity.this,
						NewsJiaoGuanActivity.class);
				intent.putExtra("value", "3");
				startActivity(intent);
			}
		});

		tranewbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficStatusActivity.this,
						TrafficAnnouActivity.class);
				startActivity(intent);
			}
		});
		//实现微博按钮
		policbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TrafficStatusActivity.this,
						MaiDianConsts.gaxwwb_jmt);
				Intent intent = new Intent(TrafficStatusActivity.this,
						TrafficTalkActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			}
		});
		tratalkbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TrafficStatusActivity.this,
						MaiDianConsts.gaxwbl_jmt);
				// Shares a fixed plain-text message through the system chooser, titled with this
				// activity's title.
				Intent returnIt = new Intent(Intent.ACTION_SEND);
				returnIt.putExtra("address", "");
				returnIt.setType("text/plain");
				returnIt.putExtra(Intent.EXTRA_SUBJECT, "分享");
				returnIt.putExtra(
						Intent.EXTRA_TEXT,
						"#警民通-交通路况#@广州交警 @广州公安@广州出入境@广州户政");
				startActivity(Intent.createChooser(returnIt, getTitle()));
			}
		});
		mapbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficStatusActivity.this,
						TrafficAnnouMainActivity.class);
				intent.putExtra("position", "2");
				startActivity(intent);
				overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
			}
		});

		// One intent is shared by both rows; each tap overwrites the same four extras, so no
		// values carry over from the other row.
		final Intent intent = new Intent(TrafficStatusActivity.this,
				TrafficStatusInfoDetailActivity.class);
		ll1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row does nothing until the request has filled infos with at least one entry.
				if (infos != null && !infos.isEmpty() && infos.get(0) != null) {
					intent.putExtra("title", infos.get(0).get("title"));
					intent.putExtra("time", infos.get(0).get("time"));
					intent.putExtra("content", infos.get(0).get("content"));
					intent.putExtra("imgpath", infos.get(0).get("imgpath"));
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
				}
			}
		});
		ll2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second row needs at least two entries.
				if (infos != null && infos.size() >= 2) {
					intent.putExtra("title", infos.get(1).get("title"));
					intent.putExtra("time", infos.get(1).get("time"));
					intent.putExtra("content", infos.get(1).get("content"));
					intent.putExtra("imgpath", infos.get(1).get("imgpath"));
					startActivity(intent);
					overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
				}
			}
		});
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//进入功能主界面时开始统计
		UBTracker.onEventStart(this, MaiDianConsts.gaxw_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//离开功能主界面时结束统计
		UBTracker.onEventEnd(this, MaiDianConsts.gaxw_jmt);
	}
	
	/**
	 * Keeps only the text before the first space, so "abc def" gives "abc"; null and empty strings
	 * are returned unchanged.
	 */
	private String tran(String s){
		if(s!=null && !"".equals(s)){
			return s.substring(0, s.indexOf(" "));
		}
		return s;
	}
	private String strDo(String s){
		//超过22个字符时截断并加省略号
		if(s!=null && !"".equals(s) && s.length()>22){
			// A 30-character title becomes its first 21 characters plus "...", 24 characters in
			// all; titles of up to 22 characters are kept as they are.
			return s.substring(0, 21)+"...";
		}
		return s;
	}
	private void init() {
		Result = -1;
		// The dialog doubles as the signal that the request has finished: the background thread
		// dismisses it, and the dismiss listener then updates the screen.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		// Back cancels the dialog; a cancel before the thread finishes dismisses it with Result
		// still -1, so the listener does nothing.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Result 0 fills the rows from infos, and -1 means no outcome yet; every other
				// code, including -2 and -106, shows a toast.
				switch (Result) {
				case -1:
					break;
				case 0:
					if (infos != null &&infos.get(0) != null) {
						title1.setText(strDo(infos.get(0).get("title")));
						String timestr = infos.get(0).get("time");//用时间
						time1.setText(tran(timestr));
					}
					if (infos.size() >= 2) {
						title2.setText(strDo(infos.get(1).get("title")));
						String timestr = infos.get(1).get("time");//用时间
						time2.setText(tran(timestr));
					}
					break;
				default:
					Toast.makeText(TrafficStatusActivity.this,
							MyUtil.getMsgFromKey(String.valueOf(Result),msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		// 后台请求路况信息
		new Thread() {
			@Override
			public void run() {
				try {
					// Requests the road-info list with the phone value read through MyUtil.getDate
					// and type 5; the last argument names the fields parsed into each entry map.
					// The returned array holds the state, error code, message and entry list in
					// that order.
					Object[] obj = CommonBus.httpRequest(TrafficStatusActivity.this, Consts.JXT_ROAD_INFO,
							new String[][] { {"phone", MyUtil.getDate(TrafficStatusActivity.this,"phone", Consts.xmlname) },{ "type", "5" } },false,
							new String[] {"type", "title","time","content","imgpath" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode+",msg="+msg);
					if("N".equals(state)){//异常
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						}else {//异常
							// A non-numeric error code makes parseInt throw, and the catch turns
							// that into -106.
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();//停止
						return;
					}
					
					infos = (ArrayList<HashMap<String, String>>) obj[3];
					// An empty list makes get(0) throw here, so the catch sets -106 and the
					// success code is not reached.
					LogMgr.showLog(infos.get(0).get("imgpath"));
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Dismissing from this worker thread is handed to the dialog's own thread, so
					// the listener runs on the main thread and may touch views.
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with the slide-down animation; held-key repeats are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu,
				TrafficStatusActivity.this);
		return true;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item,
				TrafficStatusActivity.this);
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			// The listener is removed first, so dismissing here neither updates views nor shows a
			// toast for a finishing activity.
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
		super.onDestroy();
		//删除cache
		if(file!=null){
			// The path is handed to MyUtil.delAllFile; with no SD card, file is null and nothing
			// is deleted.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
}
