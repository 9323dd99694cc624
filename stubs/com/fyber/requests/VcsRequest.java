/*
 * Stand-in for the ad network SDK's reward check against its currency server. The server is not
 * here, so the request is only logged. It is not the SDK's code.
 */
package com.fyber.requests;

import android.content.Context;

import com.fyber.utils.Logger;

/**
 * The request that asks the currency server for the rewards earned by watching videos.
 */
public class VcsRequest {

	/** Sends the request; it blocks, so it runs off the main thread. */
	public void execute(Context context) {
		Logger.debug("VcsRequest", "No currency server here: the reward check for "
				+ context.getPackageName() + " is skipped");
	}
}
