/*
 * Shows a map screen that draws markers from address and report lists passed in the launching
 * intent, or from lists fetched from the server in background threads. It also runs the map SDK's
 * place, nearby, transit, driving and walking searches and draws their results. The arc menu taps
 * go to handClick, which either toggles a marker layer, switches the traffic layer, or posts a
 * message to handler to open the search and route popups. init() clears every overlay and calls
 * loadaddress(), which redraws from whichever of addressList, reportlist, tempinfos and dzjc is
 * non-null. picResult and msg are written by a worker thread and read by the progress dialog's
 * dismiss listener. Every search callback hides popuwindow, and a 40-second timer also hides it if
 * no callback has arrived.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.widget.ListViewPopupWindow.AddAdapter;
import norrira.tyjmt.widget.ListViewPopupWindow.ItemClick;
import norrira.tyjmt.bean.Address;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.NetUtil;
import norrira.tyjmt.widget.ListViewPopupWindow;
import norrira.tyjmt.widget.ProgressPopupwindow;
import norrira.tyjmt.widget.menu.ArcMenu;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity holds all map, search and popup state in fields that its listeners and the handler
 * share, so every path below touches the same MapView overlay list.
 */
public class PoiSearchActivity extends Activity{

	private MapView mMapView = null;
	private MapController mMapController = null;
	MKMapViewListener mMapListener = null;
	MKSearch mSearch = null;

	private MyOverlay mOverlay = null;
	private PopupOverlay pop = null;
	private View                popupInfo = null;
	private OverlayItem mCurItem = null;
	
	LocationCurrentPoint	currentPoint;
	private RelativeLayout rl_kjt_mapview;
	private LinearLayout ll_kjt_search;
	private EditText et_kjt_search;
	private ImageView iv_kjt_search;
	private ImageView iv_kjt_road_video;
	/**
	 * Set to 64 or 32 in onCreate depending on screen height, and read nowhere else in this class.
	 */
	int onTapMagin = 0;
	/**
	 * Default map centre in degrees; onCreate scales it by 1E6 into a GeoPoint, giving 113270793
	 * for this longitude.
	 */
	double longitude = 113.270793;
	double latitude = 23.135303;
	
	ApplicationDemo app;
	
	ProgressPopupwindow popuwindow;
	
	/**
	 * Intent extras; a missing extra leaves the field null, so loadaddress skips its block.
	 */
	private ArrayList<Address> addressList;
	private ArrayList<HashMap<String, String>> reportlist;
	/**
	 * Set by search() on a successful server reply; handClick nulls it whenever the dzjc layer is
	 * turned on, so the two lists are never drawn together.
	 */
	private ArrayList<HashMap<String, String>> tempinfos;
	private ArrayList<HashMap<String, String>> dzjc;
	/**
	 * Hold the last drawn route overlays; the route search button resets all three to null before
	 * a new search.
	 */
	RouteOverlay routeOverlay = null;
	MKRoute route = null;
	TransitOverlay transitOverlay = null;
	PopupWindow routePopup;
	List<MKPoiInfo> poiInfo = new ArrayList<MKPoiInfo>();
	List<MKTransitRoutePlan> transitRoutePlan = new ArrayList<MKTransitRoutePlan>();
	EditText et_kjt_route_start;
	EditText et_kjt_route_end;
	/**
	 * Travel mode picked in the route popup: 0 none, 1 transit, 2 driving, 3 walking; the search
	 * button refuses to search while it is 0.
	 */
	int way = 0;
	
	/**
	 * The request code that onActivityResult checks before it passes RESULT_OK back and finishes.
	 */
	private static final int VISITOR_LOOK_VIDEO_FROM_MAP = 1;
	
	
	/** 弧形菜单项目 */
	private static final int[] ITEM_DRAWABLES = {R.drawable.dzjc, R.drawable.dzzp, R.drawable.hld, R.drawable.xlgh, R.drawable.rdxx, R.drawable.wdwz  };
	
	/**
	 * Cache directory on external storage, or null when there is no SD card; it is passed to
	 * LkspOverlay, and onDestroy deletes its contents.
	 */
	private File file;
	
	/**
	 * Toggle flags: true means the next tap on that menu item turns the layer on. Turning one
	 * layer on sets the other flag back to true, because the other list is nulled at the same
	 * time.
	 */
	private boolean sslkkg = true;
	private boolean dzzpkg = true;
	/**
	 * Outcome of the last server fetch, read by the dismiss listener: -1 does nothing, 0 redraws
	 * through init(), and any other value is a key for the error toast. A worker sets -2 for a
	 * refused reply with no usable numeric code, the parsed code when it is numeric, and -106 on
	 * an exception.
	 */
	private Integer picResult=-1;
	/**
	 * Server message text from the last fetch; it is passed to getMsgFromKey together with
	 * picResult to build the error toast.
	 */
	private String msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//无title  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//进度条  
		this.requestWindowFeature(Window.FEATURE_PROGRESS);  
	    // Both requestWindowFeature calls must come before setContentView, and they are placed
	    // before super.onCreate as well.
	    super.onCreate(savedInstanceState);
	    // The application-wide BMapManager is created before setContentView, so it exists when the
	    // layout inflates the MapView.
	    initBMapManager();
	    setContentView(R.layout.poi_search);

	    // Screens taller than 900 pixels get the larger tap margin of 64, and all others get 32.
	    if(MyUtil.getWidthHeight(this, "h") > 900)
			onTapMagin =64;
		else 
			onTapMagin =32;
		if(MyUtil.checkSdCard()) {
			file = new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		} else
			file = null;
		Intent intent = getIntent();
		if(intent != null) {
			// These are unchecked casts of serializable extras; a wrong type would only fail
			// later, when the list elements are used.
			addressList = (ArrayList<Address>) intent.getSerializableExtra("address");
			reportlist = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("reportlist");
		}		
		
		// Order matters: initMap finds mMapView and creates mSearch, which LocationCurrentPoint
		// and initListener both need, and initRoutePopupWindow must run before any menu tap can
		// show routePopup.
		initView();
		initMap();
		initRoutePopupWindow();
		currentPoint = new LocationCurrentPoint(this, mMapView,3);
		currentPoint.initParam();
		
		// The first draw uses only the intent lists, because tempinfos and dzjc are still null at
		// this point.
		init();
		initListener();
		 // Centres on the default coordinates after init(); any animateTo started by loadaddress
		 // for the first marker is then followed by this jump.
		 GeoPoint p = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
		 mMapController.setCenter(p);
		
	}
	
	
	private void initView() {
		ArcMenu arcMenu = (ArcMenu) findViewById(R.id.arc_menu);

		initArcMenu(arcMenu,ITEM_DRAWABLES);
	}
	/**
	 * Adds one ImageView per drawable, and each listener captures its own index, so menu order
	 * must match the position cases in handClick.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			final int position = i;
			menu.addItem(item, new OnClickListener() {

				@Override
				public void onClick(View v) {
					handClick(position);
				}
			});
		}
	}
	/**
	 * Positions 0 and 1 toggle the server-backed marker layers, 2 flips live traffic, 3 and 4 post
	 * handler messages for the route and hot-category popups, and 5 centres on the located
	 * position.
	 */
	private void handClick(int position){
		if (position == 0){ //电子警察
			UBTracker.onEvent(this,MaiDianConsts.lkdtdzjc_jmt);
			if (sslkkg){
				Toast.makeText(PoiSearchActivity.this, "电子警察已打开", Toast.LENGTH_LONG).show();
				// Opening starts an async fetch and does not redraw here; the dialog's dismiss
				// listener calls init() only when picResult becomes 0.
				dzjc();
				tempinfos=null;
				dzzpkg = true;
				sslkkg = false;
			}
			else {
				Toast.makeText(PoiSearchActivity.this, "电子警察已关闭", Toast.LENGTH_LONG).show();
				sslkkg = true;
				// Closing drops the list and redraws at once, so only the intent-supplied markers
				// remain.
				dzjc=null;
				init();
			}
			
		}			
		else if (position == 1){ //电子照片
			
			if (dzzpkg){
				Toast.makeText(PoiSearchActivity.this, "电子照片已打开", Toast.LENGTH_LONG).show();
				search();
				dzjc=null;
				sslkkg = true;
				dzzpkg = false;
			}
			else {
				Toast.makeText(PoiSearchActivity.this, "电子照片已关闭", Toast.LENGTH_LONG).show();
				dzzpkg = true;
				tempinfos=null;
				init();
			}
			
		}else if (position == 2){ //路况
			UBTracker.onEvent(this,MaiDianConsts.lkdtsslk_jmt);
			// Reads the current state first, so the toast text and the new value both come from a
			// single value.
			boolean isTraffic = mMapView.isTraffic();
			if (isTraffic)
				Toast.makeText(this, "实时路况已关闭", Toast.LENGTH_LONG)
				.show();
			else
				Toast.makeText(this, "实时路况已打开", Toast.LENGTH_LONG)
				.show();
			mMapView.setTraffic(!isTraffic);
			
		}else if (position == 3){ //路线规划
			// Sent through handler (case 2), which shows routePopup.
			Message msg = new Message();
			msg.what =2;
			handler.sendMessage(msg);

		}else if (position == 4){ //热点信息
			Message msg = new Message();
			msg.what =1;
			handler.sendMessage(msg);			
		}else if (position == 5){ //定位我的位置
			// A coordinate of exactly 0 is treated as no fix yet, so the method does not move to
			// the equator or the prime meridian.
			if((LocationCurrentPoint.latitude != 0) && (LocationCurrentPoint.longitude != 0)) {
				GeoPoint p = new GeoPoint((int) (LocationCurrentPoint.latitude * 1E6), (int) (LocationCurrentPoint.longitude * 1E6));
	            mMapView.getController().animateTo(p);
	            // Adds a location marker on top of the existing overlays without clearing them.
	            initCenterPoiint();
			} else
				Toast.makeText(this, "暂无法获取位置", Toast.LENGTH_SHORT).show();
			
		}
	}
	/**
	 * Fetches the list for the dzjc layer on a worker thread while a cancelable progress dialog is
	 * shown. The dismiss listener then either redraws or shows an error, based on picResult.
	 */
	private void dzjc() {
		final ProgressDialog dialog = new ProgressDialog(PoiSearchActivity.this);
		dialog.setMessage("正在" + "处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs when the dialog closes, whether the worker finished or the user cancelled.
				// A cancel before the worker finishes reads whatever picResult holds at that
				// moment.
				switch (picResult) {
					case -1:
						break;
					case 0:
						init();
						break;
					default:
						Toast.makeText(PoiSearchActivity.this,MyUtil.getMsgFromKey(String.valueOf(picResult), msg), Toast.LENGTH_LONG).show();
						break;
				}
			}
		});

		dialog.show();
		new Thread() {
			public void run() {
				try {
					// Returns an array of state, error code, message and, on success, the parsed
					// list built from the requested field names. maxspeed is asked for here and is
					// used by drawText.
					Object obj[] = CommonBus.httpRequest(
							PoiSearchActivity.this, Consts.JXT_DIANZI, null, false,
							new String[] { "id", "area", "roadname",
									"imgpath", "updatetime", "jing", "wei",
									"logtime", "ifhave","maxspeed"});
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String)obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode+",msg="+msg);
					// State "N" is a refused request. Codes "0", "-1", empty or non-numeric all
					// become -2, and a numeric code such as "105" becomes 105 and chooses the
					// toast text.
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							picResult = -2;
						} else {
							if(errorcode==null||"".equals(errorcode)){
								picResult = -2;
							}else{
								if(MyUtil.isNumeric(errorcode)){
									picResult = Integer.parseInt(errorcode);
								}else{
									picResult = -2;
								}
							}
						}
						dialog.dismiss();
						return;
					} else {
						// The assignment happens on the worker thread, and the UI thread reads the
						// list only after dismiss triggers init().
						dzjc = (ArrayList<HashMap<String,String>>) obj[3];
						picResult = 0;
					}
				} catch (Exception e) {
					// Any exception, including a cast or index failure on obj, ends as -106; the
					// finally block still closes the dialog.
					picResult = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
					return;
				} finally {
					dialog.dismiss();					
				}
			};
		}.start();	
	}
	
	/**
	 * Same flow as dzjc(), but it asks the road-search service for all entries with an empty road
	 * name and stores the result in tempinfos; its field list has no maxspeed.
	 */
	private void search() {
		final ProgressDialog dialog = new ProgressDialog(PoiSearchActivity.this);
		dialog.setMessage("正在" + "处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (picResult) {
					case -1:
						break;
					case 0:
						init();
						break;
					default:
						Toast.makeText(PoiSearchActivity.this,MyUtil.getMsgFromKey(String.valueOf(picResult), msg), Toast.LENGTH_LONG).show();
						break;
				}
			}
		});

		dialog.show();
		new Thread() {
			public void run() {
				try {
					
					Object obj[] = CommonBus.httpRequest(
							PoiSearchActivity.this, Consts.JXT_ROAD_SEARCH, 
							new String[][] { {"type","all"}, 
							{"roadname", ""},}, false,
							new String[] { "id", "area", "roadname",
									"imgpath", "updatetime", "jing", "wei",
									"logtime", "ifhave"});
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String)obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode+",msg="+msg);
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)
						||  "-1".equalsIgnoreCase(errorcode)	) {
							picResult = -2;
						} else {
							if(errorcode==null||"".equals(errorcode)){
								picResult = -2;
							}else{
								if(MyUtil.isNumeric(errorcode)){
									picResult = Integer.parseInt(errorcode);
								}else{
									picResult = -2;
								}
							}
						}
						dialog.dismiss();
						return;
					} else {
						tempinfos = (ArrayList<HashMap<String,String>>) obj[3];	
						picResult = 0;
					}						
				} catch (Exception e) {
					picResult = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
					return;
				} finally {
					dialog.dismiss();
				}
			};
		}.start();		
	}
		
	/**
	 * Clears every overlay, including routes and the location marker, before loadaddress rebuilds
	 * the marker layers.
	 */
	private void init(){
		mMapView.getOverlays().clear();
		loadaddress();
	}

	
	/**
	 * Each block builds its overlay, clears the map's overlay list and adds only its own layer.
	 * When several lists are non-null, the last block to run decides what is shown, in the order
	 * addressList, reportlist, tempinfos, dzjc.
	 */
	private void loadaddress(){
		//判断显示网络图片还是文字标注图片
		if (addressList != null) {
			BsddMyOverlay   mOverlay = new BsddMyOverlay(this,getResources().getDrawable(R.drawable.kjt_map_video_point_bg),
					mMapView,addressList);
			// hashMaps is filled from each Address but is not passed on or read after the loop.
			ArrayList<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String,String>>();
			for(int i=0; i<addressList.size(); i++){
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("wei", addressList.get(i).getLatitude());
				hash.put("jing", addressList.get(i).getLongitude());
				hash.put("name", addressList.get(i).getName());
				hash.put("address", addressList.get(i).getAddress());
				hash.put("phone", addressList.get(i).getPhone1());		
				hash.put("opentime", addressList.get(i).getOpentime());
				hashMaps.add(hash);
				//添加标注
				GeoPoint gp = new GeoPoint((int)(Float.valueOf(addressList.get(i).getLatitude()) * 1E6), (int)(Float.valueOf(addressList.get(i).getLongitude()) * 1E6));				
				// Markers are converted from WGS84 to the map's own coordinate system before they
				// are placed.
				gp = CoordinateConvert.fromWgs84ToBaidu(gp);
				// The item title is the list index as text, for example "3", and the snippet is
				// empty.
				OverlayItem item = new OverlayItem(gp,""+i,""); 
	    		item.setMarker(getResources().getDrawable(R.drawable.gps));
	    		mOverlay.addItem(item);	    		
			}
			//将服务标添加到标注图层
		   if(mMapView.getOverlays() != null){
	    		 mMapView.getOverlays().clear();
	    	 }
		   if(mMapView.getOverlays() !=null && mOverlay != null){
	    		 mMapView.getOverlays().add(mOverlay);
	    	 }
	    	 if (addressList.size() > 0) {
				    // The camera moves to the first entry's raw coordinates, without the WGS84
				    // conversion that was used for its marker.
				    GeoPoint p = new GeoPoint((int)(Double.valueOf(addressList.get(0).getLatitude()) * 1E6), (int)(Float.valueOf(addressList.get(0).getLongitude()) * 1E6));
		            mMapView.getController().animateTo(p);
			}
			    mMapView.refresh(); //刷新地图
		}
		if (reportlist != null) {
			ReportOverlay mOverlay = new ReportOverlay(this,getResources().getDrawable(R.drawable.kjt_map_video_point_bg),
					mMapView,reportlist);
			for(int i=0; i<reportlist.size(); i++){

				//添加标注
				GeoPoint gp = new GeoPoint((int)(Float.valueOf(reportlist.get(i).get("latitude")) * 1E6), (int)(Float.valueOf(reportlist.get(i).get("longitude")) * 1E6));				
				gp = CoordinateConvert.fromWgs84ToBaidu(gp);
				OverlayItem item = new OverlayItem(gp,""+i,""); 
	    		item.setMarker(getResources().getDrawable(R.drawable.iconmark1));
	    		mOverlay.addItem(item);
	    		
			}
			//将服务标添加到标注图层
		   if(mMapView.getOverlays() != null){
	    		 mMapView.getOverlays().clear();
	    	 }
		   if(mMapView.getOverlays() !=null && mOverlay != null){
	    		 mMapView.getOverlays().add(mOverlay);
	    	 }
	    	 if (reportlist.size() > 0) {
				    GeoPoint p = new GeoPoint((int)(Double.valueOf(reportlist.get(0).get("latitude")) * 1E6), (int)(Float.valueOf(reportlist.get(0).get("longitude")) * 1E6));
		            mMapView.getController().animateTo(p);
			}
			    mMapView.refresh(); //刷新地图
		}
		
		if (tempinfos != null) {
			LkspOverlay mOverlay = new LkspOverlay(this,file,getResources().getDrawable(R.drawable.kjt_map_video_point_bg),
					mMapView,tempinfos);
			for(int i=0; i<tempinfos.size(); i++){

				//添加标注
				GeoPoint gp = new GeoPoint((int)(Float.valueOf(tempinfos.get(i).get("wei")) * 1E6), (int)(Float.valueOf(tempinfos.get(i).get("jing")) * 1E6));				
				gp = CoordinateConvert.fromWgs84ToBaidu(gp);
				OverlayItem item = new OverlayItem(gp,""+i,""); 
	    		item.setMarker(getResources().getDrawable(R.drawable.pic));
	    		mOverlay.addItem(item);
	    		
			}
			//将服务标添加到标注图层
		   if(mMapView.getOverlays() != null){
	    		 mMapView.getOverlays().clear();
	    	 }
		   if(mMapView.getOverlays() !=null && mOverlay != null){
	    		 mMapView.getOverlays().add(mOverlay);
	    	 }
	    	 if (tempinfos.size() > 0) {
				    GeoPoint p = new GeoPoint((int)(Double.valueOf(tempinfos.get(0).get("wei")) * 1E6), (int)(Float.valueOf(tempinfos.get(0).get("jing")) * 1E6));
		            mMapView.getController().animateTo(p);
			}
			    mMapView.refresh(); //刷新地图
		}
		
		if(dzjc!= null){
			DzjcOverlay dzjcOverlay = new DzjcOverlay(this,getResources().getDrawable(R.drawable.kjt_map_video_point_bg),
					mMapView);
			// A second overlay shows each entry's maxspeed text at the same converted point as its
			// icon.
			TextOverlay textOverlay = new TextOverlay(mMapView);
			for(int i=0; i<dzjc.size(); i++){

				//添加标注
				GeoPoint gp = new GeoPoint((int)(Float.valueOf(dzjc.get(i).get("wei")) * 1E6), (int)(Float.valueOf(dzjc.get(i).get("jing")) * 1E6));				
				gp = CoordinateConvert.fromWgs84ToBaidu(gp);
				// Unlike the other layers, the title and snippet here are both the road name, not
				// the index.
				OverlayItem item = new OverlayItem(gp,dzjc.get(i).get("roadname"),dzjc.get(i).get("roadname")); 
	    		item.setMarker(getResources().getDrawable(R.drawable.dzjcicon));
	    		dzjcOverlay.addItem(item);
	    		textOverlay.addText(drawText(gp,dzjc.get(i)));
			}
			//将服务标添加到标注图层
		   if(mMapView.getOverlays() != null){
	    		 mMapView.getOverlays().clear();
	    	 }
		   // Both overlays are added in this order, so the text is drawn above the icons.
		   if(mMapView.getOverlays() !=null && dzjcOverlay != null){
	    		 mMapView.getOverlays().add(dzjcOverlay);
	    		 mMapView.getOverlays().add(textOverlay);
	    	 }
		   
	    	 if (dzjc.size() > 0) {
				    GeoPoint p = new GeoPoint((int)(Double.valueOf(dzjc.get(0).get("wei")) * 1E6), (int)(Float.valueOf(dzjc.get(0).get("jing")) * 1E6));
		            mMapView.getController().animateTo(p);
			}
			    mMapView.refresh(); //刷新地图
		}
		 

	}
	
	/**
	 * Builds a map label at the given point: the text is the entry's maxspeed value (null if the
	 * key is absent), at font size 30, centred, blue on a green background with alpha 50 out of
	 * 255.
	 */
	public TextItem drawText(GeoPoint gp,HashMap<String, String> hashMap){
		int lat = gp.getLatitudeE6();
		int lon = gp.getLongitudeE6();
		 
		LogMgr.showLog("lat==>" + lat);
		LogMgr.showLog("lon==>" + lon);
		TextItem item = new TextItem();
		 
		// A fresh GeoPoint is built from the same micro-degree values, so the label does not share
		// the marker's point object.
		item.pt = new GeoPoint(lat, lon);
		
		item.text = hashMap.get("maxspeed");
		item.fontSize = 30;
		Symbol symbol = new Symbol();
		Symbol.Color bgColor = symbol.new Color();
		bgColor.red = 0;
		bgColor.blue = 0;
		bgColor.green = 255;
		bgColor.alpha = 50;
		Symbol.Color fontColor = symbol.new Color();
		 
		fontColor.alpha = 255;
		fontColor.red = 0;
		fontColor.green = 0;
		fontColor.blue = 255;
		 
		item.align = TextItem.ALIGN_CENTER;
		item.fontColor = fontColor;
		item.bgColor = bgColor;
		 
		return item;
		}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}
	
	/**
	 * The old locator is stopped and a new one is created on each restart, and its callback is
	 * attached again so each new fix adds a marker through initCenterPoiint.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		currentPoint.onDestroy();
		currentPoint = new LocationCurrentPoint(this, mMapView,3);
		currentPoint.initParam();
		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			@Override
			public void refresh() {
				initCenterPoiint();
			}
		});
	}
	
	/**
	 * The manager is kept on the application object and created only once, so later instances of
	 * this activity reuse it.
	 */
	private void initBMapManager() {
		app = (ApplicationDemo) getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new ApplicationDemo.MyGeneralListener());
		}
	}
	
	
	/**
	 * Sets zoom level 12 and click handling, finds the search bar views, and creates mSearch;
	 * mSearch is not usable until initListener calls its init.
	 */
	private void initMap() {
		//获取插件地图实例
		mMapView = (MapView)findViewById(R.id.bmapView);	
		mMapController = mMapView.getController();
		
		mMapView.setBuiltInZoomControls(true);
		mMapController.enableClick(true);
		mMapController.setZoom(12);
		
		rl_kjt_mapview = (RelativeLayout)findViewById(R.id.rl_kjt_mapview);
		ll_kjt_search = (LinearLayout)findViewById(R.id.ll_kjt_search);
		et_kjt_search = (EditText) findViewById(R.id.et_kjt_search);
		iv_kjt_search = (ImageView) findViewById(R.id.iv_kjt_search);
		mSearch=new MKSearch();

		// One progress popup is shared by every search; each callback and each timeout hides it.
		popuwindow = new ProgressPopupwindow(this,"正在加载搜索信息...");
	}
	
	
	/**
	 * Binds the locator callback, the search button and the single MKSearchListener that handles
	 * every search result type.
	 */
	private void initListener() {
		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
     		
     		@Override
     		public void refresh() {
     			initCenterPoiint();
     		}
     	});	
		 
		 iv_kjt_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty text or a network state of 0 stops before any progress UI is shown.
				if(TextUtils.isEmpty(et_kjt_search.getText().toString())) {
					Toast.makeText(PoiSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
					return;
				}
				if(NetUtil.getNetworkState(PoiSearchActivity.this) == 0)	{
					Toast.makeText(PoiSearchActivity.this, getResources().getString(R.string.kjt_net_fail) + getResources().getString(R.string.kjt_try_again), Toast.LENGTH_SHORT).show();
	   				return;
				}
				// The search is started through handler case 0, which shows the progress popup and
				// runs an in-city place search.
				Message msg = new Message();
				msg.what =0;
				handler.sendMessage(msg);		
				//无响应，设置延时过程，主动隐藏进度条
	            new Handler().postDelayed(new Runnable() {

	                @Override
	                public void run() {
	                	if (popuwindow!=null && popuwindow.isShowing())
	                	{
	                		popuwindow.dimissPopupwindow();
	                		Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
	                	}
	                		
	                }
	            }, 1000*40);
			}
		});
		
		
			
		
		// Every callback hides the progress popup first, so the pending timeout finds it hidden
		// and stays silent.
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int arg1) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				// Only the first route of the first plan is drawn and kept in route; other plans
				// are ignored.
				if (arg1 == 0 && res!=null){
					System.out.println("routeOverlay------>"+res.getNumPlan());
					routeOverlay = new RouteOverlay(PoiSearchActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					//清除其他图层
					mMapView.getOverlays().clear();
					// 添加路线图层
					mMapView.getOverlays().add(routeOverlay);
					// 刷新地图
					mMapView.refresh();
					//使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay
							.getLonSpanE6());
					//移动地图到起点
					mMapView.getController().animateTo(res.getStart().pt);
					// Kept so other code can read the drawn route after the callback returns.
					route = res.getPlan(0).getRoute(0);
				}
				else {
					Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override		
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				if (error == 0 && res!=null){
					// All plans are copied so the list popup and the item click both index the
					// same list.
					transitRoutePlan.clear();
					for(int i=0; i<res.getNumPlan(); i++){
						transitRoutePlan.add(res.getPlan(i));
					}
					
					MKPlanNode startPlanNode = res.getStart();
					final ListViewPopupWindow popup = new ListViewPopupWindow(PoiSearchActivity.this, "搜索结果");
					popup.setAddAdapter(new AddAdapter() {

		 				@Override
		 				public void addAdapter(ListView listview) {
		 					listview.setAdapter(new TransitRoutePlanAdapter(PoiSearchActivity.this,transitRoutePlan));
		 					// The list popup is as wide as the screen and 7/12 of its height;
		 					// integer division gives 746 pixels for a 1280-pixel-tall screen.
		 					popup.show(rl_kjt_mapview, Gravity.CENTER,0, 0, MyUtil.getWidthHeight(PoiSearchActivity.this, "w"),MyUtil.getWidthHeight(PoiSearchActivity.this, "h")*7/12);
		 				}
		 			});
					// The start node is captured in a final local so the click listener can pan to
					// it later.
					final MKPlanNode start = startPlanNode;
					popup.setItemClick(new ItemClick() {

		 				@Override
		 				public void setOnItemClick(AdapterView<?> parent,
		 						final View view, int position, long id) {
		 					if(popup != null)
								popup.dimissPopupwindow();
		 					
		 					transitOverlay = new TransitOverlay(PoiSearchActivity.this, mMapView);
		 					transitOverlay.setData(transitRoutePlan.get(position));
		 					// Picking a plan replaces all overlays with that plan's transit
		 					// overlay, then fits and pans the map to it.
		 					mMapView.getOverlays().clear();
		 					mMapView.getOverlays().add(transitOverlay);
		 					mMapView.refresh();
		 					mMapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay
		 							.getLonSpanE6());
		 					mMapView.getController().animateTo(start.pt);
		 				}
		 			});
				}
				else {
					Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
				}
			}
		
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				if (error == 0 && res!=null){
					if (res!=null && res.getAllPoi()!=null){
						System.out.println("res-->"+res.getAllPoi());
					}
					// 列出搜索结果，点击后在地图中显示所选的poi
					if (res.getCurrentNumPois() > 0){
						poiInfo.clear();
						// The field now refers to the SDK's list; clear() only empties the
						// previous list.
						poiInfo = res.getAllPoi();
						final ListViewPopupWindow popup = new ListViewPopupWindow(PoiSearchActivity.this, "搜索结果");
						popup.setAddAdapter(new AddAdapter() {

			 				@Override
			 				public void addAdapter(ListView listview) {
			 					System.out.println("进来了吗？？？？？？？？？？？？");
			 					listview.setAdapter(new SearchResultAdapter(PoiSearchActivity.this, poiInfo));
			 					popup.show(rl_kjt_mapview, Gravity.CENTER,0, 0, MyUtil.getWidthHeight(PoiSearchActivity.this, "w"),MyUtil.getWidthHeight(PoiSearchActivity.this, "h")*7/12);
			 				}
			 			});
						
						popup.setItemClick(new ItemClick() {
			 				@Override
			 				public void setOnItemClick(AdapterView<?> parent,
			 						final View view, int position, long id) {
			 					if(popup != null)
			 						popup.dimissPopupwindow();
			 					MyPoiOverlay poiOverlay = new MyPoiOverlay(PoiSearchActivity.this,mMapView,mSearch);
			 					ArrayList<MKPoiInfo> poi = new ArrayList<MKPoiInfo>();
			 					poi.add(poiInfo.get(position));
			 					poiOverlay.setData(poi);
			 					if(mMapView.getOverlays() != null) {
			 						mMapView.getOverlays().clear();
			 					}
			 					mMapView.getOverlays().add(poiOverlay);
			 					mMapView.refresh();
			 					// A POI without a point is still drawn, but the camera does not
			 					// move.
			 					if (poiInfo.get(position).pt!=null)
			 						mMapView.getController().animateTo(poiInfo.get(position).pt);
			 				}
			 			});	
					} 
					// 本城市无结果时，提示在哪些城市找到结果
					else if (res.getCityListNum() > 0) {
						String strInfo = "在";
						for (int i = 0; i < res.getCityListNum(); i++) {
							strInfo += res.getCityListInfo(i).city;
							strInfo += ",";
						}
						strInfo += "找到结果";
						Toast.makeText(PoiSearchActivity.this, strInfo, Toast.LENGTH_LONG).show();
					}
				}else {
					Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				
				
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				if (error == 0 && res!=null){
					System.out.println("routeOverlay------>"+res.getNumPlan());
					routeOverlay = new RouteOverlay(PoiSearchActivity.this, mMapView);
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					//清除其他图层
					mMapView.getOverlays().clear();
					// 添加路线图层
					mMapView.getOverlays().add(routeOverlay);
					// 刷新地图
					mMapView.refresh();
					//使用zoomToSpan()绽放地图，使路线能完全显示在地图上
					mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay
							.getLonSpanE6());
					//移动地图到起点
					mMapView.getController().animateTo(res.getStart().pt);
					route = res.getPlan(0).getRoute(0);
				}else {
					Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
				}
				
			}						
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult res, int error) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
				if (error == 0 && res!=null){
					System.out.println("1--->"+res.getBusCompany());
					System.out.println("2--->"+res.getBusName());
					System.out.println("3--->"+res.getEndTime());
					System.out.println("4--->"+res.getStartTime());
					System.out.println("5--->"+res.getBusRoute());
					// Reads station 0 only for console output; it is not drawn.
					System.out.println("6--->"+res.getStation(0).getDistance());
					System.out.println("7--->"+res.getStation(0).getContent());
					System.out.println("8--->"+res.getStation(0).getTime());
				}
				else {
					Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_LONG).show();
				}
			}	

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
				if (popuwindow!=null)
					popuwindow.dimissPopupwindow();
			}
		});
		
		
	}
	
	/** 
	 * 获取statusHeight的高度 
	 */  
	public static int getStatusBarHeight(Context context){  
	   int statusBarHeight = 0;  
	   try {  
	     Class<?> c = Class.forName("com.android.internal.R$dimen");  
	     Object obj = c.newInstance();  
	     Field field = c.getField("status_bar_height");  
	     int x = Integer.parseInt(field.get(obj).toString());  
	     statusBarHeight = context.getResources().getDimensionPixelSize(x);  
	   } catch (Exception e1) {  
	     e1.printStackTrace();  
	   }   
	   return statusBarHeight;  
	}

	/**
	 * Builds the full-screen route popup once. Its header is pushed down by the status bar height
	 * so it does not sit under the bar.
	 */
	private void initRoutePopupWindow(){
		View mPopupView  		= LayoutInflater.from(this).inflate(R.layout.kjt_map_route, null);
		View id_hv_head = mPopupView.findViewById(R.id.headrl);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
					(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, getStatusBarHeight(this), 0, 0);
		id_hv_head.setLayoutParams(params);  
		RadioGroup rg_kjt_route_type = (RadioGroup) mPopupView.findViewById(R.id.rg_kjt_route_type);
		rg_kjt_route_type.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Unknown ids leave way unchanged.
				if(checkedId == R.id.rb_kjt_route_bus)
					way=1;
				else if(checkedId == R.id.rb_kjt_route_car)
					way=2;
				else if(checkedId == R.id.rb_kjt_route_foot)
					way=3;
			}
		});
		RadioButton rb_kjt_route_bus = (RadioButton) mPopupView.findViewById(R.id.rb_kjt_route_bus);
		RadioButton rb_kjt_route_car	 = (RadioButton) mPopupView.findViewById(R.id.rb_kjt_route_car);
		RadioButton rb_kjt_route_foot = (RadioButton) mPopupView.findViewById(R.id.rb_kjt_route_foot);
		et_kjt_route_start = (EditText) mPopupView.findViewById(R.id.et_kjt_route_start);
		et_kjt_route_end = (EditText) mPopupView.findViewById(R.id.et_kjt_route_end);
		ImageView btn_kjt_back					= (ImageView) mPopupView.findViewById(R.id.btn_kjt_back);
		btn_kjt_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(routePopup != null)
					routePopup.dismiss();
			}
		});
		ImageView btn_kjt_search				= (ImageView) mPopupView.findViewById(R.id.btn_kjt_search);
		btn_kjt_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(NetUtil.getNetworkState(PoiSearchActivity.this) == 0)	{
					Toast.makeText(PoiSearchActivity.this, getResources().getString(R.string.kjt_net_fail) + getResources().getString(R.string.kjt_try_again), Toast.LENGTH_SHORT).show();
	   				return;
				}
				// Clearing these before the search means a failed search leaves no stale route
				// state.
				route=null;
				routeOverlay=null;
				transitOverlay=null;
					
				MKPlanNode stNode = new MKPlanNode();
				// The text "我的位置" is a marker meaning the current fix, so the node gets a point
				// instead of a name; a zero coordinate stops here with a toast.
				if(et_kjt_route_start.getText().toString().equals("我的位置")) {
					if(LocationCurrentPoint.latitude == 0 || LocationCurrentPoint.longitude == 0) {
						Toast.makeText(PoiSearchActivity.this, "暂时为获取到当前位置，请手动编辑起点位置", Toast.LENGTH_SHORT).show();
						return;
					}
					stNode.pt = new GeoPoint((int)(LocationCurrentPoint.latitude * 1E6),(int)(LocationCurrentPoint.longitude*1E6));
				} else
					stNode.name = et_kjt_route_start.getText().toString();
				
				MKPlanNode enNode = new MKPlanNode();
				if(et_kjt_route_end.getText().toString().equals("我的位置")) {
					if(LocationCurrentPoint.latitude == 0 || LocationCurrentPoint.longitude == 0) {
				 		 Toast.makeText(PoiSearchActivity.this, "暂时为获取到当前位置，请手动编辑终点位置", Toast.LENGTH_SHORT).show();
				 		 return;
					}
			 		 enNode.pt = new GeoPoint((int)(LocationCurrentPoint.latitude * 1E6),(int)(LocationCurrentPoint.longitude*1E6));
				} else	
					enNode.name = et_kjt_route_end.getText().toString();
				System.out.println("LocationCurrentPoint.city--------->"+LocationCurrentPoint.city);
				System.out.println("stNode.name--------->"+stNode.name);
				System.out.println("enNode.name--------->"+enNode.name);
				
				// The empty checks run after the nodes are built; on any early toast the progress
				// popup is never shown, so the timer below finds nothing to hide.
				if (TextUtils.isEmpty(et_kjt_route_start.getText().toString())){
					Toast.makeText(PoiSearchActivity.this, "请输入起点", 0).show();
				}
				else if (TextUtils.isEmpty(et_kjt_route_end.getText().toString())){
					Toast.makeText(PoiSearchActivity.this, "请输入终点", 0).show();
				}
				else if (way==0){
					Toast.makeText(PoiSearchActivity.this, "请选择出行方式", 0).show();
				}
				else if (way==1){//公交
					routePopup.dismiss();
					popuwindow.show(rl_kjt_mapview, Gravity.CENTER,0, 0);
					System.out.println("way------->"+way);
					// All three searches use the locator's city for both ends. Driving and walking
					// take the city twice, while transit takes it once.
					mSearch.transitSearch(LocationCurrentPoint.city, stNode, enNode);
				}
				else if (way==2){//驾车
					routePopup.dismiss();
					popuwindow.show(rl_kjt_mapview, Gravity.CENTER,0, 0);
					System.out.println("way------->"+way);
					mSearch.drivingSearch(LocationCurrentPoint.city, stNode, LocationCurrentPoint.city, enNode);
				}
				else if (way==3){//步行
					routePopup.dismiss();
					popuwindow.show(rl_kjt_mapview, Gravity.CENTER,0, 0);
					System.out.println("way------->"+way);
					mSearch.walkingSearch(LocationCurrentPoint.city, stNode, LocationCurrentPoint.city, enNode); 
				}
				
				//无响应，设置延时过程，主动隐藏进度条
		        new Handler().postDelayed(new Runnable() {

		            @Override
		            public void run() {
		            	if (popuwindow!=null && popuwindow.isShowing())
		            	{
		            		popuwindow.dimissPopupwindow();
		            		Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
		            	}
		                	
		            }
		        }, 1000*40);
			}
		});
		
		Button btn_kjt_map_current_point1	= (Button) mPopupView.findViewById(R.id.btn_kjt_map_current_point1);
		btn_kjt_map_current_point1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each current-location button sets the marker text on its own field and clears it
				// from the other field, so these buttons never leave it on both ends.
				et_kjt_route_start.setText("我的位置");
				if(et_kjt_route_end.getText().toString().equals("我的位置"))
					et_kjt_route_end.setText(""); 
			}
		});
		Button btn_kjt_map_current_point2	= (Button) mPopupView.findViewById(R.id.btn_kjt_map_current_point2);
		btn_kjt_map_current_point2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(et_kjt_route_start.getText().toString().equals("我的位置"))
					et_kjt_route_start.setText("");
				et_kjt_route_end.setText("我的位置");
			}
		});
		routePopup = new PopupWindow(mPopupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		routePopup.setAnimationStyle(R.style.kjt_animation_popup);
		// A background drawable is set so outside touches and the back key can dismiss the popup.
		routePopup.setBackgroundDrawable(new BitmapDrawable());
		routePopup.setFocusable(true);  
		routePopup.setOutsideTouchable(true);  
			
	}
	
	// 继承ItemizedOverlay:继承该接口，提供自定义的图层
	public class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * Tapping an item consumes the tap and does nothing else; getItem's result is discarded.
		 */
		@Override
		 public boolean onTap(int index) {
			 getItem(index);
			 return true;
		}
		
		/**
		 * A tap on empty map hides pop when it exists and returns false, so the tap is not
		 * consumed.
		 */
		@Override
		 public boolean onTap(GeoPoint pt,MapView mMapView){
			if (pop != null){
				pop.hidePop();
			}
			return false;
		}
		
	}
	
	/**
	 * Shows a list of search keywords; picking one runs a nearby search around the current fix
	 * with radius 5000. A fix of 0,0 is not checked here and is used as it is.
	 */
	public void setHotType(String title,final String[] info){
		final ListViewPopupWindow popup = new ListViewPopupWindow(PoiSearchActivity.this, title);
		popup.setAddAdapter(new AddAdapter() {

			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new HotTypeAdapter(PoiSearchActivity.this,info));
				popup.show(rl_kjt_mapview, Gravity.CENTER,0, 0, -1,-1);
			}
		});
		popup.setItemClick(new ItemClick() {

			@Override
			public void setOnItemClick(AdapterView<?> parent,
					final View view, final int position, long id) {
				if(popup != null)
					popup.dimissPopupwindow();
				// The keyword popup is closed before the network check, so an offline tap just
				// closes it with a toast.
				if(NetUtil.getNetworkState(PoiSearchActivity.this) == 0)	{
					Toast.makeText(PoiSearchActivity.this, getResources().getString(R.string.kjt_net_fail) + getResources().getString(R.string.kjt_try_again), Toast.LENGTH_SHORT).show();
	   				return;
				}
				popuwindow.show(rl_kjt_mapview, Gravity.CENTER,0, 0);
				mSearch.poiSearchNearBy(info[position], new GeoPoint((int)(LocationCurrentPoint.latitude * 1E6), (int)(LocationCurrentPoint.longitude * 1E6)), 5000);
				//无响应，设置延时过程，主动隐藏进度条
	            new Handler().postDelayed(new Runnable() {

	                @Override
	                public void run() {
	                	if (popuwindow!=null && popuwindow.isShowing())
	                	{
	                		popuwindow.dimissPopupwindow();
	                		Toast.makeText(PoiSearchActivity.this, "抱歉，未找到相关结果", Toast.LENGTH_SHORT).show();
	                	}
	                		
	                }
	            }, 1000*40);
			}
		});
	
	}
	
	/**
	 * Adds a location marker at the current fix without clearing earlier overlays, so each call
	 * stacks another overlay. The fix is used without the WGS84 conversion that loadaddress
	 * applies.
	 */
	public void initCenterPoiint() {
		
			MyOverlay     mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.kjt_map_video_point_bg),mMapView);
		    GeoPoint centerpoint = new GeoPoint((int)(LocationCurrentPoint.latitude * 1E6), (int)(LocationCurrentPoint.longitude * 1E6));
		    OverlayItem centeritem = new OverlayItem(centerpoint,"","");
		    centeritem.setMarker(getResources().getDrawable(R.drawable.mark));
		    mOverlay.addItem(centeritem);

    	 if(mMapView.getOverlays()!=null && mOverlay != null){ 
    		 mMapView.getOverlays().add(mOverlay);
    	 }
 	    
	    	mMapView.refresh(); //刷新地图
	    }	    
	

	
	@Override
	protected void onPause() {
		 // MapView pause and resume are forwarded so the map follows the activity's lifecycle.
		 mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		 mMapView.onResume();
		super.onResume();
	}


	@Override
	protected void onDestroy() {
        // The map is destroyed before the locator is stopped, and the cache directory's files are
        // deleted only when external storage was present at creation.
        mMapView.destroy();
        currentPoint.onDestroy();
        if (file!=null)
			MyUtil.delAllFile(file.getAbsolutePath());
		super.onDestroy();
	}
	
    @Override 
    protected void onSaveInstanceState(Bundle outState){ 
        super.onSaveInstanceState(outState); 
        // Lets the MapView save and restore its own view state along with the activity's.
        mMapView.onSaveInstanceState(outState);
    }
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
         super.onRestoreInstanceState(savedInstanceState);
         mMapView.onRestoreInstanceState(savedInstanceState);
     }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a success for VISITOR_LOOK_VIDEO_FROM_MAP passes RESULT_OK to this activity's
		// caller and closes the map.
		if(resultCode==RESULT_OK && requestCode==VISITOR_LOOK_VIDEO_FROM_MAP){			
			setResult(RESULT_OK);
			finish();			
		}
	}
    
    /**
     * Created as a field on the UI thread, so every message runs there; what 0 runs the typed
     * in-city search, 1 opens the hot-category list, and 2 shows the route popup.
     */
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:	
				popuwindow.show(rl_kjt_mapview, Gravity.CENTER,0, 0);
				// The search city is fixed by this string and does not depend on the located city.
				mSearch.poiSearchInCity("佛山市", et_kjt_search.getText().toString()); //将搜索出来的所有位置标记显示出来
				break;
			case 1:	
				final  ListViewPopupWindow popup = new ListViewPopupWindow(PoiSearchActivity.this, "热门分类");
				popup.setAddAdapter(new AddAdapter() {

					@Override
					public void addAdapter(ListView listview) {
						listview.setAdapter(new HotAdapter(PoiSearchActivity.this));
						popup.show(rl_kjt_mapview, Gravity.CENTER,0, 0, -1,-1);
					}
				});
				popup.setItemClick(new ItemClick() {

					@Override
					public void setOnItemClick(AdapterView<?> parent,
							final View view, final int position, long id) {
						if(popup != null)
							popup.dimissPopupwindow();
						// Positions 0 to 6 must match the row order of HotAdapter; any other
						// position closes the list with no follow-up.
						if(position == 0) {
				    		setHotType("热门分类>餐饮",new String[] {"餐馆","中餐","快餐","咖啡厅","麦当劳","肯德基","必胜客"});
				    	} else if (position == 1){
				    		setHotType("热门分类>交通",new String[] {"公交站","地铁","火车票代售点","火车站","长途汽车站","加油站","停车场"});
				    	} else if (position == 2) {
				    		setHotType("热门分类>娱乐",new String[] {"KTV","网吧","电影院","酒吧","景点","洗浴","桑拿","游泳馆"});
				    	}
				    	else if (position ==3) {
				    		setHotType("热门分类>银行",new String[] {"银行","ATM","招商银行","工商银行","中国银行","建设银行","农业银行","交通银行","邮政储蓄"});
				    	} else if (position == 4) {
				    		setHotType("热门分类>住宿",new String[] {"宾馆","酒店","旅馆","招待所","如家快捷酒店","汉庭快捷酒店","7天快捷酒店"});
				    	} else if (position == 5) {
				    		setHotType("热门分类>购物",new String[] {"超市","商场","便利店","市场","菜市场","药店","书店","花店"});
				    	} else if (position == 6) {
				    		setHotType("热门分类>生活",new String[] {"医院","学校","邮局","公园","移动营业厅"});
				    	}
					}
				});
				break;
			case 2:
				routePopup.showAtLocation(rl_kjt_mapview, Gravity.CENTER,0, 0);
				break;
			}
		}
	};

}
