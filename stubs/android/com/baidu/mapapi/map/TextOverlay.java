// Stand-in for the Baidu map SDK's TextOverlay: a layer of text labels. It keeps the TextItems the
// app adds and draws each text (with its background and font colours) at its point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class TextOverlay extends Overlay {
	private final MapView mapView;
	private final ArrayList<TextItem> texts = new ArrayList<TextItem>();

	public TextOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void addText(TextItem item) {
		texts.add(item);
	}

	private static int argb(Symbol.Color c, int fallback) {
		if (c == null)
			return fallback;
		return android.graphics.Color.argb(c.alpha, c.red, c.green, c.blue);
	}

	@Override
	void drawOn(Canvas canvas, MapView view) {
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint bg = new Paint();
		for (TextItem item : texts) {
			if (item == null || item.pt == null || item.text == null)
				continue;
			text.setTextSize(item.fontSize > 0 ? item.fontSize : 24);
			text.setColor(argb(item.fontColor, 0xFF000000));
			bg.setColor(argb(item.bgColor, 0));
			float w = text.measureText(item.text);
			float h = text.getTextSize();
			float x = view.toPixelX(item.pt) - w / 2;
			float y = view.toPixelY(item.pt);
			// Every label is drawn centred on its point (the app only uses ALIGN_CENTER).
			float top = y - h / 2;
			canvas.drawRect(x, top, x + w, top + h, bg);
			canvas.drawText(item.text, x, top + h - text.descent(), text);
		}
	}
}
