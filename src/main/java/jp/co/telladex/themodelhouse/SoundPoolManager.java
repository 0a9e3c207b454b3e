/*
 * Keeps one SoundPool effect in static state. init must run first, since it creates the pool, the
 * sound map and the audio manager. loadSounds registers se02 under key 1, and playSound then plays
 * it at the music stream's current relative volume when sound is on. getInstance returns one
 * shared object, but every field is static.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPoolManager {
	private static SoundPoolManager instance;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> sounds;
	private static Context context;
	private static AudioManager audioManager;

	private SoundPoolManager() {
	}

	public synchronized static SoundPoolManager getInstance() {
		if (instance == null) { 
			instance = new SoundPoolManager(); 
		}
		return instance;
	}
	
	public static void init(Context context) {
		SoundPoolManager.context = context;
		// Allows up to 4 streams at once on the music stream.
		SoundPoolManager.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap<Integer, Integer>();
		SoundPoolManager.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void loadSounds() {
		// SoundPool loads asynchronously, so playing right after this call may find the sound not
		// ready.
		sounds.put(1, soundPool.load(context, R.raw.se02, 1));
	}

	public static void playSound() {
		float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);	
		// The volume is the current level over the maximum, so 5 of 15 gives about 0.33 for both
		// channels.
		float volume = streamVolumeCurrent / streamVolumeMax;	
		// Is the sound turned on or off?
		if (Prefs.isSoundOn(context)) {
			// Plays at priority 1, with no loop and at normal rate.
			soundPool.play(sounds.get(1), volume, volume, 1, 0, 1F);
		}
	}
}
