/*
 * Reads and writes the tracker's cache file under the app's internal files directory, as plain
 * text or as GZIP-compressed UTF-8. Each public method picks the format from its enableGZIP flag.
 * Failures are logged and returned as false or a possibly empty string instead of being thrown.
 * Callers in this code use the plain-text form only.
 */
package norrira.com.cn.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class FileUtility {

	private static final String LogTag = FileUtility.class.getCanonicalName();

	/**
	 * 统一 获取的系统 指定 缓存文件
	 * 
	 * @param mContext
	 * @param name
	 * @return
	 */
	public static File build(Context mContext, String name) {
		// Only builds the path and creates nothing on disk, so readers check exists first.
		File f = new File(mContext.getFilesDir(), name);

		return f;
	}

	/**
	 * write file from string .
	 * 
	 * @param content
	 *            the content
	 * @param file
	 *            the file
	 * @return 写内容到文件 .
	 */
	public static boolean string2file(String content, File file, boolean enableGZIP) {
		android.util.Log.d(LogTag, "目标文件路径:" +  file.toString());
		// mkdir creates one missing level only; if a higher parent is missing, the write fails and
		// false is returned.
		if(!file.getParentFile().exists()) {
			file.getParentFile().mkdir();
		}
		boolean status;
		if (enableGZIP) {
			status = string2gzip(content, file);
		} else {
			status = string2text(content, file);
		}
		return status;
	}

	/**
	 * get string from file.
	 * 
	 * @param file
	 *            the file
	 * @return string .
	 */
	public static String file2string(File file, boolean enableGZIP) {
		// Must match the flag used for writing: reading a plain file as GZIP fails inside
		// gzip2string and yields an empty string.
		String reContent;
		if (enableGZIP) {
			reContent = gzip2string(file);
		} else {
			reContent = text2string(file);
		}
		return reContent;
	}

	private static boolean string2gzip(String content, File file) {
		boolean flag = false;
		try {
			FileOutputStream fileOutputStream_write = new FileOutputStream(file);
			Writer writer = new OutputStreamWriter(new GZIPOutputStream(
					fileOutputStream_write), "utf-8");
			writer.write(content);
			writer.flush();
			// Closing the writer finishes the GZIP stream and writes its trailer; without it the
			// file could not be read back.
			writer.close();
			fileOutputStream_write.flush();
			fileOutputStream_write.close();
			flag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	private static String gzip2string(File file) {

		StringBuilder reContent = new StringBuilder();
		try {
			FileInputStream fileInputStream_read = new FileInputStream(file);
			Reader reader = new InputStreamReader(new GZIPInputStream(
					fileInputStream_read), "utf-8");
			int r;
			// Reads one char at a time until -1; if an error occurs part-way, the characters read
			// so far are returned.
			while ((r = reader.read()) != -1) {
				reContent.append((char) r);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return reContent.toString();
	}

	private static boolean string2text(String content, File file) {
		boolean flag = false;
		try {
			// FileWriter without append truncates the file, so each write replaces its whole
			// content.
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			out.write(content);
			out.flush();
			out.close();
			flag = true;
		} catch (IOException e) {
			android.util.Log.e(LogTag, e.getMessage(), e);
		}
		return flag;
	}

	private static String text2string(File file) {
		String readline;
		StringBuilder reContent = new StringBuilder();
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			// readLine drops line breaks, so "a\nb" comes back as "ab"; single-line JSON passes
			// through unchanged.
			while ((readline = in.readLine()) != null) {
				reContent.append(readline);
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Empty when the file is missing, because FileNotFoundException is caught.
		return reContent.toString();
	}
}
