/*
 * Shows a bitmap passed in the launching intent, turned a quarter turn, and lets the user drag it
 * with one finger and pinch-zoom it with two. A spinning indicator runs from onCreate and is
 * hidden once the turned bitmap is placed in the image view. The touch listener takes a snapshot
 * of the image matrix when a gesture starts. On every move it rebuilds the shown matrix from that
 * snapshot plus the total offset or scale so far, so changes do not pile up event by event. When
 * an SD card was present at creation, onDestroy passes the cache directory path to
 * MyUtil.delAllFile.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

import java.io.File;

public class ShowPictureDealActivity extends Activity{

	private Intent intent;
	private ImageView ivpicdeal;
	private ImageView ivdoaction;
	private float angle=90;
	private RotateAnimation anim =new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	
	 private File  file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so both requests come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wrshowpicturedeal);
		intent=getIntent();
		DisplayMetrics DM = new DisplayMetrics();
		  
		 getWindowManager().getDefaultDisplay().getMetrics(DM);
		 
		 int widthPixels= DM.widthPixels;
		 int heightPixels= DM.heightPixels;
		 // Without an SD card, file stays null, and onDestroy checks for that before deleting
		 // anything.
		 if(MyUtil.checkSdCard()){
			File file1 = new File(MyUtil.getSdCardPath()+"/"+".tyjxtcache");
			file=file1;
		}else{
			file=null;
		}
		
		
		ivpicdeal=(ImageView) findViewById(R.id.ivpicdeal);
		ivdoaction=(ImageView) findViewById(R.id.ivdoaction);
		// Spins the indicator a full turn around its own centre (0.5 of its width and height)
		// every 400 ms, without end; the linear interpolator keeps the speed even.
		anim=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(400);
		ivdoaction.startAnimation(anim);
		 Bundle bundle = intent.getExtras();
		 // Without extras these steps are skipped, so the indicator keeps spinning and no bitmap
		 // is set.
		 if(bundle!=null){
			 Bitmap bmp= (Bitmap)bundle.getParcelable("bitmap");
			
			 Matrix matrix=new Matrix();
			 matrix.reset();
			 matrix.setRotate(angle);//用户点了旋转－－90度
			 
			 // Copies the bitmap through the rotation matrix, so width and height swap, e.g.
			 // 400x300 becomes 300x400; the last argument turns on filtering.
			 Bitmap bmp1=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			 ivdoaction.setVisibility(View.GONE);
			 ivpicdeal.setVisibility(View.VISIBLE);
			 ivpicdeal.setImageBitmap(bmp1);
		 }
		ivpicdeal.setOnTouchListener(new TouchListener());        //设置触屏监听
	}
	 /**
	  * Turns one- and two-finger touches on the picture into a translate or scale of the image
	  * matrix. Its fields persist across events of one gesture.
	  */
	 private final class TouchListener implements OnTouchListener {
		 private static final int DRAG = 1;				//拖拽
		 private static final int ZOOM = 2;				//缩放
		 private int mode = 0;							//模式
		 private float startDis;						//两点距离
		 private PointF startPoint = new PointF();
		 private PointF midPoint;						//中心点
		 private Matrix matrix = new Matrix();			//变化矩阵
		 private Matrix currentMatrix = new Matrix();    //当前矩阵
		 
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
			 float dx;
			 float dy;
			 // Masking drops the pointer index bits, so second-finger down and up events match the
			 // POINTER cases.
			 switch (event.getAction() & MotionEvent.ACTION_MASK) {
				 case MotionEvent.ACTION_DOWN:		//第一个手指按下，拖拽
					 mode = DRAG;
					 currentMatrix.set(ivpicdeal.getImageMatrix()); // 记录ImageView当前的移动位置 
					 startPoint.set(event.getX(), event.getY());
					 break;
				 case MotionEvent.ACTION_POINTER_DOWN:	//第二个手指按下，缩放
					 startDis = distance(event);		//获取两点距离
					 // Below 10 px the mode stays DRAG from the first finger. This keeps a
					 // near-zero startDis from becoming the divisor of the scale.
					 if(startDis > 10f){
						 mode = ZOOM;
						 midPoint = mid(event);			//中点
						 currentMatrix.set(ivpicdeal.getImageMatrix());
					 }
					 break;
				 case MotionEvent.ACTION_MOVE:
					if(mode == DRAG){
						 // The offset is measured from the gesture's start point, not from the
						 // last event. Down at (100,100) then a move to (130,90) translates the
						 // snapshot by (30,-10).
						 dx = event.getX() - startPoint.x;
						 dy = event.getY() - startPoint.y;
						 matrix.set(currentMatrix);
						 matrix.postTranslate(dx, dy);
					 }else if(mode == ZOOM) {			//缩放
						 float endDis = distance(event);
						 if(endDis > 10f){
							 // The ratio is to the distance when the second finger landed. 200 px
							 // growing to 300 px scales the snapshot by 1.5 about the midpoint.
							 float scale = endDis / startDis;
							 matrix.set(currentMatrix);
							 matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						 }
					 }
					 break;
				 case MotionEvent.ACTION_UP:
				 case MotionEvent.ACTION_POINTER_UP:
					 // Lifting any finger ends the gesture; later moves leave the matrix alone
					 // until a new down.
					 mode = 0;
					 break;
			 }
			 // The latest computed matrix is applied after every event. Returning true keeps the
			 // rest of the gesture coming to this listener.
			 ivpicdeal.setImageMatrix(matrix);
			 return true;
		}
	    }
	/**
	 * Reads pointers 0 and 1, so the event must carry at least two pointers. Callers use it only
	 * after a second finger is down.
	 */
	public static float distance(MotionEvent event) {
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	public static PointF mid(MotionEvent event) {
		float midx = event.getX(1) + event.getX(0);
		float midy = event.getY(1) + event.getY(0);
		return new PointF(midx / 2, midy / 2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(file!=null){
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
	
}
