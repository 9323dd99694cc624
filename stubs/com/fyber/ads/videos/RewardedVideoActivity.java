/*
 * Stand-in for the ad network SDK's rewarded-video activity. It is not the SDK's code: it shows the
 * page of the URL in its Intent's data through the RewardedVideoClient.
 */
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.fyber.utils.Logger;

/**
 * Shows a rewarded video's page until it closes.
 */
public class RewardedVideoActivity extends Activity implements PlaybackListener {

	/** Tells the client when the connection comes back, while the activity is shown. */
	private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		RewardedVideoClient.INSTANCE.play(this, webView, this, getIntent().getDataString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(connectivityReceiver);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		RewardedVideoClient.INSTANCE.close();
	}

	@Override
	protected void onDestroy() {
		RewardedVideoClient.INSTANCE.releaseResources();
		super.onDestroy();
	}

	@Override
	public void onCloseRequested(boolean skipped) {
		finish();
	}

	@Override
	public void onPlaybackState(PlaybackState state) {
		Logger.debug("RewardedVideoActivity", "Playback state: " + state);
	}
}
