/*
 * Robolectric tests of the options overlay, opened with the menu key, and of sound effect
 * playback. Each test builds a new Game and drives its house, often through open(). Sound state
 * lives outside any one Game: Prefs on the application context and the music stream volume of
 * AudioManager. So a setting made under one Game is read back under the next.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {

	/**
	 * Sends only a key-down event, then looks the overlay up by id; findViewById gives null if no
	 * option view was added.
	 */
	private static OptionView open(TheModelHouse house) {
		house.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		return (OptionView) house.findViewById(R.id.option);
	}

	// the setting and the volume shown, sound off kept across a restart, the volume refreshed while open
	@Test
	public void theOptionsScreenSetsSoundAndVolume() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The stream is set before opening so that the seek bar's starting progress can be checked
		// against the value 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		OptionView option = open(new Game().house);
		assertTrue(((RadioButton) option.findViewById(R.id.sound_on)).isChecked());
		SeekBar volume = (SeekBar) option.findViewById(R.id.volume);
		assertEquals(4, volume.getProgress());
		// Moving the seek bar writes straight through to the music stream, as the next assert
		// reads back.
		volume.setProgress(7);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The volume changes behind the view; advancing the main looper clock by one second lets
		// posted work run and move the bar to 2.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, volume.getProgress());
		option.findViewById(R.id.sound_off).performClick();
		assertFalse(Prefs.isSoundOn(context));
		// The third button closes the screen, and refreshing false shows that the volume refresh
		// stopped with it.
		option.findViewById(R.id.third_action).performClick();
		assertFalse(option.refreshing);

		// A new Game reads the saved setting, so sound_off comes back checked.
		option = open(new Game().house);
		assertTrue(((RadioButton) option.findViewById(R.id.sound_off)).isChecked());
		option.findViewById(R.id.sound_on).performClick();
		assertTrue(Prefs.isSoundOn(context));
	}

	@Test
	public void theThreeButtonsOpenTheGuideGoBackToTheStartAndClose() throws Exception {
		TheModelHouse house = new Game().house;
		// Scenes are set up before the buttons are used.
		house.initScenes();
		open(house).findViewById(R.id.first_action).performClick();
		// The swap from the options view to the guide is checked only after queued main-looper
		// work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(house.findViewById(R.id.option));
		assertNotNull(house.findViewById(R.id.htp));
		house.position = 20;
		open(house).findViewById(R.id.second_action).performClick();
		assertEquals(0, house.position);
		assertTrue(house.sceneChanged && house.findViewById(R.id.option) == null);
	}

	// effects 1 to 13 play their own sound, other numbers none, and none at all with sound off
	@Test
	public void soundEffectsPlayTheirOwnSoundWhileSoundIsOn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every source gets media info with a 100 ms duration, which ShadowMediaPlayer needs
		// before a player can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Shadows are recorded in creation order, so players.get(i - 1) belongs to effect i.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		for (int i = 1; i <= 13; i++) {
			SoundEffectPlayer.playSoundEffect(context, i);
			// Effect i maps to se01 + i - 1; for example, effect 13 maps to se01 + 12.
			assertEquals(ResourceIds.se01 + i - 1, players.get(i - 1).getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i - 1).getState());
		}
		// Numbers 0 and 14 create no player, so the count stays at 13.
		SoundEffectPlayer.playSoundEffect(context, 0);
		SoundEffectPlayer.playSoundEffect(context, 14);
		assertEquals(13, players.size());

		Game game = new Game();
		// Setting 2 turns sound off and setting 1 turns it on, as isSoundOn and soundEnabled show
		// below.
		Prefs.setSoundSetting(context, 2);
		SoundEffectPlayer.playSoundEffect(context, 1);
		assertEquals(13, players.size());
		// update copies the stored setting into house.soundEnabled.
		game.house.update();
		assertFalse(game.house.soundEnabled);
		SoundPoolManager.playSound();
		// The pool is a private static, so it is read by reflection to ask its shadow what was
		// played.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolManager.class, "soundPool");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.se02));
		Prefs.setSoundSetting(context, 1);
		SoundPoolManager.playSound();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.se02));
	}
}
