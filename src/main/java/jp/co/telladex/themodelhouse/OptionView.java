/*
 * Sets up the options panel once its layout is inflated: the two sound buttons start from the
 * saved setting, the seek bar spans the music stream's volume range and shows its current level,
 * and three buttons get their own listeners. Attaching to a window sets refreshing and posts
 * refreshRunnable on the main looper; detaching clears the flag and drops pending posts of it.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

// the options screen: sound on or off, the music volume and three actions
public final class OptionView extends LinearLayout {

	/**
	 * Set by the owner after inflation; onFinishInflate does not read it.
	 */
	OptionActions actions;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One instance, so the same runnable that is posted can later be removed by removeCallbacks.
	 */
	final Runnable refreshRunnable = new OptionRefreshTask(this);
	// true while the screen is shown, so the volume is refreshed every second
	boolean refreshing = false;
	private AudioManager audioManager;
	private SeekBar volume;

	public OptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		RadioButton soundOn = findViewById(R.id.sound_on);
		RadioButton soundOff = findViewById(R.id.sound_off);
		boolean sound = Prefs.isSoundOn(getContext());
		soundOn.setChecked(sound);
		soundOff.setChecked(!sound);
		soundOn.setOnCheckedChangeListener(new SoundOnCheckListener(this));
		soundOff.setOnCheckedChangeListener(new SoundOffCheckListener(this));
		volume = findViewById(R.id.volume);
		// The bar's range is the stream's own maximum, so each progress step is one volume step.
		volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Runs before the seek listener is attached, so this first setProgress reaches no
		// listener.
		updateVolumeView();
		volume.setOnSeekBarChangeListener(new VolumeSeekListener(this, audioManager));
		findViewById(R.id.first_action).setOnClickListener(new FirstActionClickListener(this));
		findViewById(R.id.second_action).setOnClickListener(new SecondActionClickListener(this));
		findViewById(R.id.third_action).setOnClickListener(new ThirdActionClickListener(this));
	}

	void updateVolumeView() {
		volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refreshing = true;
		// Posted rather than run, so the first refresh runs on a later turn of the main looper.
		handler.post(refreshRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		refreshing = false;
		// Drops any pending post of the runnable so it does not run after detachment.
		handler.removeCallbacks(refreshRunnable);
		super.onDetachedFromWindow();
	}
}
