package com.fyber.ads.videos;

import com.fyber.FyberConfig.UiSettings.MessageKey;
import com.fyber.utils.LocalizedStrings;

/**
 * Runnable task that shows offline error.
 */
final class OfflineErrorTask implements Runnable {

	/** The client which is associated with this task. */
	final RewardedVideoClient client;

	/**
	 * Constructor.
	 * @param hostClient
	 *            The client to be associated with this task.
	 */
	OfflineErrorTask(RewardedVideoClient hostClient) {
		this.client = hostClient;
	}

	/* Runnable methods */

	/*
	 * (non-Javadoc)
	 * 
	 * @see Runnable#run()
	 */
	@Override
	public final void run() {
		// Shows the offline message rather than the default one, so the dialog text tells the user
		// the failure came from lost connectivity.
		client.showErrorDialog(LocalizedStrings.get(MessageKey.RV_ERROR_DIALOG_MESSAGE_OFFLINE));
	}
}
