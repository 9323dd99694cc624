package com.fyber.ads.videos;

import com.fyber.requests.VcsRequest;
import com.fyber.utils.Logger;

/**
 * Runnable implementation that executes the VCS request
 */
final class VcsRequestTask implements Runnable {

	/**
	 * The {@link RewardedVideoClient} that executed this task
	 */
	final RewardedVideoClient client;

	/**
	 * The {@link VcsRequest} request that must be done.
	 */
	final VcsRequest request;

	/**
	 * Constructor.
	 * 
	 * @param client
	 *            The {@link RewardedVideoClient} that executed this task
	 * @param request
	 *            The {@link VcsRequest} request that must be done.
	 */
	VcsRequestTask(RewardedVideoClient client, VcsRequest request) {
		this.client = client;
		this.request = request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Without a context the request is dropped, not retried; only a debug line records it.
		if (this.client.context != null) {
			this.request.execute(this.client.context);
			// A close requested while the request ran is completed here, after the request, so the
			// request runs before resources are released.
			if (this.client.closeRequested) {
				this.client.resetAfterClose();
				this.client.releaseResources();
			}
		} else {
			Logger.debug("RewardedVideoClient", "There's no context available to perform a VCS request");
		}
	}
}
