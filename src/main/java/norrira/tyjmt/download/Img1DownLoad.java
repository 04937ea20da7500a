/*
 * Loads the image for one row of a list of generic row maps, using ImgDownLoad's shared helpers.
 * It stores the result back into that same row under "bitmap" and then posts it to the handler.
 */
package norrira.tyjmt.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载第 i 行 "imgpath" 的图片，存入该行的 "bitmap"，并作为 msg.obj 发给 handler；
 * 路径为空或下载失败时存入并发送 downloadfail 图。
 */
public class Img1DownLoad implements Runnable {

	private ArrayList<HashMap<String, Object>> list;
	private int i;
	private Handler handler;
	private Context context;
	private File file;

	public Img1DownLoad(ArrayList<HashMap<String, Object>> list, int i, Handler handler,
			Context context, File file) {
		this.list = list;
		this.i = i;
		this.handler = handler;
		this.context = context;
		this.file = file;
	}

	@Override
	public void run() {
		// A missing key gives null, which loadBitmap treats like an empty path. Any other value is
		// converted to text with toString.
		Object imgpath = list.get(i).get("imgpath");
		Bitmap bitmap = ImgDownLoad.loadBitmap(context, imgpath == null ? null : imgpath.toString(), file);
		// The row is written before sendBitmap, so it already holds the bitmap when the handler
		// receives the message.
		list.get(i).put("bitmap", bitmap);
		ImgDownLoad.sendBitmap(handler, bitmap);
	}
}
