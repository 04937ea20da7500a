/*
 * Shows road-camera snapshots, one row per map in dates, with the road name, a favourite icon, a
 * share icon and either the image or a spinning loading indicator. A row switches from spinner to
 * image once a Bitmap is stored under its "bitmap" key. Taps on the row, favourite and share icons
 * call imgclick, collection and fenxiang on the hosting activity. So the context must be a
 * TrafficRoadStatusZhuaPaiActivity.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.TrafficRoadStatusZhuaPaiActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficRoadStatusZhuaPaiAdapter extends BaseAdapter{
	
	private Context context=null;
	
	private File file;
	
	/**
	 * Each map needs "roadname" and "ifhave" values that are not null, because toString is called
	 * on them. "bitmap" may be missing.
	 */
	public ArrayList<HashMap<String, Object>> dates;
	
	/**
	 * A single animation is shared by every row, turning once around the view's centre, and the
	 * constructor sets how it runs.
	 */
	RotateAnimation anim = new RotateAnimation(0f, 360f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	/**
	 * Kept as a field and reassigned on each getView call, so it only points at the row currently
	 * being bound.
	 */
	ViewHolder holder = null;

	public TrafficRoadStatusZhuaPaiAdapter(ArrayList<HashMap<String, Object>> dates,Context context
			,File file) {
		this.dates=dates;
		this.context=context;
		this.file=file;
		// A linear interpolator keeps the speed even, and together with the infinite repeat and
		// 400 ms per turn this gives a steady spinner.
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(400);
	}
	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView==null) {
			holder = new ViewHolder();
			contentView=LayoutInflater.from(context).inflate(R.layout.trafficroadstatuzhuapaisitem, null);
			holder.title=(TextView) contentView.findViewById(R.id.title);
			holder.collection=(ImageView) contentView.findViewById(R.id.collection);
			holder.fenxiang=(ImageView) contentView.findViewById(R.id.fenxiang);
			holder.iv=(ImageView) contentView.findViewById(R.id.iv);
			holder.actiondo=(ImageView) contentView.findViewById(R.id.actiondo);
			holder.mainll=(LinearLayout) contentView.findViewById(R.id.mainll);
			contentView.setTag(holder);
		}else{
			holder=(ViewHolder) contentView.getTag();
		}
		holder.title.setText(dates.get(position).get("roadname").toString());
		
		// Every row restarts the shared animation on its indicator, even a row whose indicator is
		// hidden below.
		holder.actiondo.startAnimation(anim);
		
		//收藏夹单
		String obj22 = dates.get(position).get("ifhave").toString();
		// Only the exact value "Y" shows the highlighted favourite icon, and anything else shows
		// the plain one. The drawable is decoded again on each bind.
		if (obj22!=null&&!"".equals(obj22.toString())&&"Y".equals(obj22.toString())) {
			 Bitmap newBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tw_guiderlight);
			 holder.collection.setImageBitmap(newBitmap);
		}else {
			 Bitmap newBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tw_guider);
			 holder.collection.setImageBitmap(newBitmap);
		}
		
		
		// With a Bitmap present the image is shown and the spinner hidden. Otherwise the image is
		// cleared so a recycled row does not show an older snapshot.
		Object objbitmap = dates.get(position).get("bitmap");
		if (objbitmap!=null) {
			Bitmap bitmap = (Bitmap) objbitmap;
			if (bitmap!=null) {
				holder.actiondo.setVisibility(View.GONE);
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv.setImageBitmap(bitmap);	
			}else{
				holder.iv.setVisibility(View.GONE);
				holder.actiondo.setVisibility(View.VISIBLE);
				holder.iv.setImageBitmap(null);	
			}
		}else{
			holder.iv.setVisibility(View.GONE);
			holder.actiondo.setVisibility(View.VISIBLE);
			holder.iv.setImageBitmap(null);			
		}
		// Captured as final so that the listeners look up the map when clicked. A bitmap that
		// arrives after binding is therefore the one passed to imgclick.
		final int tempposition=position; 		
		holder.mainll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				((TrafficRoadStatusZhuaPaiActivity)context).imgclick((Bitmap) dates.get(tempposition).get("bitmap"));
			}
		});
		holder.collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TrafficRoadStatusZhuaPaiActivity)context).collection(dates.get(tempposition));
			}
		});
		holder.fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TrafficRoadStatusZhuaPaiActivity)context).fenxiang(dates.get(tempposition));
			}
		});
		return contentView;
	}

	private class ViewHolder{
		TextView title;
		ImageView collection;
		ImageView fenxiang;
		ImageView iv;
		ImageView actiondo;
		LinearLayout mainll;
	} 
	
}
