package norrira.com.cn.util;

/**
 * 简单的日志分级支持. 
 */
public final class Log {
	
	/** 线上模式 专用日志标签*/
	private static final String BearingTag = "BearingAgent";
	
	/** 日志等级 关闭*/
	public static final int OFF = 1;
	/** 日志等级 线上*/
	public static final int ON = 0;
	/** 日志等级 开发*/
	public static final int DEV = -1;

	/** 当前日志等级 */
	public static int LogLevel = DEV;

	/**
	 * Dev log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 */
	public static void d(String Tag, String message) {
		// DEV logs under the caller's tag, ON under BearingTag, and OFF drops the message; any
		// other LogLevel value also drops it. UBTracker and the other util classes call
		// android.util.Log directly, so LogLevel has no effect on them.
		switch (LogLevel) {
		case DEV:
			android.util.Log.d(Tag, message);
			break;
		case ON:
			android.util.Log.d(BearingTag, message);
			break;
		case OFF:
			//NOTHING DOES
			break;
		}
	}

	/**
	 * Warn log. 不输出任何内容.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 */
	public static void w(String Tag, String message) {
		switch (LogLevel) {
		case DEV:
			break;
		case ON:
			break;
		case OFF:
			break;
		}
	}

	/**
	 * Warn log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 * @param throwable
	 *            the throwable
	 */
	public static void w(String Tag, String message, Throwable throwable) {
		switch (LogLevel) {
		case DEV:
			android.util.Log.w(Tag, message, throwable);
			break;
		case ON:
			android.util.Log.w(BearingTag, message, throwable);
			break;
		case OFF:
			// NOTHING DOES
			break;
		}
	}

	/**
	 * Error log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 */
	public static void e(String Tag, String message) {
		switch (LogLevel) {
		case DEV:
			android.util.Log.e(Tag, message);
			break;
		case ON:
			android.util.Log.e(BearingTag, message);
			break;
		case OFF:
			// NOTHING DOES
			break;
		}
	}

	/**
	 * Error log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 * @param throwable
	 *            the throwable
	 */
	public static void e(String Tag, String message, Throwable throwable) {
		switch (LogLevel) {
		case DEV:
			android.util.Log.e(Tag, message, throwable);
			break;
		case ON:
			android.util.Log.e(BearingTag, message, throwable);
			break;
		case OFF:
			// NOTHING DOES
			break;
		}
	}

	
	/**
	 * Error log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 * @param exception
	 *            the exception
	 */
	public static void e(String Tag, String message, Exception exception) {
		// Overload for Exception; it routes the same way as the Throwable version.
		switch (LogLevel) {
		case DEV:
			android.util.Log.e(Tag, message, exception);
			break;
		case ON:
			android.util.Log.e(BearingTag, message, exception);
			break;
		case OFF:
			// NOTHING DOES
			break;
		}
	}
	

	/**
	 * Info log.
	 * 
	 * @param Tag
	 *            the LogTag
	 * @param message
	 *            the message
	 */
	public static void i(String Tag, String message) {
		switch (LogLevel) {
		case DEV:
			android.util.Log.i(Tag, message);
			break;
		case ON:
			android.util.Log.e(BearingTag, message);
			break;
		case OFF:
			// NOTHING DOES
			break;
		}
	}
}
