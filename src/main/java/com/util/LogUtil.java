/*
 * Writes the message and the throwable's stack trace to the Android log at error level.
 */
package com.util;

import android.util.Log;

public class LogUtil {
	public static void errorLogInfo(String msg, String tag, Throwable e) {
		Log.e(tag, msg, e);
	}
}
