/*
 * Logs at error level through android.util.Log, but only when BuildConfig.DEBUG is set.
 */
package com.jalnovel.qiyimuzu.until;

import android.util.Log;

import com.jalnovel.qiyimuzu2.BuildConfig;

// 调试日志，只在调试版本输出
public class LLog {
	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
