/*
 * Supplies gallery images that repeat endlessly and, once createReflectedImages has run, carry a
 * fading mirror of their lower half. createReflectedImages fills mImages at the same indexes as
 * mImageIds. getView picks the index by remainder and falls back to the plain resource wherever a
 * slot is still null. Calling createReflectedImages first is therefore optional, but it changes
 * what appears.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 首页画廊的图片：每张图下面带半张倒影。数量当作无限，位置对图片数取余，所以可以一直向两边滑。
 */
public class ImageAdapter extends BaseAdapter {

	/** 图片与倒影之间的空隙 */
	private static final int REFLECTION_GAP = 4;

	private Context mContext;
	private Integer[] mImageIds;
	/** createReflectedImages 做好的带倒影图片，与 mImageIds 一一对应 */
	private Bitmap[] mImages;

	public ImageAdapter(Context c, Integer[] ImageIds) {
		this.mContext = c;
		this.mImageIds = ImageIds;
		this.mImages = new Bitmap[ImageIds.length];
	}

	/**
	 * 为每张图片做出带倒影的图片
	 */
	public boolean createReflectedImages() {
		for (int i = 0; i < mImageIds.length; i++) {
			// A resource that fails to decode is skipped, and its slot stays null.
			Bitmap original = BitmapFactory.decodeResource(mContext.getResources(), mImageIds[i]);
			if (original == null) {
				continue;
			}
			int width = original.getWidth();
			int height = original.getHeight();

			// 下半张图上下翻转作倒影
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);
			// Example: for a height of 300, the reflection flips rows 150 to 299. For a height of
			// 301, height / 2 is 150, so the last row is dropped.
			Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height / 2, matrix, false);

			// For a height of 300 the canvas is 300 + 150 + 4 = 454 tall, and the reflection
			// starts at y = 304.
			Bitmap withReflection = Bitmap.createBitmap(width, height + height / 2 + REFLECTION_GAP,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(withReflection);
			canvas.drawBitmap(original, 0, 0, null);
			canvas.drawBitmap(reflection, 0, height + REFLECTION_GAP, null);

			// 倒影由半透明渐变到全透明
			Paint paint = new Paint();
			paint.setShader(new LinearGradient(0, height, 0, withReflection.getHeight(), 0x70ffffff,
					0x00ffffff, Shader.TileMode.CLAMP));
			// DST_IN keeps what is already drawn and scales its alpha by the gradient, so only the
			// area from the gap downward fades.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, height, width, withReflection.getHeight(), paint);

			mImages[i] = withReflection;
		}
		// Returns true even when some images were skipped.
		return true;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with 5 images, position 12 gives index 2.
		int index = position % mImageIds.length;
		ImageView imageView = new ImageView(mContext);
		if (mImages[index] != null) {
			imageView.setImageBitmap(mImages[index]);
		} else {
			imageView.setImageResource(mImageIds[index]);
		}
		// Sizes are in dp scaled by density, so at density 2 each new view is 320×480 pixels.
		float density = mContext.getResources().getDisplayMetrics().density;
		imageView.setLayoutParams(new Gallery.LayoutParams((int) (160 * density), (int) (240 * density)));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
