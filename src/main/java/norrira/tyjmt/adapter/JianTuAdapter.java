/*
 * Shows one image per row, loaded through the supplied FinalBitmap from each map's imagepathfull
 * value. getView reuses the inflated row through its tag and asks FinalBitmap to display into the
 * cached ImageView, so the loader, not this adapter, fetches the images.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class JianTuAdapter extends BaseAdapter {
	private FinalBitmap finalBitmap;
	public ArrayList<HashMap<String, String>> objary;

	private Context mContext;

	public JianTuAdapter(Context c,ArrayList<HashMap<String, String>> objary2,FinalBitmap fb) {
		this.mContext = c;
		this.objary = objary2;
		this.finalBitmap=fb;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.jiantuitem, null);
			holder.lukuan = (ImageView) convertView.findViewById(R.id.lukuan);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Lets the ImageView adjust its bounds to keep the loaded image's aspect ratio.
		holder.lukuan.setAdjustViewBounds(true);
		finalBitmap.display(holder.lukuan, objary.get(position).get("imagepathfull"));
		return convertView;
	}

	class HolderView {
		ImageView lukuan;
	}

	@Override
	public int getCount() {
		return objary.size();
	}

	@Override
	public Object getItem(int position) {
		return objary.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
