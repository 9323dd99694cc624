/*
 * Tests the launcher activity end to end. The account is stored and the singleton is dropped
 * before launch, so the screen must load the account from storage. The test also checks the
 * foreground flag across resume and pause, and which repeating alarms onCreate schedules.
 */
package com.free.bitcoin.maker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.free.bitcoin.maker.AccountManager;
import com.free.bitcoin.maker.AccountTest;
import com.kingo.rootcheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void restart() {
		// Clears the static AccountManager singleton, as an app restart would.
		ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
	}

	@Test
	public void launcherShowsStoredAccountTracksForegroundAndSchedulesDailyAlarms() throws Exception {
		AccountManager.getInstance(context).setAccount(AccountTest.account("alice", 1200));
		// Drops the manager that setAccount used, so the activity cannot read an in-memory copy.
		restart();

		// Resolves the launcher activity from the manifest; only MainActivity sets isInForeground,
		// so the next asserts also require it to be that activity.
		ActivityController<? extends Activity> controller = AppLauncher.launch();
		TextView shown = controller.get().findViewById(R.id.account);
		assertEquals("alice: 1200 satoshi", shown.getText().toString());
		assertTrue(MainActivity.isInForeground);
		// Pausing must clear the flag, which the receiver checks before notifying.
		controller.pause();
		assertFalse(MainActivity.isInForeground);

		Set<String> actions = new HashSet<>();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Each scheduled alarm must repeat daily; its action is read from the saved broadcast
		// intent.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
		}
		// The set only proves which actions exist; duplicates would collapse into one entry.
		assertEquals(Set.of("daily_notif", "daily_2_notif"), actions);
	}
}
