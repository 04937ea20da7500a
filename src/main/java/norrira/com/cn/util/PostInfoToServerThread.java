/*
 * Uploads the whole cache file in one POST and deletes it on success. run reloads the id and key
 * if either is missing and sends the file text as the form field "json" to the given URI. On
 * failure or a null result, the file is kept for the next tick.
 */
package norrira.com.cn.util;

import android.content.Context;

import norrira.com.cn.Tracking;
import norrira.com.cn.UBTracker;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicNameValuePair;

public class PostInfoToServerThread implements Runnable {

	private final String LogTag = PostInfoToServerThread.class.getCanonicalName();

	private Context mContext;
	private String mURI = "";
	private File mFile = null;
	private SSLSocketFactory socketFactory;

	public PostInfoToServerThread( Context context,File file, String string,SSLSocketFactory socketFactory) {
		this.mContext = context;
		this.mFile = file;
		this.mURI = string;
		this.socketFactory =socketFactory;
		
	}

	@Override
	public void run() {
		// Both values are needed for the request headers, so they are reloaded from Tracking when
		// either static is null.
		if (UBTracker.Application_Id == null || UBTracker.Client_Key == null){
			UBTracker.Application_Id = Tracking.getApplicationId(mContext);
			UBTracker.Client_Key = Tracking.getClientKey(mContext);
		}

		ArrayList<BasicNameValuePair> mPairs = new ArrayList<BasicNameValuePair>();
		// A missing file reads as an empty string, so a POST is still sent with an empty json
		// field.
		mPairs.add(new BasicNameValuePair("json", FileUtility.file2string(mFile, false)));

		android.util.Log.d(LogTag, mURI + " http post ing");
		// 服务器返回日志
		ResponseResult message = HttpClientUtility.post(mContext, socketFactory,mURI,
				mPairs);
		android.util.Log.d(LogTag, message == null ? "" : message.toString());

		if (message != null && message.isSuccess()) {
			android.util.Log.d(LogTag, mURI + " http return ok");

			// 删除数据缓存文件
			if (mFile != null) {
				// Records saved after this upload began wait behind it on the same handler thread,
				// so deleting here does not drop them.
				mFile.delete();
				android.util.Log.d(LogTag, "[file is deleted]:" + mFile.getAbsolutePath());
				mFile = null;
			}
		} else {
			android.util.Log.e(LogTag, mURI + " http return error!");
			android.util.Log.e(LogTag, String.valueOf(message));
		}
	}
}
