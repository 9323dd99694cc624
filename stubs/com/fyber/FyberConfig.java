/*
 * Stand-in for the ad network SDK's configuration: only the message keys that the rewarded-video
 * classes use. It is not the SDK's code.
 */
package com.fyber;

/**
 * Configuration of the SDK.
 */
public final class FyberConfig {

	/**
	 * Settings of the SDK's user interface.
	 */
	public static final class UiSettings {

		/**
		 * Keys of the messages that the SDK shows, each with its default text.
		 */
		public enum MessageKey {
			RV_ERROR_DIALOG_MESSAGE_DEFAULT("An error happened while the video was shown."),
			RV_ERROR_DIALOG_MESSAGE_OFFLINE("The video needs an internet connection.");

			/** The text shown for this key. */
			public final String text;

			MessageKey(String text) {
				this.text = text;
			}
		}
	}
}
