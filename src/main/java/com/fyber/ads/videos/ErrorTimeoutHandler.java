package com.fyber.ads.videos;

import android.os.Handler;
import android.os.Message;

import com.fyber.FyberConfig.UiSettings.MessageKey;
import com.fyber.utils.LocalizedStrings;
import com.fyber.utils.Logger;

/**
 * Handler that gets timeout and different errors.
 */
final class ErrorTimeoutHandler implements Handler.Callback {

	/** The client which is associated with this handler. */
	final RewardedVideoClient client;

	/**
	 * Constructor.
	 * @param hostClient
	 *            The client to be associated with this handler.
	 */
	ErrorTimeoutHandler(RewardedVideoClient hostClient) {
		this.client = hostClient;
	}

	/* Handler.Callback methods */

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// Only what values 1 and 2 are acted on; any other value is ignored silently but still
		// reported as handled.
		switch (msg.what) {
            case 1:
    			client.showErrorDialog(LocalizedStrings.get(MessageKey.RV_ERROR_DIALOG_MESSAGE_DEFAULT));
    			break;
			case 2:
				Logger.debug("RewardedVideoClient", "Timeout reached, canceling request...");
				// Cancels with false when the timeout message arrives; the timeout is expected to
				// be posted by the client as what 2.
				client.cancel(false);
				break;
		}
		// Returning true tells the Handler the message was consumed, so no other handling runs.
		return true;
	}
}
