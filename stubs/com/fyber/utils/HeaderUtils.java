/*
 * Stand-in for the ad network SDK's request headers. It is not the SDK's code.
 */
package com.fyber.utils;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * The extra HTTP headers that go with each page that the SDK loads.
 */
public final class HeaderUtils {

	/** Returns the headers: the device's language, so the page is shown in it. */
	public static Map<String, String> getHeaders() {
		return Collections.singletonMap("Accept-Language", Locale.getDefault().toLanguageTag());
	}
}
