/*
 * Appends one record to the cache file. run reads the current JSON text, parses it or starts an
 * empty object, adds the record through LogInfo, and rewrites the whole file.
 */
package norrira.com.cn.util;

import android.content.Context;

import norrira.com.cn.Info;
import norrira.com.cn.LogInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将日志信息写入文件的线程
 * 
 */
public class SaveInfoToFileThread implements Runnable {
	
	private final String LogTag = SaveInfoToFileThread.class.getCanonicalName();
	
	private Context mContext;
	private Info mInfo;
	private JSONObject mJSON;
	
	public SaveInfoToFileThread( Context context,Info info) {
		this.mContext = context;
		this.mInfo = info;
	}

	@Override
	public void run() {
		try {
			File logFile = FileUtility.build(mContext, Constants.CacheFileNamePrefix_String + mContext.getPackageName());
			String logContent = "";

			if (logFile.exists())
				logContent = FileUtility.file2string(logFile, false);

			// Data检查
			if (logContent.length() != 0) {
				mJSON = new JSONObject(logContent);
			} else {
				mJSON = new JSONObject();
			}
			mJSON = new LogInfo(mJSON).add(mInfo).getJSONObject();
			android.util.Log.d(LogTag, mJSON.toString(4));
			FileUtility.string2file(mJSON.toString(), logFile, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
