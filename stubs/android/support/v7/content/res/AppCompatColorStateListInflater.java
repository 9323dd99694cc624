/*
 * Stand-in for the support library's color list inflater, which support-v4 r7 does not hold. It
 * is not the library's code: it hands on to the platform.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Inflates a ColorStateList from its XML.
 */
final class AppCompatColorStateListInflater {

	/** Inflates the color list that the parser reads, with the theme's attributes. */
	static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme)
			throws XmlPullParserException, IOException {
		// Needs API 23, unlike the library's own parsing.
		return ColorStateList.createFromXml(r, parser, theme);
	}
}
