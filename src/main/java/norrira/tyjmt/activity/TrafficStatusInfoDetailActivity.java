/*
 * Shows one traffic-status entry passed in through intent extras: its title, time, content and a
 * picture. The picture comes from a Bitmap extra if one is present. Otherwise it comes from
 * imgpath, downloaded on a worker thread by ImgDownLoad and delivered to a Handler that swaps the
 * spinning placeholder for the image. The cache directory handed to the download is cleared in
 * onDestroy.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.download.ImgDownLoad;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficStatusInfoDetailActivity extends FrameActivity {
	private TextView title,time,content;
	private ImageView actiondocontent,actiondo;
	private RotateAnimation  anim;  //加载动画  
	private Intent intent;
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficstatusinfodetail);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		actiondocontent = (ImageView) findViewById(R.id.actiondocontent);
		actiondo = (ImageView) findViewById(R.id.actiondo);
		if(MyUtil.checkSdCard()){
			file = new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		}else{
			file = null;
		}
		intent = getIntent();
		init();
		// A full turn about the view's centre every 400 ms, repeated without end until the image
		// replaces the placeholder.
		anim = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setInterpolator(new LinearInterpolator());//不停顿   
		anim.setRepeatCount(Animation.INFINITE);   
		anim.setDuration(400);     
		actiondo.startAnimation(anim);
	}

	private void init() {
		title.setText(intent.getStringExtra("title"));
		String timestr = intent.getStringExtra("time");
		// A Bitmap extra named bitmap takes priority; the download runs only when none is present.
		Bitmap bm = null;
		Bundle bl = intent.getExtras();
		if (bl != null) {
			bm = (Bitmap) bl.getParcelable("bitmap");
			if (bm != null) {
				actiondo.setVisibility(View.GONE);
				actiondocontent.setVisibility(View.VISIBLE);
				actiondocontent.setImageBitmap(bm);
			}
		}
		if (bm == null) {
			String imgurl = intent.getStringExtra("imgpath");
			// Empty text and the literal text "null" both count as no picture, which leaves the
			// spinner visible.
			if (imgurl != null && !"".equals(imgurl) && !"null".equals(imgurl)) {
				// ImgDownLoad takes a list and an index, so the single URL is wrapped in a
				// one-entry list and index 0 is passed.
				ArrayList<HashMap<String, String>> imgl = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("imgpath", imgurl);
				imgl.add(map);
				// The Handler is created on the main thread during onCreate, so handleMessage may
				// update the views; msg.obj is read as the Bitmap.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						actiondo.setVisibility(View.GONE);
						actiondocontent.setVisibility(View.VISIBLE);
						Bitmap bitmap = (Bitmap) msg.obj;
						actiondocontent.setImageBitmap(bitmap);
					}
				};
				new Thread(new ImgDownLoad(imgl, 0, handler,TrafficStatusInfoDetailActivity.this,file)).start();
			}
		}
		//掐掉.后面的数值(.0)
		if(timestr!=null&&timestr.lastIndexOf(".")!=-1){
			// For example, "12:30:00.0" becomes "12:30:00"; only the text from the last dot onward
			// is dropped.
			timestr = timestr.substring(0, timestr.lastIndexOf("."));
		}
		time.setText(timestr);
		content.setText(intent.getStringExtra("content"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//删除cache
		if(file!=null){
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
}
