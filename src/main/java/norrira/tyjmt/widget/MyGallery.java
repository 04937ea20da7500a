/*
 * Drives an auto-advancing banner. It fills a Gallery with a fixed set of images and keeps a dot
 * indicator in step with the selected item. A repeating Runnable, posted on a Handler, selects the
 * next item every few seconds. galleryRun is called after construction, and the loop ends by
 * itself once the activity is finishing or the gallery is detached.
 */
package norrira.tyjmt.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.GalleryAdapter;

/**
 * 业务首页顶部的滚动图片：把图片放进画廊，每隔几秒自动翻到下一张，下面的圆点跟着走
 */
public class MyGallery {

	/** 自动翻页间隔 */
	private static final int DELAY = 4000;
	/** 轮播的图片 */
	private static final int[] IMAGES = { R.drawable.banner, R.drawable.mainadv, R.drawable.mainadv1 };

	private Context context;
	private Gallery gallery;
	private FlowIndicator indicator;
	/**
	 * Created on the thread that constructs this object, and that thread's looper runs the advance
	 * loop.
	 */
	private Handler handler = new Handler();

	public MyGallery(Context context, Gallery gallery, FlowIndicator indicator) {
		this.context = context;
		this.gallery = gallery;
		this.indicator = indicator;
	}

	/**
	 * 填充图片并开始自动翻页
	 */
	public void galleryRun() {
		gallery.setAdapter(new GalleryAdapter(context, IMAGES));
		indicator.setCount(IMAGES.length);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions can exceed the image count, since selection starts at 3000, so modulo
				// maps them back to a dot. For example, position 3001 selects dot 1.
				indicator.setSelection(position % IMAGES.length);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 从中间开始，两边都能滑；IMAGES.length 的整数倍，第一张先显示
		gallery.setSelection(IMAGES.length * 1000);
		// Each call posts one more loop, so calling galleryRun twice would advance twice per
		// interval.
		handler.postDelayed(next, DELAY);
	}

	/** 翻到下一张，界面关闭后停止 */
	private Runnable next = new Runnable() {

		@Override
		public void run() {
			// && binds tighter than ||, so the loop stops when an Activity context is finishing or
			// whenever the gallery has no window token. Returning here without reposting ends the
			// loop for good.
			if (context instanceof Activity && ((Activity) context).isFinishing() || gallery.getWindowToken() == null) {
				return;
			}
			// 图片占满整个画廊时下一张还没摆出来，不能用方向键滚过去，直接选下一张
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
			// The loop reposts itself only after a successful advance.
			handler.postDelayed(this, DELAY);
		}
	};
}
