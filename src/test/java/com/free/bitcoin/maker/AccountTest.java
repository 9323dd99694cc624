/*
 * Tests how AccountManager keeps the current account across restarts, and how AccountDbHelper
 * stores one row per account name. A restart is simulated by clearing the manager's static
 * singleton, so the next getInstance builds a new manager from what was stored. The shared account
 * helper is also used by the alarm and activity tests.
 */
package com.free.bitcoin.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Drops the singleton, as a restart of the app does. */
	@Before
	public void restart() {
		// Nulls the static field named "instance", so the next getInstance cannot return the
		// manager left over from an earlier call.
		ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
	}

	public static AccountManager.Account account(String name, long satoshi) {
		AccountManager.Account account = new AccountManager.Account();
		account.name = name;
		account.email = name + "@mail.example";
		account.satoshi = satoshi;
		return account;
	}

	@Test
	public void accountIsStoredRememberedAndLoadedAfterRestart() {
		AccountManager manager = AccountManager.getInstance(context);
		// With nothing stored, the getters return empty strings and zero rather than null.
		assertFalse(manager.hasAccount());
		assertEquals("", manager.getName());
		assertEquals("", manager.getEmail());
		assertEquals(0, manager.getSatoshi());

		manager.setAccount(account("alice", 100));
		// The value that PrefsStore keeps as the current email is expected to be the name "alice",
		// not the email address.
		assertEquals("alice", PrefsStore.getCurrentEmail(context));
		restart();
		manager = AccountManager.getInstance(context);
		assertEquals("alice", manager.getName());
		assertEquals("alice@mail.example", manager.getEmail());
		assertEquals(100, manager.getSatoshi());

		// setSatoshi must persist on its own: 250 is read back by a freshly built manager.
		manager.setSatoshi(250);
		restart();
		assertEquals(250, AccountManager.getInstance(context).getSatoshi());
	}

	@Test
	public void storedRowWinsOverNewFields() {
		// Stores a "bob" row with 5 satoshi before the manager exists.
		new AccountDbHelper(context).saveAccount(account("bob", 5));
		AccountManager manager = AccountManager.getInstance(context);
		manager.setAccount(account("bob", 99));
		// setAccount with 99 still yields 5, so an existing row with the same name takes
		// precedence over the fields passed in.
		assertEquals(5, manager.getSatoshi());
	}

	@Test
	public void savingUnderOneNameReplacesTheRowAndUnknownNamesFindNull() {
		AccountDbHelper helper = new AccountDbHelper(context);
		helper.saveAccount(account("carol", 1));
		AccountManager.Account changed = account("carol", 2);
		changed.wallet = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
		helper.saveAccount(changed);

		// Two saves under "carol" leave exactly one row in the "accounts" table.
		assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "accounts"));
		AccountManager.Account found = helper.findAccountByName("carol");
		// The second save's values (2 satoshi and the wallet) replace the first.
		assertEquals(2, found.satoshi);
		assertEquals(changed.wallet, found.wallet);
		// A name with no row gives null, not an empty Account.
		assertNull(helper.findAccountByName("dave"));
	}
}
