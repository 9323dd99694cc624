/*
 * Stand-in for the support library's context helper under its obfuscated name. It is not the
 * library's code: it hands on to the platform.
 */
package android.support.v4.b;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Context helper, known to the app by its obfuscated name.
 */
public final class b {

	/** Returns the color list of a color resource, from the platform. */
	@SuppressWarnings("deprecation")
	public static ColorStateList b(Context context, int id) {
		return context.getResources().getColorStateList(id);
	}
}
