/*
 * Tests AlarmReceiver's scheduling, cancelling and notifications through Robolectric's alarm and
 * notification shadows. Actions are delivered by calling onReceive directly, except in the first
 * test, which fires a scheduled alarm. Each test starts with no account singleton and with
 * MainActivity counted as in the background. Notifications are looked up by id: 1 for "bonus", 2
 * for "daily_notif" and 3 for "daily_2_notif".
 */
package com.free.bitcoin.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.free.bitcoin.maker.ui.MainActivity;
import com.kingo.rootcheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void restart() {
		// Both fields are static: the activity test sets isInForeground, so it is cleared here to
		// keep notifications possible.
		ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
		MainActivity.isInForeground = false;
	}

	private void receive(String action) {
		// Calls the receiver synchronously, without AlarmManager or a broadcast.
		new AlarmReceiver().onReceive(context, new Intent(action));
	}

	private static String title(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	private static Intent opened(Notification notification) {
		// The intent that tapping the notification would launch, taken from its PendingIntent.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void oneAlarmPerActionThatCancelRemovesAndThatRunsTheReceiver() {
		// Three schedule calls but only two alarms remain, because a second "bonus" replaces the
		// first, whatever the alarm type.
		AlarmReceiver.scheduleAlarm(context, 1000, "bonus");
		AlarmReceiver.scheduleRepeatingAlarm(context, 60000, "bonus");
		AlarmReceiver.scheduleAlarm(context, 1000, "boost");
		assertEquals(2, alarms.getScheduledAlarms().size());

		AlarmReceiver.cancelAlarm(context, "boost");
		List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
		assertEquals(1, left.size());
		// The remaining alarm targets AlarmReceiver explicitly and keeps the repeating interval of
		// 60000.
		Intent bonus = shadowOf(left.get(0).operation).getSavedIntent();
		assertEquals("bonus", bonus.getAction());
		assertEquals(AlarmReceiver.class.getName(), bonus.getComponent().getClassName());
		assertEquals(60000, left.get(0).interval);

		alarms.fireAlarm(left.get(0));
		// Firing the alarm sends a broadcast; idling the main looper is what runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// One notification appears, since notifications are on by default and the activity is not
		// in the foreground.
		assertEquals(1, notifications.size());
	}

	@Test
	public void bonusNotifiesOnlyInTheBackgroundWithNotificationsOn() {
		// The first call is suppressed by the foreground flag, the second by the disabled setting.
		MainActivity.isInForeground = true;
		receive("bonus");
		MainActivity.isInForeground = false;
		PrefsStore.setNotificationEnabled(context, false);
		receive("bonus");
		assertEquals(0, notifications.size());

		PrefsStore.setNotificationEnabled(context, true);
		receive("bonus");
		Notification notification = notifications.getNotification(1);
		assertEquals("Free Tokens Available", title(notification));
		assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());

		// cancelAllNotifications removes every posted notification, including the one under id 1.
		AlarmReceiver.cancelAllNotifications(context);
		assertEquals(0, notifications.size());
	}

	@Test
	public void boostShowsTheNewBalanceInTheForeground() {
		AccountManager.getInstance(context).setAccount(AccountTest.account("alice", 10));
		// The account is stored before setup, so onResume first shows 10 satoshi.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Changing the balance alone does not refresh the screen: after resume only the
		// claim-state receiver calls showAccount.
		AccountManager.getInstance(context).setSatoshi(75);

		receive("boost");
		// Idling delivers the local broadcast sent by "boost", which updates the text to the new
		// balance.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("alice: 75 satoshi", ((TextView) activity.findViewById(R.id.account)).getText().toString());
	}

	@Test
	public void dailyNotificationsUseTheirTextsAndRespectTheSetting() {
		PrefsStore.setNotificationEnabled(context, false);
		receive("daily_notif");
		receive("daily_2_notif");
		assertEquals(0, notifications.size());

		PrefsStore.setNotificationEnabled(context, true);
		receive("daily_notif");
		receive("daily_2_notif");
		Notification daily = notifications.getNotification(2);
		assertEquals(context.getString(R.string.daily_notif_title), title(daily));
		assertEquals(context.getString(R.string.daily_notif_text),
				daily.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The second daily notification opens an implicit ACTION_VIEW intent for a web address,
		// with no component set.
		Intent shop = opened(notifications.getNotification(3));
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://shop.example/followers/", shop.getDataString());
		assertNull(shop.getComponent());
	}
}
