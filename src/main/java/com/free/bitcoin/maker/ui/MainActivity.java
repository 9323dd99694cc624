package com.free.bitcoin.maker.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.free.bitcoin.maker.AccountManager;
import com.free.bitcoin.maker.AlarmReceiver;
import com.kingo.rootcheck.R;

/**
 * The app's start: shows the current account and schedules the daily reminders.
 */
public class MainActivity extends Activity {

	/**
	 * True while the activity is in the foreground, so alarms neither notify nor refresh it in
	 * vain.
	 */
	public static boolean isInForeground;

	/**
	 * Shows the account again when AlarmReceiver's boost updates the claim state.
	 */
	private final BroadcastReceiver claimStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showAccount();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// An action that is scheduled again replaces its earlier alarm, as AlarmReceiverTest
		// shows, so a recreated activity adds no alarms.
		AlarmReceiver.scheduleRepeatingAlarm(this, AlarmManager.INTERVAL_DAY, "daily_notif");
		AlarmReceiver.scheduleRepeatingAlarm(this, AlarmManager.INTERVAL_DAY, "daily_2_notif");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInForeground = true;
		// Registered only while resumed, so a boost during a pause is missed. The showAccount
		// below catches up on resume.
		LocalBroadcastManager.getInstance(this).registerReceiver(claimStateReceiver,
				new IntentFilter("UPDATE_CLAIM_STATE"));
		showAccount();
	}

	@Override
	protected void onPause() {
		isInForeground = false;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(claimStateReceiver);
		super.onPause();
	}

	/**
	 * With no account, this shows an empty name and 0 satoshi, as AccountTest shows.
	 */
	private void showAccount() {
		AccountManager accountManager = AccountManager.getInstance(this);
		((TextView) findViewById(R.id.account)).setText(getString(R.string.account_balance,
				accountManager.getName(), accountManager.getSatoshi()));
	}
}
