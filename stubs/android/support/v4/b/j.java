/*
 * Stand-in for the support library's local broadcast manager under its obfuscated name. It is not
 * the library's code: it hands each call on to LocalBroadcastManager of support-v4 r7.
 */
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends broadcasts that stay inside the app, and registers their receivers.
 */
public final class j {

	/** The served manager that does the work. */
	private final LocalBroadcastManager manager;

	private j(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	/** Returns the manager of the app that the context belongs to. */
	public static j a(Context context) {
		return new j(LocalBroadcastManager.getInstance(context));
	}

	/** Sends the intent to the receivers registered for it, on the main thread. */
	public boolean a(Intent intent) {
		return manager.sendBroadcast(intent);
	}

	/** Registers the receiver for the broadcasts that the filter matches. */
	public void a(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	/** Unregisters the receiver. */
	public void a(BroadcastReceiver receiver) {
		manager.unregisterReceiver(receiver);
	}
}
