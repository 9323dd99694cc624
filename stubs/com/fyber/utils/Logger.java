/*
 * Stand-in for the ad network SDK's logger, on android.util.Log. It is not the SDK's code.
 */
package com.fyber.utils;

import android.util.Log;

/**
 * Writes the SDK's messages to the log.
 */
public final class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
