package com.free.bitcoin.maker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.kingo.rootcheck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as Android would and prints what its screen shows. Its name
 * keeps it out of the test run: start it with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/**
	 * Resolves the launcher intent from the manifest, then creates and resumes its activity.
	 */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Follows whichever activity the manifest's launcher intent names. With no launcher entry,
		// the intent is null and this throws.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, as a real launch does.
		return Robolectric.buildActivity(activity, intent).setup();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		TextView account = activity.findViewById(R.id.account);
		System.out.println(activity.getClass().getSimpleName() + " shows: " + account.getText());
	}
}
