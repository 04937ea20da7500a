/*
 * Home screen: a looping gallery of nine feature images opens one activity per entry, and the
 * weather, marquee header and background come from values kept in the Consts.xmlname store.
 * onCreate starts the usage tracker and the message service, shows a one-time advertising image,
 * and begins background downloads whose Bitmaps come back through handlers to the main thread.
 * onDestroy stops the tracker and service and deletes the SD card image cache. Two handlers are
 * kept in public static fields, so a posted Message can kill the process or swap the background.
 * The back key and most new intents bring up an exit confirmation.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.dc.DuChaBusinessActivity;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;
import norrira.tyjmt.adapter.ImageAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.download.ImgDownLoad;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.smsutil.SmsService;
import norrira.tyjmt.widget.AlwaysMarqueeTextView;
import norrira.tyjmt.widget.GalleryFlow;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 首页
 */
public class MainActivity extends FrameActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	private TextView tem, weathermsg;
	private AlwaysMarqueeTextView mar;

	private ImageView weathericon, btn_more, btn_help, btn_homepage;
	private LinearLayout layout_main;
	static final int SCROLL_ACTION = 0;

	/**
	 * Drawable resource picked by BgHandler and applied to layout_main as its background.
	 */
	int id = 0;

	/**
	 * Image cache directory on the SD card, or null when no card is present; it is passed to every
	 * ImgDownLoad and emptied in onDestroy.
	 */
	File file;

	/**
	 * Static and reassigned in each onCreate, so they always point at the newest instance of this
	 * activity.
	 */
	public static CloseHandler handler;
	public static BgHandler bgHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so both calls come before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		ubtrackerInit();
		smsServiceInit();

		LogMgr.showLog("width==>" + MyUtil.getWidthHeight(this, "w"));
		LogMgr.showLog("height==>" + MyUtil.getWidthHeight(this, "h"));

		// 获取SDCard的缓存图片目录
		if (MyUtil.checkSdCard()) {

			file = new File(MyUtil.getSdCardPath() + "/" + ".tyjxtcache");

		} else {

			file = null;
		}

		// The order of these nine images must match cases 0 to 8 in onItemClick, which maps a
		// position to an activity with position % 9.
		Integer[] images = { R.drawable.transportationbusiness,
				R.drawable.entryandexitbusiness, R.drawable.housebusiness,
				R.drawable.ducha,R.drawable.doway,R.drawable.personway,R.drawable.chunyun,R.drawable.bianming,R.drawable.roadmap };

		ImageAdapter adapter = new ImageAdapter(this, images);
		adapter.createReflectedImages();

		//画廊样式
		GalleryFlow galleryFlow = (GalleryFlow) findViewById(R.id.Gallery01);
		galleryFlow.setAdapter(adapter);
		galleryFlow.setOnItemSelectedListener(this);
		galleryFlow.setOnItemClickListener(this);
		// Starts far from position 0 so the gallery can be scrolled either way; 9 × 111 = 999 and
		// 999 % 9 = 0, so the first visible item opens case 0.
		galleryFlow.setSelection(images.length * 111);

		// Both handlers must exist before setBackground, which posts to bgHandler.
		handler = new CloseHandler();
		bgHandler = new BgHandler();
		// The message is queued on the main looper and handled only after onCreate returns, by
		// which time layout_main (looked up below) is set.
		setBackground();

		mar = (AlwaysMarqueeTextView) findViewById(R.id.mar);
		weathericon = (ImageView) findViewById(R.id.weathericon);
		tem = (TextView) findViewById(R.id.tem);
		weathermsg = (TextView) findViewById(R.id.weathermsg);

		layout_main = (LinearLayout) findViewById(R.id.lyaout_main);

		// init writes into mar, tem, weathermsg and weathericon, so it must run after those views
		// are found.
		init();

		btn_more = (ImageView) findViewById(R.id.iv_more);
		btn_help = (ImageView) findViewById(R.id.iv_help);
		btn_homepage = (ImageView) findViewById(R.id.iv_pagehome);

		layout_main.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

		btn_homepage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Y游客 N否
				String visitortype = MyUtil.getDate(MainActivity.this,
						"visitortype", Consts.xmlname);
				// Visitor accounts ("Y") get a prompt offering login; every other value, including
				// null, goes straight to the user home page.
				if ("Y".equals(visitortype)) {

					// 提示
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("用户使用须知");
					builder.setMessage(getResources().getString(R.string.yk));

					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Intent intent = new Intent(
											MainActivity.this,
											LoginActivity.class);
									intent.putExtra("counttype", "fsm");
									startActivity(intent);
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();

				} else {

					Intent i = new Intent(MainActivity.this,
							UserHomePageActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_up_in,
							R.anim.slide_down_out);
				}

			}
		});

		btn_more.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this,
						MoreFeaturesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		});

		btn_help.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, ServicesActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	private void smsServiceInit() {
		// 获取在线消息
		Intent smsintent = new Intent(this, SmsService.class);
		startService(smsintent);
	}

	// 初始化(Ubtracker)
	private void ubtrackerInit() {
		UBTracker.init(this);
		UBTracker.setServerUrl(Consts.MaiDian);
		// If the keystore cannot be loaded, the exception is only printed and a null factory is
		// still passed to UBTracker.
		SSLSocketFactory socketFactory = null;
		try {
			// Trust store in BKS format, read from the raw resource server_trust.
			KeyStore trusKeyStore = KeyStore.getInstance("BKS");
			trusKeyStore.load(this.getResources().openRawResource(
					R.raw.server_trust), "KEYSTORE_PASSWORD"
					.toCharArray());
			socketFactory = new SSLSocketFactory(trusKeyStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UBTracker.setSSLSocketFactory(socketFactory);
	}

	protected void onStart() {

		// A flag extra of 1 closes the activity as soon as it starts; super.onStart is still
		// called after finish.
		int flag = getIntent().getIntExtra("flag", 0);

		if (flag == 1) {
			finish();
		}
		super.onStart();
	}

	private void init() {

		String ggurl = MyUtil.getDate(this, "guanggao_url", Consts.xmlname);

		if (ggurl != null && !"".equals(ggurl)) {

			// 广告页是否已显示过
			String tagg = MyUtil.getDate(this, "tagg", Consts.xmlname);

			// "tagg" marks that the ad has been shown; any value other than "Y" shows it again.
			if (tagg == null || !"Y".equals(tagg)) {

				// 广告
				final Dialog ad = new Dialog(this, R.style.Transparent);
				View v2 = LayoutInflater.from(this).inflate(R.layout.mainplan,
						null);
				final ImageView iv = (ImageView) v2.findViewById(R.id.iv);

				// Created on the main thread, so the Bitmap that the download thread sends in
				// msg.obj is set on the ImageView on the UI thread.
				Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						Bitmap bitmap = (Bitmap) msg.obj;
						iv.setImageBitmap(bitmap);
					}
				};

				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ad.cancel();
					}
				});

				ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("imgpath", ggurl);
				list.add(hashMap);

				new Thread(new ImgDownLoad(list, 0, handler, this, file))
						.start();

				ad.setContentView(v2);
				ad.show();

				// 是否已经启动过
				MyUtil.saveData(this, new String[][] {
						{ "tagg".toString(), "Y" }, }, Consts.xmlname);
			}
		}

		// Each stored text replaces the layout's default only when it is present and non-empty.
		String marString = MyUtil.getDate(this, "header", Consts.xmlname);

		if (marString != null && !"".equals(marString)) {
			mar.setText(marString);
		}

		String temString = MyUtil.getDate(this, "tem", Consts.xmlname);

		if (temString != null && !"".equals(temString)) {
			tem.setText(temString);
		}

		String weathermsgstr = MyUtil.getDate(this, "weathermsg",
				Consts.xmlname);

		if (weathermsgstr != null && !"".equals(weathermsgstr)) {
			weathermsg.setText(weathermsgstr);
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Bitmap bm = (Bitmap) msg.obj;
				weathericon.setImageBitmap(bm);
			}
		};

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashMap = new HashMap<String, String>();

		String pathString = MyUtil.getDate(this, "weathericon",
				Consts.xmlname);

		// The weather icon is downloaded only when a path is stored; otherwise the layout's image
		// stays.
		if (pathString != null && !"".equals(pathString)) {

			hashMap.put("imgpath", pathString);
			list.add(hashMap);

			new Thread(new ImgDownLoad(list, 0, handler, this, file)).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.sy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();

		UBTracker.onEventEnd(this, MaiDianConsts.sy_jmt);
	}

	/**
	 * Any flag other than 2, including a missing extra (read as 0), brings up the exit dialog,
	 * because the string comparison below always matches.
	 */
	protected void onNewIntent(Intent intent) {

		if (intent != null) {

			int type = intent.getIntExtra("flag", 0);

			if (type != 2) {

				String string = "ALLEXIT";

				if ("ALLEXIT".equals(string)) {
					exitDialog();
				}
			}
		}
		super.onNewIntent(intent);
	}

	protected void onDestroy() {

		UBTracker.stop(this);

		// 停止在线消息
		Intent smsintent = new Intent(this, SmsService.class);
		stopService(smsintent);

		// The cached images are deleted after super.onDestroy; nothing is removed when no SD card
		// was found.
		super.onDestroy();

		// 清除缓存图片
		if (file != null) {
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}

	/**
	 * A missing or non-numeric stored value falls back to "1", which BgHandler maps to the ta
	 * drawable.
	 */
	private void setBackground() {

		String id = MyUtil.getDate(this, "background", Consts.xmlname);

		if (!MyUtil.isNotNull(id) || !MyUtil.isNumeric(id)) {

			id = "1";
		}

		bgHandler.sendEmptyMessage(Integer.parseInt(id));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The gallery repeats the nine images, so the position is reduced modulo 9; for example
		// 999 → 0, 1000 → 1, 1007 → 8.
		switch (position % 9) {
		case 0: /* 交通运输业务 */

			Intent intent = new Intent(this, TrafficBusinessActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		case 1: /* 出入境信息 */

			Intent intent2 = new Intent(this, ImmigrationBusinessActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		case 2: /* 住房业务 */

			Intent intent3 = new Intent(this, HousesBusinessActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		case 3: /* 交通督察 */

			Intent intent4 = new Intent(this, DuChaBusinessActivity.class);
			startActivity(intent4);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		case 4: /* 交通态势 */

			Intent intentd = new Intent(this, TrafficStatusActivity.class);
			startActivity(intentd);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		case 5: /* 路况信息 */

			Intent intent5 = new Intent(this,
					TrafficRoadStatusZhuaPaiActivity.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
			
		case 6: /* 春运信息 */

			Intent i=new Intent(this, ChuYunActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
			
		case 7: /* 便民服务 */

			Intent b1 = new Intent(this, OtherBusinessActivity.class);
			startActivity(b1);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
			
		case 8: /*路网地图*/
			
			Intent b2 = new Intent(this, PoiSearchActivity.class);
			b2.putExtra("lk", "lk");
			startActivity(b2);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * super.onKeyDown is never called and false is returned for every key; a back key press opens
	 * the exit dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				exitDialog();

			}
			break;
		}

		return false;
	}

	/**
	 * Confirming finishes the activity and then ends the whole process with System.exit(0);
	 * cancelling only closes the dialog.
	 */
	private void exitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("确定要退出本程序吗?");

		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						MainActivity.this.finish();

						System.exit(0);
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.cancel();
					}

				}

		);

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Every message, whatever its what value, finishes the activity and ends the process.
	 */
	public final class CloseHandler extends Handler {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int type = msg.what;

			finish();
			System.exit(0);
		}
	}

	/**
	 * Maps what values 0 to 3 to four backgrounds; any other value uses autumn, the same as 0.
	 */
	public class BgHandler extends Handler {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 0:

				id = R.drawable.autumn;

				break;

			case 1:

				id = R.drawable.ta;

				break;

			case 2:

				id = R.drawable.yejian;

				break;

			case 3:

				id = R.drawable.chezhan;

				break;

			default:

				id = R.drawable.autumn;

				break;
			}

			layout_main.setBackgroundResource(id);
		}
	}
}
