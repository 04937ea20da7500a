/*
 * Shows a news list for one of four categories chosen by the "value" extra, plus a picture gallery
 * with a position indicator. init shows a progress dialog and starts a worker thread that requests
 * the list through CommonBus.httpRequest and records a status code in Result. The worker only sets
 * fields and dismisses the dialog; the dialog's dismiss listener then builds the adapter and shows
 * a toast for error codes. Tapping an item with a usable "wap" value opens NewsWebActivity with
 * that item's fields. On destroy, the SD-card cache folder, if one was set, is cleared.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.adapter.NewsJiaoGuanAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsJiaoGuanActivity extends Activity {
	private ListView lvnews;// 资讯列表
	private Intent intent;// 意图
	private ProgressDialog dialog;// 进度条
	private TextView title;
	/**
	 * Set to one of "1" to "4" from the "value" extra; any other extra leaves it null, and the
	 * request is then skipped.
	 */
	private String type;
	private File file;
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();// 存放资讯列表
	/**
	 * Status read by the dismiss listener: -1 not finished, 0 success, -2 state "N" with error
	 * code "0", -106 exception, otherwise the server's numeric error code.
	 */
	private Integer Result;
	private String msg;
	private NewsJiaoGuanAdapter adapter;
	private FlowIndicator mMyView;//滑动下标点显示区域
	private Gallery mGallery;//滑动区域

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsjiaoguan);

		lvnews = (ListView) findViewById(R.id.lvnews);
		title = (TextView) findViewById(R.id.title);

		intent = getIntent();
		String str = intent.getStringExtra("value");

		if (str != null && !"".equals(str) && "1".equals(str)) {
			type = "1";
			title.setText("交管新闻");
		} else if ("2".equals(str)) {
			type = "2";
			title.setText("出入境新闻");
		} else if ("3".equals(str)) {
			type = "3";
			title.setText("户政新闻");
		} else if ("4".equals(str)) {
			type = "4";
			title.setText("春运新闻");
		}

		if (MyUtil.checkSdCard()) {
			// The cache folder is set only when MyUtil.checkSdCard passes; onDestroy checks for
			// null to skip the cleanup.
			file = new File(MyUtil.getSdCardPath() + "/.tyjxtcache");
		} else {
			file = null;
		}

		init();

		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		
		new MyGallery(this, mGallery, mMyView).galleryRun();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.gaxwjg_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.gaxwjg_jmt);
	}

	/**
	 * Activity消亡时调用
	 */
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			// Detaching the listener first keeps dismiss from rebuilding the list and showing a
			// toast while the activity is being destroyed.
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
		super.onDestroy();
		if (null != file) {
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}

	private void init() {
		Result = -1;
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		// Because the dialog is cancelable, back dismisses it early and runs the listener with
		// whatever Result and infos hold then, often -1 and no toast.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog1) {
				// infos becomes null when the response's fourth element is null, so an empty list
				// is used instead.
				if (infos == null) {
					adapter = new NewsJiaoGuanAdapter(
							new ArrayList<HashMap<String, String>>(),
							NewsJiaoGuanActivity.this);
				} else {
					adapter = new NewsJiaoGuanAdapter(infos,
							NewsJiaoGuanActivity.this);
				}
				lvnews.setAdapter(adapter);
				// Example: state "N" with errorcode "0" gives -2, which is neither -1 nor 0, so a
				// toast shows what MyUtil.getMsgFromKey returns for "-2" and msg.
				switch (Result) {
				case -1:
				case 0:
					break;
				default:
					Toast.makeText(
							NewsJiaoGuanActivity.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
					break;
				}

			};

		});
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				Object[] obj1 = null;
				try {
					// 未指定类型时obj1为null，下面取值会进入异常分支
					if (type != null && !"".equals(type)) {
						// The category is sent as typeid; the last argument names the fields each
						// returned item carries.
						String[][] parameter = { { "typeid", type } };
						obj1 = CommonBus.httpRequest(NewsJiaoGuanActivity.this,
								Consts.JXT_GANNEWS, parameter, false, new String[]{"title", "content", "img", "wap"});
					}
					String state = (String) obj1[0];
					String errorcode = (String) obj1[1];
					msg = (String) obj1[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode
							+ ",msg=" + msg);

					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							// A non-numeric errorcode throws here and lands in the catch, so
							// Result becomes -106.
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}

					// Clearing empties the list any current adapter was built on before infos is
					// pointed at the new result.
					infos.clear();
					infos = (ArrayList<HashMap<String, String>>) obj1[3];
					Result = 0;
				} catch (Exception t) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + t.toString());
				} finally {
					// The finally also dismisses after exceptions, so the listener runs on
					// failures too, unless the dialog was already cancelled.
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * Menu
	 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}

	// itemclick
	public void onitemClick(HashMap<String, String> hash) {
		// 调用Activity显示信息
		Object wap = hash.get("wap");
		// An item whose link is missing, empty or the text "null" gets a short toast instead of
		// opening the web page.
		if (wap == null || "".equals(wap.toString()) || "null".equals(wap)) {
			Toast.makeText(NewsJiaoGuanActivity.this, "暂无可查看内容",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(NewsJiaoGuanActivity.this,
					NewsWebActivity.class);
			i.putExtra("title", hash.get("title"));
			i.putExtra("content", hash.get("content"));
			i.putExtra("img", hash.get("img"));
			i.putExtra("wap", hash.get("wap"));
			i.putExtra("type", type);
			startActivity(i);// 跳转Activity
		}
	}

}
