/*
 * Stand-in for the support library's notification helper under its obfuscated name. It is not the
 * library's code: its builder hands each call on to NotificationCompat.Builder of support-v4 r7.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Notification helper, known to the app by its obfuscated name.
 */
public class ae {

	/**
	 * Notification builder, one setter for each value of the notification.
	 */
	public static class d {

		/** The served builder that does the work. */
		private final NotificationCompat.Builder builder;

		public d(Context context) {
			builder = new NotificationCompat.Builder(context);
		}

		/** Sets the small icon. */
		public d a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		/** Sets the large icon. */
		public d a(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		/** Sets whether a touch on the notification removes it. */
		public d a(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		/** Sets the title. */
		public d a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** Sets the text. */
		public d b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** Sets the ticker text. */
		public d c(CharSequence ticker) {
			builder.setTicker(ticker);
			return this;
		}

		/** Sets the intent that a touch on the notification sends. */
		public d a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** Sets the time shown. */
		public d a(long when) {
			builder.setWhen(when);
			return this;
		}

		/** Sets the default sound, vibration and lights to use. */
		public d b(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		/** Sets the vibration pattern. */
		public d a(long[] pattern) {
			builder.setVibrate(pattern);
			return this;
		}

		/** Builds the notification. */
		public Notification a() {
			return builder.getNotification();
		}
	}
}
