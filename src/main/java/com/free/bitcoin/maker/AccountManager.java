/*
 * Holds the current account for the process and persists it through AccountDbHelper. The
 * constructor restores the account whose name matches the value kept by PrefsStore, and setAccount
 * records the chosen name there for the next start. When an account has no id, the device's
 * ANDROID_ID fills it in. Getters return 0 or an empty string while no account is loaded.
 */
package com.free.bitcoin.maker;

import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * Class is used to manage accounts
 */
public class AccountManager {

	private static AccountManager instance;
	private Account account;
	/**
	 * Only the application Context is held, and only weakly, so the singleton keeps no Activity
	 * alive.
	 */
	private WeakReference<Context> appContextRef;

	private AccountManager(Context context) {
		appContextRef = new WeakReference<Context>(
				context.getApplicationContext());

		String email = PrefsStore.getCurrentEmail(appContextRef.get());

		if (email != null) {
			AccountDbHelper dbHelper = new AccountDbHelper(context);
			// setAccount stores account.name under the current-email key, so this value is matched
			// against the name column.
			account = dbHelper.findAccountByName(email);
			if (hasAccount() && account.accountId == null) {
				account.accountId = Settings.Secure.getString(
						appContextRef.get().getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
	}

	/**
	 * Creates instance if it is first time and return object
	 * 
	 * @param context
	 * @return AccountManager object
	 */
	public static AccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new AccountManager(context);

		}
		return instance;
	}

	private void saveAccount() {
		AccountDbHelper dbHelper = new AccountDbHelper(appContextRef.get());
		dbHelper.saveAccount(account);
	}

	/**
	 * Needs a loaded account; the whole record is written again and replaces the stored row with
	 * the same name.
	 */
	public void setSatoshi(long value) {

		account.satoshi = value;
		saveAccount();
	}

	public void setAccount(Account acc) {
		AccountDbHelper dbHelper = new AccountDbHelper(appContextRef.get());
		Account storedAccount = dbHelper.findAccountByName(acc.name);
		// A stored record wins over the passed one, so its balance and other fields are kept.
		if (storedAccount != null) {
			account = storedAccount;
		} else {
			account = acc;
			dbHelper.saveAccount(acc);
		}

		// The id filled here lives in memory only; a new account was already saved without it, so
		// the id reaches the database on the next save, such as setSatoshi.
		if (account.accountId == null) {
			account.accountId = Settings.Secure.getString(
					appContextRef.get().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		PrefsStore.setCurrentEmail(appContextRef.get(), account.name);
	}

	/**
	 * @return true if an account is loaded and false otherwise
	 */
	public boolean hasAccount() {
		return account != null;
	}

	public long getSatoshi() {
		return account != null ? account.satoshi : 0;
	}

	public String getName() {
		return account != null ? account.name : "";
	}

	public String getEmail() {
		return account != null ? account.email : "";
	}

	public String getAccountId() {
		return account != null ? account.accountId : "";
	}

	public String getPhoto() {
		return account != null ? account.photo : "";
	}

	public static class Account {
		public String name;
		public String nickname;
		public String email;
		public String wallet;
		public String accountId;
		public String photo;
		public long satoshi;

	}

}
