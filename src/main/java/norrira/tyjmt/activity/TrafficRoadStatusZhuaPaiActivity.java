/*
 * Shows a list of road camera snapshots that the app downloads from the server through httpNet.
 * The user can filter the list by city with a spinner, or search it by road name. The spinner's
 * first selection calls init(), which fetches the default list, builds the adapter and adds the
 * search header. Later selections and searches go through search(), which refills the shared infos
 * list in place and starts thumbnail downloads for the top rows. Scrolling fetches images for the
 * rows in view, and onDestroy deletes the image cache folder and frees the bitmaps.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficRoadStatusZhuaPaiAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.download.Img1DownLoad;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.AlwaysMarqueeTextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficRoadStatusZhuaPaiActivity extends FrameActivity{
	private ListView lvzhuapai;
	private Button searchbtn,infobtn,refleshbtn;
	private AutoCompleteTextView roadname;
	/**
	 * Cache folder on the SD card for downloaded images, or null when there is no card; it goes to
	 * every download thread and to the adapter, and onDestroy empties it.
	 */
	private File file;
	private Spinner spspace;
	/**
	 * Last text typed in the road-name box; the refresh button reuses it while road-name mode is
	 * active.
	 */
	private String str;
	/**
	 * Search header, inflated on its own; it joins the list only in init(), so the search box and
	 * button cannot be reached until that request has come back.
	 */
	private View header;
	private AlwaysMarqueeTextView mar;
	/**
	 * The one list the adapter shows; searches clear and refill it rather than replace it, so the
	 * adapter, the download threads and the bitmap release calls all work on the same object.
	 */
	private ArrayList<HashMap<String,Object>> infos=new ArrayList<HashMap<String,Object>>();
	private TrafficRoadStatusZhuaPaiAdapter adapter;
	private String cityString=Consts.cityType[0];
	/**
	 * Stays false until the spinner's first selection; that selection runs init() instead of a
	 * search.
	 */
	private boolean tag=false;
	/**
	 * These two flags record whether the last query was by area or by road name, which tells the
	 * refresh button what to repeat.
	 */
	private boolean isrunarea = true;
	private boolean isrunroadname = false;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content,
		// or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficstatuszhuapai);
		mar=(AlwaysMarqueeTextView)findViewById(R.id.mar);
		lvzhuapai=(ListView)findViewById(R.id.lvzhuapai);
		header=LayoutInflater.from(this).inflate(R.layout.trafficroadstatuheader,null);
		roadname=(AutoCompleteTextView)header.findViewById(R.id.roadname);
		searchbtn=(Button)header.findViewById(R.id.searchbtn);
		infobtn=(Button)findViewById(R.id.infobtn);
		refleshbtn=(Button)findViewById(R.id.refleshbtn);
		spspace=(Spinner)findViewById(R.id.spspace);
		lvzhuapai.setOnScrollListener(new ScrollListener());
		initCity();//初始化城市
		if(MyUtil.checkSdCard()){
			file=new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		}else{
			file=null;
		}
		mar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TrafficRoadStatusZhuaPaiActivity.this, TrafficAnnouActivity.class);
				intent.putExtra("value","1");
				startActivity(intent);
			}
		});
		refleshbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(TrafficRoadStatusZhuaPaiActivity.this,MaiDianConsts.jkzpsx_jmt);
				// Refresh maps the current city the same way the spinner does: entry 0 sends type
				// "atv", entry 1 sends an empty city, so search() sends type "all", and any other
				// entry sends the city name.
				if(isrunarea){
				if(cityString.equals(Consts.cityType[0])){
					search("", "atv");
				}else if(cityString.equals(Consts.cityType[1])){
					search("", "");
				}else{
					search("", cityString);
				}
				}else if(isrunroadname){
					// In road-name mode with no saved text, refresh sends no request.
					if(str != null && !"".equals(str)){
						search(str.trim(), "");
					}
				} 
			}
		});
		spspace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Android calls onItemSelected once when the spinner first lays out, so that first
				// call lands in init() and sets tag; only later picks reach the search branch.
				if(tag){
				UBTracker.onEvent(TrafficRoadStatusZhuaPaiActivity.this,MaiDianConsts.jkzpqx_jmt);
					if(position==0){
						cityString=Consts.cityType[0];
						search("", "atv");
					}else if(position==1){
						cityString=Consts.cityType[1];
						search("", "");
					}else{
						cityString=Consts.cityType[position];
						search("", cityString);
					}
					isrunarea = true;
					isrunroadname = false;
				}else{
					init();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str=roadname.getText().toString();
				if(str != null && !"".equals(str)){
					UBTracker.onEvent(TrafficRoadStatusZhuaPaiActivity.this,MaiDianConsts.jkzpss_jmt);
					search(str.trim(), "");
				}
				// The mode switches to road name even when the box was empty, so a later refresh
				// does nothing until text is searched.
				isrunroadname = true;
				isrunarea = false;
			}
		});
		infobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initloadurl();
			}
		});
	}
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this,MaiDianConsts.jkzp_jmt);
	}

	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.jkzp_jmt);
	}
	private void initloadurl(){
		UBTracker.onEvent(this,MaiDianConsts.jkzpjt_jmt);
		// Asks for the list of sketch images; an empty answer shows a toast, otherwise the whole
		// list is passed to JianTuActivity.
		httpNet(this, Consts.JXT_ROAD_JT, null,
				new String[] { "imageid","imagename",
				"imagepathfull","imagepathsimple","modified"
				}, new NetCallBack() {
					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> tempinfos) {
						Intent intent = new Intent(
								TrafficRoadStatusZhuaPaiActivity.this,
								JianTuActivity.class);
						if(tempinfos.size()<1){
							Toast.makeText(TrafficRoadStatusZhuaPaiActivity.this,"暂无简图",Toast.LENGTH_SHORT).show();
						}else{
							intent.putExtra("value",tempinfos);
							startActivity(intent);
						}
					}
				});
	}
	/**
	 * Starts one download thread for each row index from first to last that lies inside infos;
	 * indices past the end are skipped. It then passes the bounds three rows outside the range to
	 * MyUtil.releaseBitmap. Example: loadImg(0, 3) starts four threads and passes -3 and 6.
	 */
	private void loadImg(int first, int last) {
		LogMgr.showLog("firstItemid==>" + first);
		LogMgr.showLog("lastItemid==>" + last);
		for (int j = first; j <= last; j++) {
			if(infos!=null && j<infos.size()){
				// Each row gets its own Handler, made on the calling thread, whose only job is to
				// redraw the list when its thread sends a message.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						adapter.notifyDataSetChanged();
					}
				};
				new Thread(new Img1DownLoad(infos,j, handler,this,file)).start();
			}
		}
		MyUtil.releaseBitmap(infos, true, first-3);
		MyUtil.releaseBitmap(infos, false, last+3);
	}
	private void initCity(){
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Consts.cityType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spspace.setAdapter(adapter);
	}
	/**
	 * An empty cityString sends type "all"; otherwise the city is GBK-encoded and sent as the
	 * type. The road name is always GBK-encoded. Both branches handle the reply the same way and
	 * rely on the adapter that init() creates.
	 */
	private void search(String roadname,String cityString){
		if("".equals(cityString)){
			try {
				httpNet(this, Consts.JXT_ROAD_SEARCH, new String[][]{{"type","all"},{"roadname",URLEncoder.encode(roadname,"GBK")}}, new String[]{
					"id","area","roadname","imgpath","updatetime","jing","wei","logtime","ifhave"}, new NetCallBack() {
					public void successGoTo(ArrayList<HashMap<String, String>> infos2) {
						TrafficRoadStatusZhuaPaiActivity.this.infos.clear();
						if(infos2 != null){
							for(int i=0;i<infos2.size();i++){
								HashMap<String, Object> info = new HashMap<String, Object>();
								info.put("id", infos2.get(i).get("id"));
								info.put("area", infos2.get(i).get("area"));
								info.put("roadname", infos2.get(i).get("roadname"));
								info.put("imgpath", infos2.get(i).get("imgpath"));
								info.put("updatetime", infos2.get(i).get("updatetime"));
								info.put("jing", infos2.get(i).get("jing"));
								info.put("wei", infos2.get(i).get("wei"));
								info.put("logtime", infos2.get(i).get("logtime"));
								info.put("ifhave", infos2.get(i).get("ifhave"));
								TrafficRoadStatusZhuaPaiActivity.this.infos.add(info);
							}
						}
						// dates is pointed back at the same refilled list, so the adapter shows
						// the new rows after the notify.
						TrafficRoadStatusZhuaPaiActivity.this.adapter.dates=TrafficRoadStatusZhuaPaiActivity.this.infos;
						adapter.notifyDataSetChanged();
						// Loads images for at most the first four rows: 10 results give loadImg(0,
						// 3), 2 give loadImg(0, 1), and 0 give loadImg(0, -1), whose loop does
						// nothing.
						loadImg(0, Math.min(infos.size(), 4)-1);
					}
				});
			} catch (UnsupportedEncodingException e) {
				// Reached only if the platform lacks GBK; then no request is sent and the list
				// keeps its old rows.
				e.printStackTrace();
			}
		}else{
			try {
				httpNet(this, Consts.JXT_ROAD_SEARCH, new String[][]{{"type",URLEncoder.encode(cityString,"GBK")},{"roadname",URLEncoder.encode(roadname,"GBK")}}, new String[]{
					"id","area","roadname","imgpath","updatetime","jing","wei","logtime","ifhave"}, new NetCallBack() {
					public void successGoTo(ArrayList<HashMap<String, String>> infos2) {
						TrafficRoadStatusZhuaPaiActivity.this.infos.clear();
						if(infos2 != null){
							for(int i=0;i<infos2.size();i++){
								HashMap<String, Object> info = new HashMap<String, Object>();
								info.put("id", infos2.get(i).get("id"));
								info.put("area", infos2.get(i).get("area"));
								info.put("roadname", infos2.get(i).get("roadname"));
								info.put("imgpath", infos2.get(i).get("imgpath"));
								info.put("updatetime", infos2.get(i).get("updatetime"));
								info.put("jing", infos2.get(i).get("jing"));
								info.put("wei", infos2.get(i).get("wei"));
								info.put("logtime", infos2.get(i).get("logtime"));
								info.put("ifhave", infos2.get(i).get("ifhave"));
								TrafficRoadStatusZhuaPaiActivity.this.infos.add(info);
							}
						}
						TrafficRoadStatusZhuaPaiActivity.this.adapter.dates=TrafficRoadStatusZhuaPaiActivity.this.infos;
						adapter.notifyDataSetChanged();
						loadImg(0, Math.min(infos.size(), 4)-1);
					}
				});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void init(){
		// tag is set before the request, so later spinner selections search even while this first
		// request is still loading.
		tag=true;
		httpNet(this, Consts.JXT_ROAD_SEARCH, new String[][]{{"type","atv"},{"roadname",""}}, new String[]{
				"id","area","roadname","imgpath","updatetime","jing","wei","logtime","ifhave"}, new NetCallBack() {
			public void successGoTo(ArrayList<HashMap<String, String>> infos1) {
				initNews();
				// Same limit of four rows as in search(): six rows load indices 0 to 3, two rows
				// load 0 to 1.
				if(infos.size()>3){
					loadImg(0, 3);
				}else{
					loadImg(0, infos.size()-1);
				}
			}
			// Copies each string row into an Object-valued map, so the adapter and downloader can
			// later store non-string values such as the "bitmap" entry that fenxiang reads.
			public void runOverGoTo(ArrayList<HashMap<String, String>> infos2){
				super.runOverGoTo(infos2);
				infos.clear();
				ArrayList<HashMap<String, String>> tempinfos=infos2;
				for(int i=0;i<tempinfos.size();i++){
					HashMap<String, Object> info = new HashMap<String, Object>();
					info.put("id", tempinfos.get(i).get("id"));
					info.put("area", tempinfos.get(i).get("area"));
					info.put("roadname", tempinfos.get(i).get("roadname"));
					info.put("imgpath", tempinfos.get(i).get("imgpath"));
					info.put("updatetime", tempinfos.get(i).get("updatetime"));
					info.put("jing", tempinfos.get(i).get("jing"));
					info.put("wei", tempinfos.get(i).get("wei"));
					info.put("logtime", tempinfos.get(i).get("logtime"));
					info.put("ifhave", tempinfos.get(i).get("ifhave"));
					infos.add(info);
				}
				if (infos == null){
					adapter = new TrafficRoadStatusZhuaPaiAdapter(new ArrayList<HashMap<String,Object>>(), TrafficRoadStatusZhuaPaiActivity.this, file);
				}else{
					adapter = new TrafficRoadStatusZhuaPaiAdapter(infos, TrafficRoadStatusZhuaPaiActivity.this, file);
				}
				// The header is added before setAdapter, because older Android versions reject
				// addHeaderView after an adapter is set.
				lvzhuapai.addHeaderView(header);//添加搜索控件
				lvzhuapai.setAdapter(adapter);//设置adapter;
			}
		});
	}
	private void initNews(){
		// Asks for type 5 notices and puts the first title into the scrolling banner; an empty or
		// null reply leaves the banner text unchanged.
		httpNet(this, Consts.JXT_ROAD_INFO, new String[][]{{"type","5"}},
				new String[] { "type","title","time", "content","imgpath"},
				new NetCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> infos1) {
						if (infos1 != null && !infos1.isEmpty() && infos1.get(0)!=null) {
							mar.setText(infos1.get(0).get("title"));
						}
					}
				});
	}
	/**
	 * Sends the row's id to the server; on success it sets "ifhave" to "Y" on that same map
	 * object, so the redrawn row shows the new state without another fetch.
	 */
	public void collection(HashMap<String,Object> hashMap){
		UBTracker.onEvent(this,MaiDianConsts.jkzpsc_jmt);
		httpNet(this, Consts.JXT_ROADSET_IN, new String[][]{{"roadid",hashMap.get("id").toString()}}, null, new NetCallBack() {
			public void successGoTo(ArrayList<HashMap<String, String>> infos2) {
				hashMap.put("ifhave","Y");
				adapter.notifyDataSetChanged();
				Toast.makeText(TrafficRoadStatusZhuaPaiActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		if(file!=null){
			// Deletes the files in the cache folder so downloaded images do not outlive the
			// screen.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
		MyUtil.releaseBitmap(infos);
	}
	/**
	 * A null bitmap means the row's image is not loaded yet, so only a toast is shown; otherwise
	 * the bitmap travels as a Parcelable extra.
	 */
	public void imgclick(Bitmap bitmap){
		UBTracker.onEvent(this,MaiDianConsts.jkzpck_jmt);
		if(bitmap==null){
			Toast.makeText(TrafficRoadStatusZhuaPaiActivity.this,"暂无图片", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent(this,ShowPictureDealActivity.class);
			Bundle bundle=new Bundle();
			bundle.putParcelable("bitmap", bitmap);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	public void fenxiang(HashMap<String,Object> hashMap){
		UBTracker.onEvent(this,MaiDianConsts.jkzpfx_jmt);
		Object obj=hashMap.get("bitmap");
		// Fills a text template from saved settings: the first "$" becomes the road name (empty if
		// missing), the second becomes the current time. Example: "$ at $" turns into "<road> at
		// <time>". The "\\$" is escaped because replaceFirst takes a regex.
		String str=MyUtil.getDate(this,"share1",Consts.xmlname);
		str=str.replaceFirst("\\$", hashMap.get("roadname")!=null?hashMap.get("roadname").toString():"");
		str=str.replaceFirst("\\$", MyUtil.getCurrentDaySysTime());
		try{
			if(obj==null){
				Toast.makeText(this,"暂无图片", Toast.LENGTH_SHORT).show();
			}else{
				Bitmap bitmap=(Bitmap)obj;
				Intent shareIntent=new Intent(Intent.ACTION_SEND);
				// The bitmap is first saved to MediaStore so the share intent can carry a content
				// Uri; any exception in this block, including a failed save, ends in the
				// unsupported-phone toast.
				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,null,null)));
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_TEXT,str);
				startActivity(Intent.createChooser(shareIntent,getTitle()));
			}
		}catch(Exception e){
			Toast.makeText(this, "不支持此类型手机分享功能", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Keeps the last scroll range and loads images for it only when scrolling stops, not on every
	 * frame.
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener {
		private int firstItemid;
		private int lastItemid;
		private boolean isScroll = false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//当屏幕滚动状态为滚动结束时
			switch (scrollState) 
			{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				loadImg(firstItemid, lastItemid);	
				break;
			default:
				break;
			}
			isScroll = true;
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount){
			firstItemid = firstVisibleItem;
			// The end index is one past the last visible row and is then clamped to the final
			// index. Example: first 5, count 4, total 20 gives 9; with total 7 it becomes 6.
			lastItemid = firstVisibleItem + visibleItemCount;
			if(lastItemid>=totalItemCount){
				lastItemid = totalItemCount-1;
			}
		}                      
	}
}
