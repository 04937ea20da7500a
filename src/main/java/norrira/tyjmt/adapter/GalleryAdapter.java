/*
 * Reports an effectively endless count and maps every position onto the images array by remainder.
 * A gallery can therefore keep scrolling through the same resource ids in a loop, and each
 * recycled view is refilled with the matching image.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import norrira.tyjmt.R;

/**
 * 顶部滚动图片的适配器：图片循环排列，画廊可以一直往下翻
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private int[] images;

	public GalleryAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// Example: with 3 images, position 7 gives 7 % 3 = 1, the second image. An empty array
		// makes the remainder throw ArithmeticException.
		return images[position % images.length];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gallery_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.home_img);
		img.setImageResource(images[position % images.length]);
		return convertView;
	}
}
