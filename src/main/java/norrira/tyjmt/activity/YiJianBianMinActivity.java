/*
 * Builds a six-row menu screen and sends each tap to another screen of this app, to another
 * installed app, or to a download page when that app is missing. init decodes one drawable and one
 * title per row into a map, passes the list to YiJianBianMinAdapter and attaches a click listener.
 * The listener picks its action from the row id, so the order rows are added in init and the
 * numbered branches must change together. For rows that open other apps, it asks the package
 * manager for a launch intent and falls back to viewing a URI when none is returned.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.YiJianBianMinAdapter;
import norrira.tyjmt.util.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class YiJianBianMinActivity extends Activity {
	private ListView listView;
	private YiJianBianMinAdapter mSchedule;
	/**
	 * Row data handed to the adapter. Each entry is a map with an ItemImage bitmap and an
	 * ItemTitle string, and its index is the row's place in the list.
	 */
	private ArrayList<HashMap<String, Object>> mylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or the platform
		// throws, so both requests come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianbianmin);
		// init looks up search_ListView, so it has to run after setContentView or findViewById
		// would return null.
		init();

	}

	public void init() {
		mylist = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		// Every bitmap is decoded on the main thread during onCreate, and all six stay in memory
		// for as long as the list holds them.
		Bitmap bianminganquan = BitmapFactory.decodeResource(getResources(),
				R.drawable.bianminghuz);
		map.put("ItemImage", bianminganquan);
		map.put("ItemTitle", "服务指南");
		mylist.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		Bitmap bianminwangban = BitmapFactory.decodeResource(getResources(),
				R.drawable.bianminganquan);
		map1.put("ItemImage", bianminwangban);
		map1.put("ItemTitle", "网点定位");
		mylist.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.bianmingangao);
		map2.put("ItemImage", bitmap2);
		map2.put("ItemTitle", "网点导航(天翼导航)");
		mylist.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		Bitmap bianmingangao = BitmapFactory.decodeResource(getResources(),
				R.drawable.xingxuntong);
		map3.put("ItemImage", bianmingangao);
		map3.put("ItemTitle", "停车服务");
		mylist.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		Bitmap bianmintijian = BitmapFactory.decodeResource(getResources(),
				R.drawable.jiankang1);
		map4.put("ItemImage", bianmintijian);
		map4.put("ItemTitle", "体检助手（翼健康）");
		mylist.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		Bitmap bianmindaiban = BitmapFactory.decodeResource(getResources(),
				R.drawable.chezhutong1);
		map5.put("ItemImage", bianmindaiban);
		map5.put("ItemTitle", "违法代办（天翼车主通）");
		mylist.add(map5);

		this.listView = (ListView) this.findViewById(R.id.search_ListView);

		this.mSchedule = new YiJianBianMinAdapter(this, mylist);
		this.listView.setAdapter(this.mSchedule);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The branches test the id argument, not position, and assume ids follow the order
				// rows are added above. An id outside 0 to 5 matches no branch and the tap does
				// nothing.
				if (id == 0) {

					Intent returnIt = new Intent(YiJianBianMinActivity.this,
							ServicesActivity.class);

					startActivity(returnIt);
				} else if (id == 1) {

					Intent returnIt = new Intent(YiJianBianMinActivity.this,
							AddressSearchActivity.class);
					// This screen sends "jg" as the type. The other menu screens send their own
					// value to the same activity.
					returnIt.putExtra("type", "jg");
					startActivity(returnIt);
				} else if (id == 2) {

					// The outer try drops any exception in this row silently, including having no
					// handler for the fallback view, so the tap then does nothing.
					try {
						// getLaunchIntentForPackage returns null when the package is not
						// installed, which selects the download branch.
						Intent it = getPackageManager()
								.getLaunchIntentForPackage("com.pdager");

						if (it == null) {
							// app not installed: open its download page
							Uri wzcc1 = Uri.parse(getResources().getString(
									R.string.tianyidaohangurl));
							// A generic ACTION_VIEW intent lets whichever handler the device has
							// for the URI open it.
							Intent returnIt_wzcc1 = new Intent(
									"android.intent.action.VIEW", wzcc1);
							startActivity(returnIt_wzcc1);
						} else {
							try {
								startActivity(it);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e2) {

					}

				} else if (id == 3) {
					// Marks this branch in the log before the lookup.
					LogMgr.showLog("-------天翼行讯通--------");
					Intent it = getPackageManager().getLaunchIntentForPackage(
							"esurfing.com.cn.ui");
					// Same pattern as the row above: launch the installed app, or view a download
					// URI when the lookup returns null.
					if (it == null) {
						Uri wzcc1 = Uri
								.parse("http://203.0.113.10/library/product/jar/22661/HY_tyxxtV1_0_1Build20121119.apk");
						Intent returnIt_wzcc1 = new Intent(
								"android.intent.action.VIEW", wzcc1);
						startActivity(returnIt_wzcc1);
					} else {
						try {
							startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				} else if (id == 4) {
					// Same lookup and fallback as the previous rows, with a different package and
					// download URI.
					Intent it = getPackageManager().getLaunchIntentForPackage(
							"com.gdhbgh.activity");

					if (it == null) {
						Uri wzcc1 = Uri
								.parse("http://file.liqucn.com/upload/2012/jiankang/com.gdhbgh.activity_2.0.1_liqucn.com.apk");
						Intent returnIt_wzcc1 = new Intent(
								"android.intent.action.VIEW", wzcc1);
						startActivity(returnIt_wzcc1);
					} else {
						try {
							startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				} else if (id == 5) {
					LogMgr.showLog("-------车主通--------");
					// The last row repeats the pattern. Any id above 5 never reaches a branch.
					Intent it = getPackageManager().getLaunchIntentForPackage(
							"com.gx.czt");

					if (it == null) {
						Uri wzcc1 = Uri
								.parse("http://cdn.market.hiapk.com/data/upload//2012/05_29/10/com.gx.czt_101340.apk");
						Intent returnIt_wzcc1 = new Intent(
								"android.intent.action.VIEW", wzcc1);
						startActivity(returnIt_wzcc1);
					} else {
						try {
							startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		});
	}
}
