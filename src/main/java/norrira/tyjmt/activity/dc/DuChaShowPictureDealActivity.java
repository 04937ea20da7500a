/*
 * Loads a photo from the server using five values passed in the intent. The Base64 text in the
 * reply is decoded into a Bitmap and shown. The image can be dragged with one finger and
 * pinch-zoomed with two by rewriting the ImageView's matrix. The save button writes the current
 * bitmap into the device image collection as a JPEG. The bitmap is shared by the network callback,
 * the save button and onDestroy, which recycles it.
 */
package norrira.tyjmt.activity.dc;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.Base64;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看图片详细界面
 * 
 */
public class DuChaShowPictureDealActivity extends FrameActivity {

	private ImageView ivpicdeal;
	private ProgressBar probar;
	private Intent intent;
	private Button nextbtn;
	/**
	 * Stays null until a download decodes successfully; a failed decode leaves it null.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and setContentView, as the framework
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duchashowpicturedeal);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		intent = getIntent();

		// 取得屏幕尺寸
		DisplayMetrics DM = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(DM);
		// 取得传来的值
		String xh = intent.getStringExtra("xh");
		String hpzl = intent.getStringExtra("hpzl");
		String wfdz = intent.getStringExtra("wfdz");
		String hphm = intent.getStringExtra("hphm");
		String wfsj = intent.getStringExtra("wfsj");
		probar = (ProgressBar) findViewById(R.id.probar);
		ivpicdeal = (ImageView) findViewById(R.id.ivpicdeal);
		// 加载图片
		loadImg(xh, hpzl, wfdz, hphm, wfsj);
		ivpicdeal.setOnTouchListener(new TouchListener());
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before loading finishes, or after a failed decode, tapping save only shows a
				// toast.
				if (bitmap != null) {
					saveImgToAlbum(bitmap);
				} else {
					Toast.makeText(DuChaShowPictureDealActivity.this, "暂不能保存图片",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	private void saveImgToAlbum(Bitmap mBmpForSave) {
		ContentValues values = new ContentValues(8);
		// The title comes from the current time to the second, so two saves within the same second
		// get the same title.
		String newname = android.text.format.DateFormat.format(
				"yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString();
		values.put(MediaStore.Images.Media.TITLE, newname);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, newname);
		values.put(MediaStore.Images.Media.DESCRIPTION, "test");
		values.put(MediaStore.Images.Media.DATE_TAKEN,
				System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		// The bucket id is the Java hashCode of the folder path string. The bucket display name is
		// that folder's lower-cased last segment.
		String CAMERA_IMAGE_BUCKET_ID = String
				.valueOf(("/sdcard/dcim/camera").hashCode());
		File parentFile = new File("/sdcard/dcim/camera");
		String name = parentFile.getName().toLowerCase();
		values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
				CAMERA_IMAGE_BUCKET_ID);
		values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
		// The insert creates the media row first; the image bytes are then written through the
		// returned Uri.
		Uri uri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream outStream = getContentResolver().openOutputStream(uri);
			// Quality 100 is maximum JPEG quality. Any exception while writing is swallowed, so
			// the success toast is the only feedback.
			mBmpForSave.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
			Toast.makeText(DuChaShowPictureDealActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	/**
	 * 网络加载图片
	 */
	@SuppressWarnings("deprecation")
	private void loadImg(String xh, String hpzl, String wfdz, String hphm,
			String wfsj) {
		// The progress bar stays visible until the callback hides it.
		probar.setVisibility(View.VISIBLE);
		httpNet(
				DuChaShowPictureDealActivity.this,
				Consts.JXT_WFZPCX,
				new String[][] { { "xh", xh }, { "hpzl", hpzl },
						{ "wfdd", wfdz }, { "hphm", hphm }, { "wfsj", wfsj } },
				new String[] { "viophoto" }, null, new NetCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
						// 字节转Bitmap
						bitmap = stringtoBitmap(list.get(0).get("viophoto"));
						// The view updates are posted to the UI thread whichever thread runs the
						// callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								probar.setVisibility(View.GONE);
								// On a failed decode the bar is hidden and the image view is left
								// as it was.
								if (bitmap != null) {
									ivpicdeal.setVisibility(View.VISIBLE);
									ivpicdeal.setImageBitmap(bitmap);
								}
							}
						});
					}

				});
	}

	/**
	 * 字节转Bitmap
	 */
	@SuppressWarnings("null")
	public Bitmap stringtoBitmap(String string) {
		// Returns null when Base64 decoding throws or BitmapFactory cannot read the bytes as an
		// image.
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = null;
			bitmapArray = Base64.decode(string);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Mode 0 means idle. Each gesture starts from a snapshot in currentMatrix, and the result is
	 * built in matrix, which is applied after every event.
	 */
	private final class TouchListener implements View.OnTouchListener {

		/** 拖动 */
		private static final int DRAG = 1;
		/** 缩放 */
		private static final int ZOOM = 2;

		/** 记录起始坐标 */
		private PointF startPoint = new PointF();
		/** 记录Matrix */
		private Matrix matrix = new Matrix();
		/** 记录当前的Matrix */
		private Matrix currentMatrix = new Matrix();

		/** 当前模式 */
		private int mode = 0;

		/**
		 * Finger spacing when the second pointer went down; the divisor for the zoom ratio.
		 */
		private float startDis = 0.0f;
		private PointF midPoint;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 第一个点按下
			case MotionEvent.ACTION_DOWN:
				mode = DRAG;
				// The snapshot makes move offsets count from the gesture start instead of piling
				// up on every event.
				currentMatrix.set(ivpicdeal.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			// 第二个点按下
			case MotionEvent.ACTION_POINTER_DOWN:
				// 计算两个接触点的距离
				startDis = DuChaShowPictureDealActivity.distance(event);
				// If the fingers start 10 px apart or less, no zoom starts and the gesture stays a
				// drag.
				if (startDis > 10f) {
					mode = ZOOM;
					midPoint = mid(event);
					// Re-snapshotting here lets the zoom build on any drag done earlier in the
					// same gesture.
					currentMatrix.set(ivpicdeal.getImageMatrix());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					// For example, a down at (100, 200) and a move to (130, 180) translate the
					// snapshot by (30, -20).
					float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
					float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
					// 在没有移动之前的位置上进行移动
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);
				} else if (mode == ZOOM) {
					float endDis = DuChaShowPictureDealActivity
							.distance(event);// 结束距离
					if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
						// For example, fingers starting 100 px apart and now 150 px apart give a
						// scale of 1.5 about the starting midpoint.
						float scale = endDis / startDis;// 得到缩放倍数
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture, so later moves of a remaining finger do
				// nothing until a new down.
				mode = 0;
				break;
			}
			// Applied on every event, including down and up, so the view always shows the last
			// computed matrix.
			ivpicdeal.setImageMatrix(matrix);
			// Returning true claims the whole gesture, so later move and pointer events reach this
			// listener.
			return true;
		}
	}

	/**
	 * 多点触控 计算两点之间的距离
	 * 
	 * @param event
	 * @return
	 */
	public static float distance(MotionEvent event) {
		// Reads pointers 0 and 1, so it needs at least two pointers on screen.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 计算两点的中点 多点触控
	 * 
	 * @param event
	 * @return
	 */
	public static PointF mid(MotionEvent event) {
		// For example, pointers at (0, 0) and (100, 40) give a midpoint of (50, 20).
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// After recycle the bitmap's pixels are released and it must not be drawn again.
			bitmap.recycle();
		}
	}
}
