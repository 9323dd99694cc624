/*
 * Stand-in for the support library's ContextCompat, which support-v4 r7 does not hold yet. It is
 * not the library's code: it hands on to the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Context helper of the support library.
 */
public class ContextCompat {

	/** Returns the color list of a color resource, from the platform. */
	@SuppressWarnings("deprecation")
	public static ColorStateList getColorStateList(Context context, int id) {
		// Unlike the library, ignores the theme from API 23.
		return context.getResources().getColorStateList(id);
	}
}
