package com.fyber.ads.videos;

/**
 * Interface that must be implemented by classes that wish to listen for
 * close requests and playback state changes of a video.
 */
public interface PlaybackListener {

	/**
	 * Notifies listeners that the video is to be closed.
	 */
	void onCloseRequested(boolean skipped);

	/**
	 * Notifies listeners of a change of the video playback state.
	 * @param state
	 *            The new {@link PlaybackState} of the video playback.
	 */
	void onPlaybackState(PlaybackState state);

	/**
	 * Describes the state of the video playback.
	 */
	enum PlaybackState {
		/**
		 * Order matters if callers compare ordinals; add new states at the end.
		 */
		STARTED,
		CLOSE_FINISHED,
		CLOSE_ABORTED,
		/**
		 * Reported while a close waits on pending work, before CLOSE_FINISHED or CLOSE_ABORTED.
		 */
		PENDING_CLOSE,
		ERROR;
	}
}
