/*
 * Shows a horizontal gallery of images passed in through the "value" extra and mirrors the
 * selected one in a full-size ImageSwitcher, with its name and time below. The refresh button
 * reloads the list from the network and swaps it into the adapter. Each view the switcher creates
 * gets its own TouchListener. That listener drags the image with one finger and pinch-zooms it
 * with two, rebuilding a Matrix from a snapshot taken when the gesture starts.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.JianTuAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class JianTuActivity extends FrameActivity implements ViewSwitcher.ViewFactory{
	private ImageSwitcher is;
	private Gallery gallery;
	private JianTuAdapter adapter;
	protected ArrayList<HashMap<String, String>> urlary;
	protected String msg;
	private TextView tv;
	private FinalBitmap finalBitmap;
	private Button refleshbtn;
	private Intent intent;

	protected static int Resulturl = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiantu);

		finalBitmap = FinalBitmap.create(this);
		tv = (TextView) findViewById(R.id.tv);
		refleshbtn = (Button) findViewById(R.id.refleshbtn);
		
		intent = getIntent();
		// The list must be present here, because the adapter and the selection listener both index
		// into it by position.
		urlary = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("value");
		
		refleshbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initloadurl();
			}
		});
		
		is = (ImageSwitcher) findViewById(R.id.switcher);
		is.setFactory(this);
		is.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		is.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new JianTuAdapter(this, urlary,finalBitmap);
		gallery.setAdapter(adapter);
		gallery.setSelection(1);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						UBTracker.onEvent(JianTuActivity.this,MaiDianConsts.jkzpjtck_jmt);
						// The switcher reuses the drawable already shown in the gallery cell, so
						// nothing is loaded again.
						is.setImageDrawable(((ImageView) view
								.findViewById(R.id.lukuan)).getDrawable());
						Object title = urlary.get(position).get("imagename");
						Object time = urlary.get(position).get("modified");
						// Without a name the label keeps its previous text; without a time only
						// the name is shown.
						if (title != null) {
							if (time != null) {
								tv.setText(title.toString() + "("
										+ MyUtil.getSubString(time.toString(), ".")
										+ ")");
							} else {
								tv.setText(title.toString());
							}
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}
	private void initloadurl() {
		// On success the field and the adapter's objary are replaced together, so gallery
		// positions and urlary stay in step.
		httpNet(
				JianTuActivity.this,
				Consts.JXT_ROAD_JT,
				null,
				new String[] { "imageid", "imagename", "imagepathfull",
						"imagepathsimple", "modified" }, new FrameActivity.NetCallBack() {
					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> returnObj) {
						urlary = returnObj;
						adapter.objary = urlary;
						adapter.notifyDataSetChanged();
					}
				});
	}
	
	// 计算两点之间的距离
	public static float distance(MotionEvent event) {
		// Needs at least two pointers; fingers at (0,0) and (30,40) give a distance of 50.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 计算两点坐标的中点
	public static PointF mid(MotionEvent event) {
		// For the same two fingers the midpoint is (15,20).
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xFF000000);
		// The MATRIX scale type is needed for the setImageMatrix calls in TouchListener to take
		// effect.
		i.setScaleType(ImageView.ScaleType.MATRIX);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// A new listener per view keeps each view's drag and zoom state apart.
		i.setOnTouchListener(new TouchListener());
		return i;
	}

	private final class TouchListener implements View.OnTouchListener {
		// 拖动
		private static final int DRAG = 1;
		// 缩放
		private static final int ZOOM = 2;
		// 初始化状态
		private int mode = 0;
		// 起始距离
		private float startDis;
		// 记录起始坐标点
		private PointF startPoint = new PointF();
		// 中间点
		private PointF midPoint;

		private Matrix matrix = new Matrix();
		/**
		 * currentMatrix holds the image's matrix from when a gesture starts. matrix is rebuilt
		 * from it on every move, so offsets are measured from the start point and do not pile up.
		 */
		private Matrix currentMatrix = new Matrix();
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 单点触控
			case MotionEvent.ACTION_DOWN:
				mode = DRAG;
				currentMatrix.set(((ImageView) v).getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			// 双点触控
			case MotionEvent.ACTION_POINTER_DOWN:
				startDis = distance(event);
				// Below 10 px the fingers are too close for a stable ratio, so no zoom starts and
				// the gesture stays a drag.
				if (startDis > 10f) {
					mode = ZOOM;
					midPoint = mid(event);
					currentMatrix.set(((ImageView) v).getImageMatrix());
				}
				break;
			// 触点离开
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Mode 0 makes later moves do nothing until the next ACTION_DOWN.
				mode = 0;
				break;
			// 触摸点移动
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					float dx = event.getX() - startPoint.x;// x轴移动距离
					float dy = event.getY() - startPoint.y;// y轴移动距离
					matrix.set(currentMatrix);
					matrix.postTranslate(dx, dy);
				} else if (mode == ZOOM) {
					float endDis = distance(event);
					if (endDis > 10f) {
						// 缩放比例
						float scale = endDis / startDis;
						matrix.set(currentMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}
			// 完成对象变换 
			((ImageView) v).setImageMatrix(matrix);

			// Returning true consumes ACTION_DOWN, which is needed to receive the rest of the
			// gesture.
			return true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with FinalBitmap.create in onCreate.
		finalBitmap.onDestroy();
	}

}
