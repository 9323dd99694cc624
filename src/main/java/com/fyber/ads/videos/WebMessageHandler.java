package com.fyber.ads.videos;

import android.os.Handler;
import android.os.Message;

import com.fyber.utils.HeaderUtils;
import com.fyber.utils.Logger;

/**
 * Handler for URL loading and other messages of the {@link RewardedVideoClient}.
 */
final class WebMessageHandler implements Handler.Callback {
	
	/** The client which is associated with this handler. */
	final RewardedVideoClient client;

	/**
	 * Constructor.
	 * @param hostClient
	 *            The client to be associated with this handler.
	 */
	WebMessageHandler(RewardedVideoClient hostClient) {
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
		switch (msg.what) {
            case 123:
                // Load the given URL into the web view
                if (client.webView != null) {
                    // Assumes msg.obj is non-null for what 123; a null obj throws here.
                    String url = msg.obj.toString();
                    client.webView.loadUrl(url, HeaderUtils.getHeaders());
                    // A blank page resets the client
                    if (url.equals("about:blank")) {
                        client.stopTimeout();
                        client.resetState();
                        client.clearPendingTasks();
                        // Resources are released only when no listener is attached; with a
                        // listener, release is left to a later step.
                        if (client.listener == null) {
                            client.releaseResources();
                        }
                    }
                }
                break;
            case 522:
                client.processPendingRequest();
                break;
            default:
                // Logged instead of thrown, and the message is still reported as handled.
                Logger.error("RewardedVideoClient", "Unknown message what field");
                break;
        }
		return true;
	}
}
