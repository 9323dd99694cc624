/*
 * Tests PrefsStore's defaults and round trips. The withdraw time is checked separately, because
 * reading it when it was never set stores the current time.
 */
package com.free.bitcoin.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsHaveTheirDefaultsAndAreKept() {
		// Defaults: first launch true, notifications enabled, boost time 0 and rate-us false.
		assertTrue(PrefsStore.getFirstLaunch(context));
		assertTrue(PrefsStore.getNotificationEnabled(context));
		assertEquals(0, PrefsStore.getBoostTime(context));
		assertFalse(PrefsStore.getWasRateUs(context));

		PrefsStore.setFirstLaunch(context, false);
		PrefsStore.setNotificationEnabled(context, false);
		PrefsStore.setBoostTime(context, 42);
		PrefsStore.setWasRateUs(context, true);

		assertFalse(PrefsStore.getFirstLaunch(context));
		assertFalse(PrefsStore.getNotificationEnabled(context));
		assertEquals(42, PrefsStore.getBoostTime(context));
		assertTrue(PrefsStore.getWasRateUs(context));
	}

	@Test
	public void withdrawTimeStartsNowWhenNeverSetAndIsKept() {
		// The clock is read before and after the call, so the lazily stored time must fall between
		// the two readings.
		long before = System.currentTimeMillis();
		long first = PrefsStore.getWithdrawTime(context);
		assertTrue(first >= before && first <= System.currentTimeMillis());
		// The time is written to the "prefs" file under "withdraw_time", so later reads return the
		// same instant instead of a new one.
		assertEquals(first, context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getLong("withdraw_time", 0));

		// An explicit value replaces the stored one.
		PrefsStore.setWithdrawTime(context, 1234);
		assertEquals(1234, PrefsStore.getWithdrawTime(context));
	}
}
