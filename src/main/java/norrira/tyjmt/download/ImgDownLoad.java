/*
 * Fetches one row's image on the calling thread and delivers it to a handler as exactly one
 * Message. loadBitmap and sendBitmap are package-level static helpers that Img1DownLoad also uses,
 * so both runnables share the same fallback and delivery rules. The index i must be valid for list
 * when run executes, otherwise get throws before any message is sent.
 */
package norrira.tyjmt.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import norrira.tyjmt.R;
import norrira.tyjmt.business.CommonBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载第 i 行 "imgpath" 的图片，把 Bitmap 作为 msg.obj 发给 handler；
 * 路径为空或下载失败时发送 downloadfail 图。每次恰好发送一条消息。
 */
public class ImgDownLoad implements Runnable {

	private ArrayList<HashMap<String, String>> list;
	private int i;
	private Handler handler;
	private Context context;
	private File file;

	public ImgDownLoad(ArrayList<HashMap<String, String>> list, int i, Handler handler,
			Context context, File file) {
		this.list = list;
		this.i = i;
		this.handler = handler;
		this.context = context;
		this.file = file;
	}

	@Override
	public void run() {
		sendBitmap(handler, loadBitmap(context, list.get(i).get("imgpath"), file));
	}

	/**
	 * 经 CommonBus 下载（file 为缓存目录）；空路径、"null" 或下载失败时返回 downloadfail 图。
	 */
	static Bitmap loadBitmap(Context context, String picPath, File file) {
		Bitmap bitmap = null;
		// The literal text "null" is rejected just like a missing path, so it never reaches the
		// network call.
		if (picPath != null && !"".equals(picPath) && !"null".equals(picPath)) {
			try {
				bitmap = CommonBus.httpRequestGetImg(context, picPath, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This is reached when the path was rejected, when the download returned null, and when it
		// threw.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadfail);
		}
		return bitmap;
	}

	static void sendBitmap(Handler handler, Bitmap bitmap) {
		// The message is bound to this handler and its what field is left at 0, so receivers can
		// tell messages apart only by obj.
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}
}
