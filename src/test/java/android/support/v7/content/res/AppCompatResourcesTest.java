/*
 * Tests how AppCompatResources resolves color lists, at the runner's SDK level and with
 * Build.VERSION.SDK_INT lowered to 22. Each test reads a framework selector,
 * android.R.color.primary_text_dark. Below API 23 the result must match the platform's list by
 * color but be a separate object, and it must be reused until the configuration changes.
 */
package android.support.v7.content.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppCompatResourcesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the test object is built, so restoreSdk can put back the level that a test
	 * overwrites.
	 */
	private final int sdk = Build.VERSION.SDK_INT;
	/** A selector XML of the framework. */
	private final int selector = android.R.color.primary_text_dark;

	@After
	public void restoreSdk() {
		// SDK_INT is a static field, so the lowered value would otherwise carry into later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
	}

	@Test
	public void fromApi23ThePlatformListIsReturned() {
		// assertSame demands the very object the platform returns, so any copy or wrapper fails
		// here.
		assertSame(context.getColorStateList(selector), AppCompatResources.getColorStateList(context, selector));
	}

	@Test
	public void belowApi23SelectorsAreCachedUntilTheConfigurationChangesAndColorsGoToTheSupportLookup() {
		// Forces the pre-23 branch of AppCompatResources for the rest of this test.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
		ColorStateList first = AppCompatResources.getColorStateList(context, selector);
		assertEquals(context.getColorStateList(selector).getDefaultColor(), first.getDefaultColor());
		// Same default color as the platform list, yet a different object.
		assertNotSame(context.getColorStateList(selector), first);
		// A second lookup with an unchanged configuration must hand back the cached object.
		assertSame(first, AppCompatResources.getColorStateList(context, selector));

		RuntimeEnvironment.setQualifiers("+land");
		// After switching to landscape, the cached entry must not be reused.
		assertNotSame(first, AppCompatResources.getColorStateList(context, selector));

		// A plain color resource, not a selector, must still come back as a list whose default is
		// Color.BLACK.
		assertEquals(Color.BLACK, AppCompatResources.getColorStateList(context, android.R.color.black).getDefaultColor());
	}
}
