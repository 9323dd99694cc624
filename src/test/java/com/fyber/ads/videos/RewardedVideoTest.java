/*
 * Tests RewardedVideoClient and RewardedVideoActivity together: loading, timeout, load errors, the
 * offline case and the reward check on close. The client is a process-wide singleton whose
 * handlers post to the main looper, so each test first clears its queued messages, pending request
 * and references. Playback states are read back from the activity's log lines. Reward checks run
 * on the client's single-thread executor and post their results to the main looper.
 */
package com.fyber.ads.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.fyber.FyberConfig.UiSettings.MessageKey;
import com.fyber.requests.VcsRequest;
import com.fyber.utils.HeaderUtils;
import com.fyber.utils.LocalizedStrings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

	private static final String URL = "https://videos.example/play";

	private final Context context = RuntimeEnvironment.getApplication();
	private final RewardedVideoClient client = RewardedVideoClient.INSTANCE;
	private final ConnectivityManager connectivityManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	private final ShadowConnectivityManager connectivity = shadowOf(connectivityManager);
	@SuppressWarnings("deprecation")
	private final NetworkInfo online = connectivityManager.getActiveNetworkInfo();

	/** The client outlives each test, as the one client of the process. */
	@Before
	public void resetClient() {
		// Removes the queued what codes 522, 1 and 2 and any pending request left by an earlier
		// test.
		client.clearPendingTasks();
		client.resetState();
		client.releaseResources();
		// Without this, a dialog from an earlier test would block the next error dialog.
		client.showingErrorDialog = false;
	}

	private RewardedVideoActivity play() {
		// The URL travels as the intent's data; onCreate passes getDataString to play.
		Intent intent = new Intent(context, RewardedVideoActivity.class).setData(Uri.parse(URL));
		return Robolectric.buildActivity(RewardedVideoActivity.class, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the reward checks that are running finish, then delivers what they post. */
	private void finishRequests() throws InterruptedException, ExecutionException {
		// The executor has one thread and runs tasks in order, so this empty task finishes only
		// after every check submitted before it; idling then runs what those checks posted.
		client.requests.submit(() -> { }).get();
		idle();
	}

	/** The playback states that the activity was told of, in order. */
	private static List<String> states() {
		List<String> states = new ArrayList<>();
		// Each log line reads "Playback state: X"; stripping the prefix leaves, for example,
		// "STARTED".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RewardedVideoActivity")) {
			states.add(item.msg.replace("Playback state: ", ""));
		}
		return states;
	}

	private ShadowWebView web() {
		// Follows client.webView, so it fails with no web view once resources are released.
		return shadowOf(client.webView);
	}

	@Test
	public void playLoadsTheUrlWithTheHeadersAndAFinishedPageStopsTheTimeout() {
		RewardedVideoActivity activity = play();
		assertEquals(URL, web().getLastLoadedUrl());
		// The page is loaded with the headers from HeaderUtils.
		assertEquals(HeaderUtils.getHeaders(), web().getLastAdditionalHttpHeaders());

		// A finished page other than about:blank removes the timeout message and reports STARTED.
		web().getWebViewClient().onPageFinished(client.webView, URL);
		// Idling the full 15000 ms proves the timeout was removed: no CLOSE_ABORTED and no finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoClient.TIMEOUT_MILLIS));
		assertEquals(List.of("STARTED"), states());
		assertFalse(activity.isFinishing());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void loadErrorShowsOneDialogWhoseButtonEndsTheVideo() {
		RewardedVideoActivity activity = play();
		WebView webView = client.webView;
		web().getWebViewClient().onReceivedError(webView, -2, "host lookup", URL);
		// Each error queues what 1; showingErrorDialog stops the second from opening another
		// dialog.
		web().getWebViewClient().onReceivedError(webView, -2, "host lookup", URL);
		idle();
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(LocalizedStrings.get(MessageKey.RV_ERROR_DIALOG_MESSAGE_DEFAULT),
				shadowOf(dialog).getMessage().toString());

		// Confirming the dialog ends the video: ERROR is reported, about:blank loads and the flag
		// is cleared.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("ERROR"), states());
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		// The activity is only finishing, not destroyed, so onDestroy's releaseResources has not
		// run yet.
		assertNotNull(client.webView);
		assertFalse(client.showingErrorDialog);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noPageWithinTheTimeoutCancels() {
		RewardedVideoActivity activity = play();
		// Without a finished page, what 2 fires after TIMEOUT_MILLIS and cancel reports
		// CLOSE_ABORTED, finishes and blanks the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoClient.TIMEOUT_MILLIS));
		assertEquals(List.of("CLOSE_ABORTED"), states());
		assertEquals("about:blank", web().getLastLoadedUrl());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playingOfflineShowsTheOfflineMessage() {
		// With no active network, play posts the offline error task instead of loading the page.
		connectivity.setActiveNetworkInfo(null);
		play();
		assertEquals(LocalizedStrings.get(MessageKey.RV_ERROR_DIALOG_MESSAGE_OFFLINE),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void closeChecksTheRewardThenFinishesAndReleases() throws Exception {
		RewardedVideoActivity activity = play();
		// close reports PENDING_CLOSE, keeps a pending reward check and queues what 522.
		activity.onBackPressed();
		// Runs the 522 message, which hands the check to the executor because the device is
		// online.
		idle();
		finishRequests();
		assertEquals(List.of("PENDING_CLOSE", "CLOSE_FINISHED"), states());
		assertTrue(activity.isFinishing());
		// The client's context is cleared once the close has finished.
		assertNull(client.context);
	}

	@Test
	public void closingOfflineWaitsForABroadcastThatReportsAConnection() throws Exception {
		RewardedVideoActivity activity = play();
		connectivity.setActiveNetworkInfo(null);
		// Offline, processPendingRequest leaves the request pending, so nothing finishes.
		activity.onBackPressed();
		idle();
		finishRequests();
		assertFalse(activity.isFinishing());
		connectivity.setActiveNetworkInfo(online);
		// Even with a network available again, a broadcast flagged EXTRA_NO_CONNECTIVITY must not
		// resume the check.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		idle();
		finishRequests();
		assertEquals(List.of("PENDING_CLOSE"), states());
		assertFalse(activity.isFinishing());

		// A plain connectivity broadcast reaches the receiver that onResume registered, which
		// queues 522 again; the check then runs and the close finishes.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		finishRequests();
		assertEquals(List.of("PENDING_CLOSE", "CLOSE_FINISHED"), states());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void requestWithoutContextIsDropped() {
		// After the reset the client has no context, so the task only logs and returns.
		new VcsRequestTask(client, new VcsRequest()).run();
		assertEquals("There's no context available to perform a VCS request",
				ShadowLog.getLogsForTag("RewardedVideoClient").get(0).msg);
	}

	@Test
	public void unknownMessageIsLoggedAndHandled() {
		// 7 is neither 123 nor 522; the handler still reports the message as handled and logs it.
		assertTrue(new WebMessageHandler(client).handleMessage(Message.obtain(null, 7)));
		assertEquals("Unknown message what field", ShadowLog.getLogsForTag("RewardedVideoClient").get(0).msg);
	}
}
