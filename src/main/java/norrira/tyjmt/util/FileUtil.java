/*
 * Reads a whole asset file into a UTF-8 string. Any I/O failure is logged, and the method returns
 * null instead of throwing.
 */
package norrira.tyjmt.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取。
 */
public class FileUtil {

	/**
	 * 读取 assets 下整个文件（UTF-8）；读不到时返回 null。
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1 at end of stream, and the output buffer
			// grows as needed.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// Bytes are decoded only after all of them are collected, so a multi-byte character
			// split across two chunks stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogMgr.showLog("读取assets文件失败：" + fileName + " " + e);
			return null;
		} finally {
			// in is still null when open itself failed, so close is tried only on a stream that
			// was actually opened.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
