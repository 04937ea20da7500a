/*
 * Shows a list of object maps, each with a "roadname" title and an optional Bitmap under "bitmap".
 * While no bitmap is present, the row shows a spinning placeholder instead of the picture. A
 * single RotateAnimation, set up in the constructor to turn a full circle every 400 ms at linear
 * speed, is started on every row's placeholder. The share button, edit button and row body call
 * MyKeepActivity.fenxiang, operation and itemclick, so the Context must be that activity. A row
 * bound again after its map gains a "bitmap" entry switches from the spinner to the picture.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyKeepActivity;
import norrira.tyjmt.util.LogMgr;

import java.util.HashMap;
import java.util.List;

public class MyKeepQueryAdapter extends BaseAdapter {
	private Context con;
	/**
	 * Public so the activity can update row maps; each map needs non-null "roadname" and "imgpath"
	 * values, since getView calls toString on both.
	 */
	public List<HashMap<String, Object>> list;
	private LayoutInflater layoutIn;
	/**
	 * One instance is shared by all rows; it pivots at 0.5 of the view's own width and height, so
	 * the icon spins in place.
	 */
	RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	Bitmap bitmap = null;

	public MyKeepQueryAdapter(Context con, List<HashMap<String, Object>> list) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
		// Linear interpolation and infinite repeat give a steady, endless spin; 400 ms is one full
		// 0-to-360 degree turn.
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(400);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		/**
		 * 可优化ListView，每次会监测屏幕中的Item，当Item刚刚离开屏幕时，并不会马上删除掉<br>
		 * 当Item快要进入屏幕时，并不会马上重新构建这个Item
		 */
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutIn.inflate(R.layout.mykeep_titem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.actiondo = (ImageView) convertView.findViewById(R.id.actiondo);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.editbtn = (Button) convertView.findViewById(R.id.editbtn);
			holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
			holder.fenxiiangbtn = (Button) convertView.findViewById(R.id.fenxiiangbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Started before the branch below, so the spinner is already running whenever that branch
		// makes it visible, recycled rows included.
		holder.actiondo.startAnimation(anim); // 开始动画
		holder.tvtitile.setText(list.get(position).get("roadname").toString());
		list.get(position).get("imgpath").toString();
		// A null value here selects the placeholder branch.
		Object objectBitmap = list.get(position).get("bitmap");
		if (objectBitmap != null) {
			final Bitmap bm = (Bitmap) objectBitmap;
			if (bm != null) {
				// Each branch sets the visibility of both views, so a recycled row never shows the
				// spinner and a picture together.
				holder.actiondo.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(bm);
			} else {
				holder.image.setVisibility(View.GONE);
				holder.actiondo.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(null);
			}
		} else {
			// Clearing the bitmap keeps a recycled row from showing another row's picture behind
			// the spinner.
			holder.image.setVisibility(View.GONE);
			holder.actiondo.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(null);
		}

		// Captured by the listeners below; they are rebound on every call, so taps report the
		// row's current position.
		final int temppostion = position;
		holder.fenxiiangbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogMgr.showLog("position==>" + temppostion);
				((MyKeepActivity) con).fenxiang(list.get(temppostion));
			}
		});
		holder.editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogMgr.showLog("position==>" + temppostion);
				((MyKeepActivity) con).operation(list.get(temppostion));
			}
		});

		// Passes the bitmap read at bind time, which is null if the row was last drawn before its
		// picture arrived.
		holder.mainll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyKeepActivity) con).itemclick((Bitmap) objectBitmap);
			}
		});
		return convertView;
	}

	/**
	 * Caches the six child views found at inflation for reuse by recycled rows.
	 */
	private class ViewHolder {
		LinearLayout mainll;
		TextView tvtitile;
		ImageView image;
		ImageView actiondo;
		Button editbtn;
		Button fenxiiangbtn;
	}

}
