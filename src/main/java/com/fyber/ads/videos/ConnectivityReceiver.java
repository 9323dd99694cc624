package com.fyber.ads.videos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Receives connectivity events from the OS and notifies the rewarded video
 * client once the connection is available again.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * The activity this receiver belongs to.
	 */
	final RewardedVideoActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param hostActivity
	 *            The activity this receiver belongs to, which receives
	 *            {@linkplain ConnectivityManager#CONNECTIVITY_ACTION
	 *            connectivity events}.
	 */
	ConnectivityReceiver(RewardedVideoActivity hostActivity) {
		this.activity = hostActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra reads as false, so a broadcast without it is treated as connected and
		// still triggers the restore call.
		boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

		if (!noConnectivity) {
			// Fires on every broadcast that reports a connection, including repeats, so the client
			// call must tolerate being invoked more than once.
			RewardedVideoClient.INSTANCE.onConnectivityRestored();
		}
	}
}
