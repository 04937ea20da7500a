/*
 * Plain marker layer of OverlayItems with no tap handling of its own; it only passes the marker
 * and the map view on to ItemizedOverlay.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

public class OverItemdzjcList extends ItemizedOverlay<OverlayItem> { // 显示标注物的图层

	public OverItemdzjcList(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

}
