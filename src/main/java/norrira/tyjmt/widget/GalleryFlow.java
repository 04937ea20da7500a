/*
 * Gallery that gives each child a 3D matrix transform based on how far its center is from the
 * gallery's center. Children further away are pushed back and turned about the vertical axis, with
 * the effect capped at one child width away. Every constructor enables static transformations;
 * without that, the framework never asks for the per-child transform.
 */
package norrira.tyjmt.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 首页画廊：离中间越远的图片转得越斜、缩得越小
 */
public class GalleryFlow extends Gallery {

	/** 最大旋转角度 */
	private static final int MAX_ROTATION = 50;
	/** 最大后退距离 */
	private static final int MAX_ZOOM = 120;

	/**
	 * One Camera is reused for all children. save and restore around each use keep one child's
	 * transform from leaking into the next.
	 */
	private final Camera camera = new Camera();

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		float offset = 0;
		// A child that is not laid out yet, with width 0, keeps offset 0, which avoids dividing by
		// zero and draws it flat.
		if (childWidth > 0) {
			// -1..1：子项中心离画廊中心有多远（以子项宽度计）
			offset = Math.max(-1f, Math.min(1f, (float) (center - childCenter) / childWidth));
		}
		// For example, a child centered half its width left of center has offset 0.5, so it is
		// moved 60 units back and turned 25 degrees.
		camera.save();
		camera.translate(0, 0, MAX_ZOOM * Math.abs(offset));
		camera.rotateY(offset * MAX_ROTATION);
		Matrix matrix = t.getMatrix();
		camera.getMatrix(matrix);
		camera.restore();
		// 绕子项中心转
		matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
		// Camera transforms pivot on the top-left origin. Shifting by half the size before and
		// back after makes the child turn about its own center.
		matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
		// Returning true tells the Gallery to apply this transform when drawing the child.
		return true;
	}
}
