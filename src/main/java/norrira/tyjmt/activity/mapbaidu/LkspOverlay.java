/*
 * Marker layer that, on tap, opens a dialog for the matching road entry and loads its picture on a
 * background thread. getBusinessInfo inflates the dialog, starts an endless spinner and sets the
 * road name. It then either toasts that there is no picture or shows the dialog and hands a
 * one-entry list with the image path to ImgDownLoad together with a Handler. The Handler hides the
 * spinner and shows the bitmap it receives in msg.obj.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.download.ImgDownLoad;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LkspOverlay extends ItemizedOverlay { // 显示标注物的图层
	private Activity activity;
	private File file; // 图片存储文件夹
	/**
	 * Must be ordered like the overlay's items, since onTap uses the tapped index directly in this
	 * list.
	 */
	private ArrayList<HashMap<String, String>> tempinfos;

	public LkspOverlay(Activity activity, File file, Drawable marker, MapView mapView,
			ArrayList<HashMap<String, String>> tempinfos) {
		super(marker, mapView);
		this.activity = activity;
		this.file = file;
		this.tempinfos = tempinfos;
	}

	@Override
	public boolean onTap(int index) { // 点击标志物处理事件
		getItem(index);

		getBusinessInfo(tempinfos.get(index));
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) { // 点击其他非标志物处理事件
		return false;
	}

	public void getBusinessInfo(HashMap<String, String> hash) { // 弹出标志物信息
		/*********** 弹出dialog ***********/
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.pic_dailog, null);

		final ImageView actiondocontent = (ImageView) rowView.findViewById(R.id.actiondocontent);
		final ImageView actiondo = (ImageView) rowView.findViewById(R.id.actiondo);
		// Turns about the view's own centre (0.5, 0.5 relative), one full turn every 400 ms,
		// repeating until the view is hidden.
		RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(400);
		actiondo.startAnimation(anim);
		Dialog alertdialog = new Dialog(activity, R.style.mydialog2);
		alertdialog.setContentView(rowView);
		alertdialog.setCanceledOnTouchOutside(false);

		TextView titleTV = (TextView) rowView.findViewById(R.id.title);
		titleTV.setText(hash.get("roadname"));

		String imgpath = hash.get("imgpath");
		// Null, empty and the literal text "null" all count as no picture; then the dialog is
		// built but never shown, and only the toast appears.
		if (imgpath == null || "".equals(imgpath) || "null".equals(imgpath)) {
			Toast.makeText(activity, "暂无图片", Toast.LENGTH_SHORT).show();
		} else {
			alertdialog.show();
			/**************** 启动多线程下载图片，并显示在dialog ****************/
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("imgpath", imgpath);
			list.add(hashMap);
			// Bound to the looper of the thread calling getBusinessInfo, so handleMessage runs
			// there rather than on the download thread.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					actiondo.setVisibility(View.GONE); // 关闭旋转动画
					actiondocontent.setVisibility(View.VISIBLE); // 显示图片

					Bitmap bitmap = (Bitmap) msg.obj;
					actiondocontent.setImageBitmap(bitmap);
				}
			};
			new Thread(new ImgDownLoad(list, 0, handler, activity, file)).start();
			/*********************************************************************/
		}
	}
}
