/*
 * Schedules alarms that deliver a broadcast back to this receiver, one per action string, and
 * reacts when they fire. onReceive dispatches on the action: three actions post notifications, and
 * boost sends a local UPDATE_CLAIM_STATE broadcast for the open screen. Notifications for bonus
 * and daily_notif appear only while MainActivity is not in the foreground, and every path also
 * checks the notification setting from PrefsStore.
 */
package com.free.bitcoin.maker;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.free.bitcoin.maker.ui.MainActivity;
import com.kingo.rootcheck.R;

public class AlarmReceiver extends BroadcastReceiver {

	private static int alarmType = AlarmManager.RTC;

	public static void scheduleAlarm(Context context, long interval,
			String action) {
		cancelAlarm(context, action);// First cancel old alarm if exist

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// AlarmReceiver.class - the class to be executed when the alarm rings
		Intent intent = new Intent(context, AlarmReceiver.class);

		intent.setAction(action);

		// The PendingIntent is matched by component and action with request code 0, so each action
		// has one slot and a new schedule replaces the earlier one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		// RTC measures wall-clock time and does not wake the device.
		am.set(alarmType, System.currentTimeMillis() + interval,
				pendingIntent);
	}

	public static void scheduleRepeatingAlarm(Context context, long interval,
			String action) {
		cancelAlarm(context, action);// First cancel old alarm if exist

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// AlarmReceiver.class - the class to be executed when the alarm rings
		Intent intent = new Intent(context, AlarmReceiver.class);

		intent.setAction(action);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		// First fires interval ms from now, then every interval ms; for example, 3600000 fires
		// hourly.
		am.setRepeating(alarmType, System.currentTimeMillis() + interval,
				interval, pendingIntent);
	}

	public static void cancelAlarm(Context context, String action) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, AlarmReceiver.class);

		intent.setAction(action);

		// Built exactly as in the schedule methods so it matches the stored PendingIntent; a
		// different action cancels nothing.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		am.cancel(pendingIntent);
	}

	public static void cancelAllNotifications(Context context) {
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		String action = alarmIntent.getAction();
		if (action.equals("bonus")) {
			if (!MainActivity.isInForeground
					&& PrefsStore.getNotificationEnabled(context)) {

				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				showNotification(context, "Free Tokens Available",
						"Open the app and claim it!", intent, 1);
			}
		} else if (action.equals("boost")) {
			// Boost only refreshes the visible screen; nothing is shown while the app is in the
			// background.
			if (MainActivity.isInForeground
					&& PrefsStore.getNotificationEnabled(context)) {
				// Send LocalBroadcastIntent
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent("UPDATE_CLAIM_STATE"));
			}
		} else if (action.equals("daily_notif")) {
			if (!MainActivity.isInForeground
					&& PrefsStore.getNotificationEnabled(context)) {

				Intent intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				showNotification(
						context,
						context.getResources().getString(
								R.string.daily_notif_title),
						context.getResources().getString(
								R.string.daily_notif_text), intent, 2);
			}
		} else if (action.equals("daily_2_notif")) {
			// This notification opens a web page instead of the app.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://shop.example/followers/"));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			showNotification(
					context,
					"Buy Followers Today!",
					"Check our Best Instagram Packages", intent,
					3);
		}
	}

	/**
	 * Checks the notification setting again, so a caller that skips the check, like daily_2_notif,
	 * still honours it.
	 */
	private static void showNotification(Context context, String title,
			String message, Intent intent, int id) {
		if (PrefsStore.getNotificationEnabled(context)) {
			Resources res = context.getResources();

			Bitmap largeIcon = BitmapFactory.decodeResource(res,
					R.mipmap.push_icon);

			// The icon is scaled to the platform's large-icon size, read from its dimension
			// resources.
			int height = (int) res
					.getDimension(android.R.dimen.notification_large_icon_height);
			int width = (int) res
					.getDimension(android.R.dimen.notification_large_icon_width);
			largeIcon = Bitmap.createScaledBitmap(largeIcon, width, height,
					false);

			long when = System.currentTimeMillis();
			// The request code is the notification id, so each id keeps its own PendingIntent, and
			// FLAG_CANCEL_CURRENT replaces an earlier one with this intent.
			Notification notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.mipmap.push_icon)
					.setLargeIcon(largeIcon)
					.setAutoCancel(true).setContentTitle(title)
					.setTicker(message).setContentText(message)
					.setContentIntent(PendingIntent.getActivity(context, id, intent,
							PendingIntent.FLAG_CANCEL_CURRENT)).setWhen(when)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
					.setVibrate(new long[] { 0 })
					.getNotification();

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting with an id that is already shown replaces that notification instead of
			// adding another.
			manager.notify(id, notification);
		}
	}
}
