/*
 * Marker layer that shows each tapped marker's own title in a short toast, using the activity as
 * context, and does not consume taps elsewhere on the map.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DzjcOverlay extends ItemizedOverlay { // 显示标注物的图层
	private Activity activity;

	public DzjcOverlay(Activity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	public boolean onTap(int index) { // 点击标志物处理事件
		OverlayItem item = getItem(index);

		Toast.makeText(activity, item.getTitle(), Toast.LENGTH_SHORT).show();// 弹出标注语
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) { // 点击其他非标志物处理事件
		// false leaves taps that miss every marker to the map.
		return false;
	}
}
