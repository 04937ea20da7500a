/*
 * Shows the user's saved road-condition entries in a list filled by a server request that runs on
 * a background thread. init() shows a progress dialog, and its worker thread fills the shared
 * list, msg and Result fields and then dismisses the dialog; the dismiss listener, on the UI
 * thread, binds a new adapter and starts image downloads for the first rows. When scrolling comes
 * to rest, images are downloaded for the visible rows, each on its own Img1DownLoad thread whose
 * handler refreshes the adapter. Deleting goes from operation() through a confirmation dialog to
 * delMyKeep(), which uses the same dialog-and-Result hand-off and then drops matching rows
 * locally.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyKeepQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.download.Img1DownLoad;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 收藏路况列表
 *
 */
public class MyKeepActivity extends FrameActivity {
	private MyKeepQueryAdapter adapter;


	/**
	 * Rows built by init(), each map keyed id, area, roadname, imgpath, updatetime, jing, wei,
	 * logtime; replaced by a new list on each successful fetch and read by loadImg and the
	 * adapter.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ListView lvcommonresult;
	/**
	 * Server message from the latest request, shown in a toast when a request fails.
	 */
	private String msg;
	/**
	 * Status handed from worker thread to dismiss listener: -1 pending, 0 success, -2 when the
	 * server says "N" with errorcode "0", the parsed errorcode otherwise, -106 on any exception.
	 */
	private Integer Result;
	private Button nomaladd;
	/**
	 * Directory handed to every image download; null when no SD card is present.
	 */
	private File file;
	/**
	 * 创建
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.mykeeplist);
		
		lvcommonresult =  (ListView) findViewById(R.id.lvcommonresult);
		//监听Scroll,加载图片
        lvcommonresult.setOnScrollListener(new ScrollListener());
        
        nomaladd=(Button)findViewById(R.id.nomaladd);
        // 查询数据
        init();
        //将本地创建个文件
        if (MyUtil.checkSdCard()) {
        	file = new File(MyUtil.getSdCardPath() + "/.tyjxtcache");
		}else {
			file=null;
		}
		nomaladd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MyKeepActivity.this,
						MaiDianConsts.grzylksx_jmt);
				// The refresh button reruns the whole query; the list is only replaced if the
				// reply succeeds.
				init();
			}
		});
}

	//页面统计
		@Override
		protected void onResume() {
			super.onResume();
			// Paired with onEventEnd in onPause so the page is timed while visible.
			UBTracker.onEventStart(MyKeepActivity.this,
					MaiDianConsts.grzylk_jmt);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			UBTracker.onEventEnd(MyKeepActivity.this, MaiDianConsts.grzylk_jmt);
		}

	/*
	 * 全部结束是调用
	 */
	protected void onDestroy() {
		super.onDestroy();
		//删除当前所有文件
		if (file != null) {
			// Clears the contents of the download directory when the activity goes away.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}


	/**
	 * ListView Scroll监听器,处理图片加载
	 *
	 */
	private final class ScrollListener implements AbsListView.OnScrollListener {
		private boolean isScroll = false;
		private int firstItemid;
		private int lastItemid;
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch(scrollState){
        		// Images load only once scrolling stops, so rows that merely fly past during a
        		// fling start no downloads.
        		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        			LogMgr.showLog("firstItem==>"+firstItemid);
        			LogMgr.showLog("lastItemid==>"+lastItemid);
        			loadImg(firstItemid,lastItemid);
        			break;
        		default:
        			break;
        	}
			isScroll = true;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItemid = firstVisibleItem;
		    // lastItemid is an inclusive index: first 2, visible 5, total 6 gives 7, clamped to 5;
		    // with no rows it becomes -1, so loadImg does nothing.
		    lastItemid = firstVisibleItem + visibleItemCount;
		    if(lastItemid>=totalItemCount){
		    	lastItemid = totalItemCount - 1;
		    }
		}
	}

	/**
	 * 加载图片
	 * @param firstItemid
	 * @param lastItemid
	 */
	private void loadImg(int firstItemid,int lastItemid){
		LogMgr.showLog("firstItemid==>"+firstItemid);
		LogMgr.showLog("lastItemid==>"+lastItemid);
	 	// Inclusive range; the size check guards against a list replaced by a shorter one since
	 	// the scroll position was read.
	 	for(int i=firstItemid;i<=lastItemid;i++){
	 		if(list!=null && i<list.size()){
	 			// Built on the UI thread (loadImg is only called from UI callbacks), so
	 			// handleMessage runs there and may touch the adapter.
	 			Handler handler = new Handler(){
	 				public void handleMessage(Message msg){
	 					super.handleMessage(msg);
	 					adapter.notifyDataSetChanged();
	 				}
	 			};
	 			// One thread per row per call; each idle scroll starts fresh downloads for the
	 			// visible rows.
	 			new Thread(new Img1DownLoad(list,i,handler,MyKeepActivity.this,file)).start();
	 		}
	 	}
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// Reset so a dismissal before the worker finishes is seen as pending.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		// Back dismisses the dialog early; the listener then sees -1 and shows whatever the list
		// holds at that moment.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogMgr.showLog("result==>"+String.valueOf(Result));
				// A new adapter each time, because a successful fetch replaces list with a new
				// object.
				adapter = new MyKeepQueryAdapter(MyKeepActivity.this,list);
				lvcommonresult.setAdapter(adapter);
				switch (Result) {
				// Example: 10 rows gives loadImg(0,3), rows 0 to 3; 2 rows gives (0,1); no rows
				// gives (0,-1), which loads nothing.
				case -1: case 0:
					if (list.size()>3) {
						loadImg(0, 3);
					}else {
						loadImg(0, list.size()-1);	
					}
					break;
				default:
					Toast.makeText(MyKeepActivity.this, msg, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			public void run() {
				try {
					String[] backValue = {"id","area","roadname",
							"imgpath","updatetime","jing",
							"wei","logtime"};
					// obj[0] is the state, obj[1] the error code, obj[2] the message and obj[3]
					// the rows holding the backValue fields.
					Object[] obj = norrira.tyjmt.business.CommonBus.httpRequest(MyKeepActivity.this,Consts.JMT_ROADSET_OUT,
							null,false,backValue);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					// "N" marks a failed request; the list is left as it was.
					if("N".equals(state)){
						if ("0".equalsIgnoreCase(errorcode)) {
							Result =-2;
						}else {
							Result =Integer.parseInt(errorcode) ;
						}
						dialog.dismiss();
						return;
					}else{
						// The old rows are replaced only after a successful reply, so a failed
						// request keeps the previous list. The rows go into a new list: the one
						// the shown adapter holds is not changed off the UI thread.
						list = new ArrayList<HashMap<String, Object>>();
					}
					ArrayList<HashMap<String, String>> templist = (ArrayList<HashMap<String, String>>) obj[3];
					for (int i = 0; i < templist.size(); i++) {
						HashMap<String, Object> hashMap =new HashMap<String, Object>();
						hashMap.put("id", templist.get(i).get("id"));
						hashMap.put("area", templist.get(i).get("area"));
						hashMap.put("roadname",templist.get(i).get("roadname"));
						hashMap.put("imgpath", templist.get(i).get("imgpath"));
						hashMap.put("updatetime", templist.get(i).get("updatetime"));
						hashMap.put("jing",templist.get(i).get("jing"));
						hashMap.put("wei", templist.get(i).get("wei"));
						hashMap.put("logtime", templist.get(i).get("logtime"));
						list.add(hashMap);
					}
					Result=0;
				} catch (Exception e) {
					Result=-106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Dismissing the dialog is what runs the UI-thread listener that shows the
					// result.
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * 删除确认
	 * @param hash
	 */
	public void operation(HashMap<String, Object> hash) {
		LogMgr.showLog("id==>"+hash.get("id"));
		LogMgr.showLog("roadname==>"+hash.get("roadname"));
		LogMgr.showLog("updatetime==>"+hash.get("updatetime"));
		LogMgr.showLog("imgpath==>"+hash.get("imgpath"));
		LogMgr.showLog("jing==>"+hash.get("jing"));
		LogMgr.showLog("wei==>"+hash.get("wei"));
		// Both id and roadname must be present in the row, since toString is called on them.
		delDialog(hash.get("id").toString(),hash.get("roadname").toString());
	}
	/**
	 * Opens the picture screen with the bitmap passed as a parcelable extra, or shows a no-image
	 * toast when there is none.
	 */
	public void itemclick(Bitmap bitmap){
		if (bitmap!=null) {
			Intent intent =new Intent(MyKeepActivity.this, ShowPictureDealActivity.class);
			Bundle b =new  Bundle();
			b.putParcelable("bitmap", bitmap);
			intent.putExtras(b);
			startActivity(intent);
		}else {
			Toast.makeText(MyKeepActivity.this,
					"暂无图片", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	
	
	private void delDialog(final String id,String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("确定要删除"+name+"吗?");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						UBTracker.onEvent(MyKeepActivity.this,
								MaiDianConsts.grzylkqx_jmt);
						// The tracking event is recorded before the delete request starts.
						delMyKeep(id);
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 删除数据
	 * @param id
	 */
	public void delMyKeep(final String id){
		// Same pending marker as init(): -1 means the dialog closed before a result arrived.
		Result = -1;
 		final ProgressDialog dialog = new ProgressDialog(this);
 		dialog.setMessage("正在处理,请稍候...");
 		dialog.setIndeterminate(true);
 		dialog.setCancelable(true);
 		dialog.setCanceledOnTouchOutside(false);
 		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
 			@Override
 			public void onDismiss(DialogInterface dialog) {
 				switch (Result) {
	 			case 0:
	 				// Removes rows whose id, compared as a string, equals the deleted id; the list
	 				// is only touched on the UI thread.
	 				for (int i = 0; i < list.size(); i++) {
	 					HashMap<String, Object> map =list.get(i);
	 					String idString = map.get("id").toString();
						if (idString != null && id!=null) {
							if (idString.equals(id)) {
								list.remove(map);
							}
						}
					}
	 				// Points the adapter's own reference at this list before refreshing.
	 				adapter.list = list;
	 				adapter.notifyDataSetChanged();
	 				break;
	 			// Dismissed before the request finished, for example by back: nothing changes.
	 			case -1:break;
	 			default:
	 				Toast.makeText(
	 						MyKeepActivity.this,
	 					MyUtil.getMsgFromKey(String.valueOf(Result),msg),
	 					Toast.LENGTH_LONG).show();
	 				break;
	 			}
 			}
		});
 		dialog.show();
 		new Thread() {
 			public void run() {
 				try {
 					// The server identifies the entry to delete by the roadid parameter.
 					String[][] values={{"roadid",id}};
 					Object[] obj = norrira.tyjmt.business.CommonBus.httpRequest(MyKeepActivity.this,Consts.JMT_ROADSET_DEL,
 							values,false,null);
 					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:"+state+"_"+errorcode+",msg="+msg);
					if("N".equals(state)){
						if ("0".equalsIgnoreCase(errorcode)) {
							Result =-2;
						}else {
							Result =Integer.parseInt(errorcode) ;
						}
						dialog.dismiss();
						return;
					}
					Result=0;
				} catch (Exception e) {
					Result=-106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * 分享
	 */
	public void fenxiang(HashMap<String, Object> hashMap) {
		UBTracker.onEvent(MyKeepActivity.this,
				MaiDianConsts.grzylkfx_jmt);
		// The row's "bitmap" entry; when it is absent, a no-image toast is shown instead of
		// sharing.
		Object obt=hashMap.get("bitmap");
		try {
			if (obt != null) {
				Bitmap bitmap =(Bitmap) obt;
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// The bitmap is first inserted into the media store so the share target gets a
				// content URI; any exception in this block ends in the unsupported-share toast.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bitmap, null, null));

				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.setType("image/jpeg");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"#警民通-交通路况# @广州交警 @广州公安 @广州出入境 @广州户政");
				// A chooser lets the user pick the target app, titled with the activity title.
				startActivity(Intent.createChooser(shareIntent, getTitle()));
			}else {
				Toast.makeText(MyKeepActivity.this,
						"暂无图片", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			Toast.makeText(MyKeepActivity.this, "不支持此类型手机分享功能",
					Toast.LENGTH_SHORT).show();
		}
	}

}
