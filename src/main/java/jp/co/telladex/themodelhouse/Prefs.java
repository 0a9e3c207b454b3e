/*
 * Reads and writes the sound setting as an int in the private "settings" preferences; a missing
 * value reads as 1, so sound counts as on.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.content.SharedPreferences;

// the saved settings: sound 1 = on, 2 = off
final class Prefs {
	private static final String SOUND = "sound";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static boolean isSoundOn(Context context) {
		return preferences(context).getInt(SOUND, 1) == 1;
	}

	public static void setSoundSetting(Context context, int setting) {
		// commit writes synchronously, so a read right after sees the new value.
		preferences(context).edit().putInt(SOUND, setting).commit();
	}
}
