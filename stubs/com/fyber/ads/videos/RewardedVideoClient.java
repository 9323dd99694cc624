/*
 * Stand-in for the ad network SDK's rewarded-video client. It is not the SDK's code: it joins the
 * SDK's handlers and tasks of this package so that a page plays, times out, fails and closes as
 * they describe.
 */
package com.fyber.ads.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fyber.ads.videos.PlaybackListener.PlaybackState;
import com.fyber.requests.VcsRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays a rewarded video's page in a web view and checks the reward when it closes.
 */
public final class RewardedVideoClient {

	/** The one client. */
	public static final RewardedVideoClient INSTANCE = new RewardedVideoClient();

	/** How long a page may take to load before the video is canceled. */
	static final long TIMEOUT_MILLIS = 15000;

	Context context;
	WebView webView;
	PlaybackListener listener;
	boolean closeRequested;
	boolean showingErrorDialog;

	/** The reward check that waits for a connection. */
	private VcsRequest pendingRequest;

	/** Loads URLs (what 123) and processes the pending request (what 522). */
	private final Handler webHandler = new Handler(Looper.getMainLooper(), new WebMessageHandler(this));

	/** Shows the default error (what 1) and times out (what 2). */
	private final Handler errorHandler = new Handler(Looper.getMainLooper(), new ErrorTimeoutHandler(this));

	/** Runs the reward checks, which are network requests, off the main thread. */
	final ExecutorService requests = Executors.newSingleThreadExecutor();

	private RewardedVideoClient() {
	}

	/**
	 * Plays the page in the web view, or shows the offline error without a connection.
	 */
	@SuppressWarnings("deprecation")
	public void play(Context hostContext, WebView view, PlaybackListener playbackListener, String url) {
		context = hostContext;
		webView = view;
		listener = playbackListener;
		view.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView page, String pageUrl) {
				if (!"about:blank".equals(pageUrl)) {
					stopTimeout();
					notifyPlaybackState(PlaybackState.STARTED);
				}
			}

			@Override
			public void onReceivedError(WebView page, int errorCode, String description, String failingUrl) {
				errorHandler.sendEmptyMessage(1);
			}
		});
		if (isOnline()) {
			webHandler.obtainMessage(123, url).sendToTarget();
			errorHandler.sendEmptyMessageDelayed(2, TIMEOUT_MILLIS);
		} else {
			webHandler.post(new OfflineErrorTask(this));
		}
	}

	/**
	 * Closes the video: the reward check is kept as pending and processed.
	 */
	public void close() {
		closeRequested = true;
		stopTimeout();
		notifyPlaybackState(PlaybackState.PENDING_CLOSE);
		pendingRequest = new VcsRequest();
		webHandler.sendEmptyMessage(522);
	}

	/** Runs the pending reward check while online; offline it waits for the connection. */
	void processPendingRequest() {
		if (pendingRequest != null && isOnline()) {
			requests.execute(new VcsRequestTask(this, pendingRequest));
			pendingRequest = null;
		}
	}

	/** Processes the pending reward check, if there is one. */
	void onConnectivityRestored() {
		if (pendingRequest != null) {
			webHandler.sendEmptyMessage(522);
		}
	}

	/** Tells the listener, on the main thread, that the close has finished. */
	void resetAfterClose() {
		final PlaybackListener closing = listener;
		webHandler.post(new Runnable() {
			@Override
			public void run() {
				closing.onPlaybackState(PlaybackState.CLOSE_FINISHED);
				closing.onCloseRequested(false);
			}
		});
	}

	public void releaseResources() {
		context = null;
		webView = null;
		listener = null;
	}

	/** Cancels the video, as when the page did not load in time. */
	void cancel(boolean skipped) {
		notifyPlaybackState(PlaybackState.CLOSE_ABORTED);
		listener.onCloseRequested(skipped);
		webHandler.obtainMessage(123, "about:blank").sendToTarget();
	}

	/** Ends the video after an error. */
	void terminate() {
		webHandler.obtainMessage(123, "about:blank").sendToTarget();
		listener.onCloseRequested(false);
	}

	/** Shows the error in a dialog, unless one is showing or there is no activity to show it. */
	void showErrorDialog(String message) {
		if (showingErrorDialog || !(context instanceof Activity)) {
			return;
		}
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new ErrorDialogClickListener(this)).show();
		showingErrorDialog = true;
	}

	void notifyPlaybackState(PlaybackState state) {
		if (listener != null) {
			listener.onPlaybackState(state);
		}
	}

	void stopTimeout() {
		errorHandler.removeMessages(2);
	}

	void resetState() {
		closeRequested = false;
	}

	void clearPendingTasks() {
		pendingRequest = null;
		webHandler.removeMessages(522);
		errorHandler.removeMessages(1);
		errorHandler.removeMessages(2);
	}

	@SuppressWarnings("deprecation")
	private boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
