/*
 * Stand-in for the ad network SDK's localized strings: it gives each message's default text. It is
 * not the SDK's code.
 */
package com.fyber.utils;

import com.fyber.FyberConfig.UiSettings.MessageKey;

/**
 * The texts that the SDK shows.
 */
public final class LocalizedStrings {

	/** Returns the text of the message. */
	public static String get(MessageKey key) {
		return key.text;
	}
}
