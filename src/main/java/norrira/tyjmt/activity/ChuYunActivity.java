/*
 * Builds a travel hub screen with a gallery and flow indicator at the top and six buttons, each of
 * which sends the user to another installed app or to a web page. Every button first reports its
 * own MaiDianConsts key to UBTracker.onEvent. It then starts the target app, or opens a download
 * link when the package manager finds none: through a confirm dialog for the train and bus
 * buttons, and directly for the others. onResume and onPause bracket the whole visit with
 * cxzn_jmt, and onDestroy clears the SD-card cache directory chosen in onCreate.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.io.File;

public class ChuYunActivity extends Activity {
	Button btn_train;
	Button btn_bus;
	Button btn_air;
	Button btn_anquan;
	Button btn_tq;
	Button btn_map;
	private Gallery mGallery;
	private FlowIndicator mMyView;
	/**
	 * Cache directory under the SD card path, or null when MyUtil.checkSdCard fails; onDestroy
	 * only deletes it when it is non-null.
	 */
	private File file;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws, so
		// both calls have to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.chunyun);
		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		// The helper gets both the gallery and its FlowIndicator so the two are driven together,
		// and it is started once each time the activity is created.
		new MyGallery(this, mGallery, mMyView).galleryRun();
		if (MyUtil.checkSdCard()) {
			file = new File(MyUtil.getSdCardPath() + "/.tyjxtcache");
		} else {
			file = null;
		}
		btn_train = (Button) findViewById(R.id.btn_train);
		btn_train.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(ChuYunActivity.this,
						MaiDianConsts.hcp_jmt);
				Intent hcp = new Intent();
				// An explicit class name makes resolveActivity report whether that exact activity
				// exists, so a null result means the railway client is not installed.
				hcp.setClassName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.Railway");
				// Offer the client download when the railway app isn't installed
				if (getPackageManager().resolveActivity(hcp, 0) == null) {
					LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View dialughtView = factory.inflate(R.layout.dialog_common_style, null);
					final TextView tip=(TextView) dialughtView.findViewById(R.id.message);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChuYunActivity.this);
					builder.setTitle("提示");
					builder.setView(dialughtView);
					tip.setText("天翼火车通，火车订票好轻松。提供春运及节假日期间提前4-20天随时预订火车票、查询车次、余票、票点、行包、正晚点等信息的服务。是否确认下载客户端？");
					// AlertDialog buttons dismiss the dialog on their own, so the download button
					// only has to hand the link to whatever handles ACTION_VIEW for it.
					builder.setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Uri uri = Uri
											.parse("http://www.fala.cn/Railway20120827.apk");
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                                startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							});
					builder.create().show();
				} else {
					// If starting the main Railway activity throws, the WelcomeGlideActivity of
					// the same package is tried instead; ACTION_VIEW is set on both, but the
					// explicit component is what picks the target.
					try {
						ComponentName cn = new ComponentName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.Railway");  
						Intent intent = new Intent();  
						intent.setComponent(cn);  
						intent.setAction(Intent.ACTION_VIEW);
						ChuYunActivity.this.startActivity(intent);
					}catch(Exception e) {
						ComponentName cn = new ComponentName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.WelcomeGlideActivity");  
						Intent intent = new Intent();  
						intent.setComponent(cn);  
						intent.setAction(Intent.ACTION_VIEW);
						ChuYunActivity.this.startActivity(intent);
					}
				}
			}
		});
		btn_bus = (Button) findViewById(R.id.btn_bus);
		btn_bus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(ChuYunActivity.this,
						MaiDianConsts.qcp_jmt);
				// getLaunchIntentForPackage returns null when the package has no launchable
				// activity, and that is the branch that offers the download.
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage("com.trunk.ticket");
				if (intent == null) {
					LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View dialughtView = factory.inflate(R.layout.dialog_common_style, null);
					final TextView tip=(TextView) dialughtView.findViewById(R.id.message);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChuYunActivity.this);
					builder.setTitle("提示");
					builder.setView(dialughtView);
					tip.setText("天翼客运通支持广州市区含天河客运站、省站等17家客运站的班次查询、车票购买 、客运信息查询等功能。是否确认下载客户端？");
					builder.setPositiveButton("下载",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Unlike the train button, this link comes from a string
									// resource, so it can change without touching the code.
									Uri uri = Uri.parse(getResources().getString(R.string.tianyikeyuntongurl));
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							});
					builder.create().show();
				} else {
					ChuYunActivity.this.startActivity(intent);
				}
			}
		});
		btn_air = (Button) findViewById(R.id.btn_air);
		btn_air.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				UBTracker.onEvent(ChuYunActivity.this,
						MaiDianConsts.fjp_jmt);
				// When the app is missing, the download link opens at once with no confirm dialog;
				// if the installed app fails to start, the error is only logged.
				Intent i = getPackageManager().getLaunchIntentForPackage(
						"com.besttone.travelsky");
				if (i == null) {
					Uri uri = Uri
							.parse("http://dl1.91rb.com/179835f798e3eca6abf778e7c87f9d84/android/soft/2012/10/25/84c600cb82954bc4a0c8b22e1966caf8/com.besttone.travelsky-2517.apk");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					try {
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		btn_anquan = (Button) findViewById(R.id.btn_anquan);
		btn_anquan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(ChuYunActivity.this,
						MaiDianConsts.aqcx_jmt);
				// This button always opens a web page, and no installed-app check is made for it.
				Uri uri = Uri.parse("http://jingyan.baidu.com/z/aqcx/index.html");

				Intent anquan = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(anquan);
			}
		});
		btn_tq = (Button) findViewById(R.id.btn_tq);
		btn_tq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(ChuYunActivity.this, MaiDianConsts.tqcx_jmt);
				// Same install check as the flight button: launch the app if it is installed,
				// otherwise open its download link; launch errors are printed and dropped.
				Intent i = getPackageManager().getLaunchIntentForPackage(
						"com.moji.mjweather");
				if (i == null) {
					Uri uri = Uri
							.parse("http://cdn.market.hiapk.com/data/upload/2012/12_27/17/com.moji.mjweather_172742.apk");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					try {
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		btn_map = (Button) findViewById(R.id.btn_map);
		btn_map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(ChuYunActivity.this, MaiDianConsts.dtdh_jmt);
				Intent i = getPackageManager().getLaunchIntentForPackage(
						"com.pdager");
				if (i == null) {
					// The download link is read from a string resource, as for the bus button.
					Uri uri = Uri.parse(getResources().getString(R.string.tianyidaohangurl));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					try {
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start and end use the same key, cxzn_jmt, so each onResume pairs with the onPause that
		// follows; keep the two keys identical.
		UBTracker.onEventStart(this,
				MaiDianConsts.cxzn_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,
				MaiDianConsts.cxzn_jmt);
	}

	private String strDo(String str) {
		if (str != null && !"".equals(str) && str.length() > 22) {
			str = str.substring(0, 21) + "...";
		}
		return str;
	}

	private String tran(String timeString) {
		if (timeString != null && !"".equals(timeString)) {
			timeString = timeString.substring(0, timeString.indexOf(" "));
		}
		return timeString;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, finishes, so holding the key does
		// not call finish again and again; the transition override comes after finish so the slide
		// animation replaces the default exit. Returning false leaves every key, back included,
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			if (event.getRepeatCount() == 0) {
                 finish();
                 this.overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Building the menu and handling its items both live in MyUtil and are shared with the
		// other screens; returning true lets the menu show.
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when onCreate found no SD card; otherwise everything under the cache path is
		// removed as the screen goes away.
		if (file != null) {
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
}
