package com.fyber.ads.videos;

import android.content.DialogInterface;

/**
 * Class that listens for error dialog button clicks.
 */
final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	/** The client that owns this error dialog where we're a listener for. */
	final RewardedVideoClient client;

	/**
	 * Constructor.
	 * 
	 * @param hostClient
	 *            The {@link RewardedVideoClient} that owns this error dialog
	 *            where we're a listener for.
	 */
	ErrorDialogClickListener(RewardedVideoClient hostClient) {
		this.client = hostClient;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The error state is reported before terminate, so listeners see ERROR while the client is
		// still intact.
		client.notifyPlaybackState(PlaybackListener.PlaybackState.ERROR);
		client.terminate();
		// The flag is cleared last, after terminate, so no new error dialog can be shown while
		// termination is in progress.
		client.showingErrorDialog = false;
	}
}
