/*
 * Stores accounts in a SQLite table named accounts, one row per account name. saveAccount inserts
 * a row, and because the table declares name UNIQUE with ON CONFLICT REPLACE, a second save under
 * the same name replaces the earlier row. findAccountByName reads that row back. Both methods are
 * synchronized, open the database themselves and close it before returning.
 */
package com.free.bitcoin.maker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Databases helper for Accounts table
 * 
 */
public class AccountDbHelper extends SQLiteOpenHelper {
	private final String tag = "DBHelper";
	private final String tableName = "accounts";
	// Accounts columns names
	private final String emailColumn = "email";
	private final String accountIdColumn = "account_id";
	private final String nameColumn = "name";
	private final String satoshiColumn = "satoshi";
	private final String photoColumn = "photo";
	private final String walletColumn = "wallet";
	private final String nicknameColumn = "nickname";

	public AccountDbHelper(Context context) {
		// Database accounts at schema version 1; onCreate runs only when the database does not yet
		// exist.
		super(context, "accounts", null, 1);
	}

	/**
	 * Return account with specified name in db, null if account is not
	 * available in db
	 * 
	 * @param name
	 *            - account name
	 */
	public synchronized AccountManager.Account findAccountByName(String name) {
		SQLiteDatabase rdb = this.getReadableDatabase();
		AccountManager.Account result = null;
		if (rdb != null) {
			// String.valueOf turns a null name into the text null, so a null lookup matches only a
			// row whose name is that text.
			Cursor cursor = rdb.query(tableName, null, nameColumn + "=?",
					new String[] { String.valueOf(name) }, null, null, null);
			if (cursor != null) {
				// The name column is unique, so at most one row comes back; with none, result
				// stays null.
				while (cursor.moveToNext()) {
					result = new AccountManager.Account();
					result.email = cursor.getString(cursor
							.getColumnIndex(emailColumn));
					// The name comes from the argument rather than the row; the two are equal
					// because the query matched on it.
					result.name = name;
					result.accountId = cursor.getString(cursor
							.getColumnIndex(accountIdColumn));
					result.wallet = cursor.getString(cursor
							.getColumnIndex(walletColumn));
					result.nickname = cursor.getString(cursor
							.getColumnIndex(nicknameColumn));
					result.photo = cursor.getString(cursor
							.getColumnIndex(photoColumn));
					result.satoshi = cursor.getLong(cursor
							.getColumnIndex(satoshiColumn));
				}
				cursor.close();
			} else {
				Log.d(tag, "not found account");
			}
			rdb.close();
		} else {
			Log.d(tag, "ReadableDatabase is null");
		}

		return result;
	}

	/**
	 * Saves account in db
	 * 
	 * @param account
	 *            - AccountManager.Account object
	 */
	public synchronized void saveAccount(AccountManager.Account account) {
		SQLiteDatabase wdb = this.getWritableDatabase();

		if (wdb != null) {
			ContentValues values = new ContentValues();

			values.put(emailColumn, account.email);
			values.put(accountIdColumn, account.accountId);
			values.put(nameColumn, account.name);
			values.put(walletColumn, account.wallet);
			values.put(nicknameColumn, account.nickname);
			values.put(photoColumn, account.photo);
			values.put(satoshiColumn, account.satoshi);

			// Insert returns -1 on failure; the failure is only logged, and the caller is not
			// told.
			long res = wdb.insert(tableName, null, values);
			if (-1 == res) {
				Log.e(tag, "Account saving error");
			}
			wdb.close();
		} else {
			Log.d(tag, "WritableDatabase is null");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A conflicting name makes SQLite delete the old row and insert a new one, so the
		// autoincrement id changes on every save of the same account.
		db.execSQL(
				"create table accounts ("
						+ "id integer primary key autoincrement," + "email var("
						+ "50" + ")," + "account_id text," + "name var("
						+ "50" + ")," + "satoshi long," + "wallet var("
						+ "50" + ")," + "nickname var(" + "20"
						+ ")," + "photo text,"
						+ "UNIQUE (" + nameColumn + ") ON CONFLICT REPLACE);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
