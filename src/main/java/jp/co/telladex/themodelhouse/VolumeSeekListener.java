/*
 * Sets the music stream volume from a seek bar and then refreshes the owner option view's volume
 * display. Touch start and stop are ignored.
 */
package jp.co.telladex.themodelhouse;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener
    implements SeekBar.OnSeekBarChangeListener
{

    /**
     * The progress value is used unchanged as the stream's volume index, whether the user or the
     * code moved the bar.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Flags of 0 mean no system volume UI is shown, and the view is then refreshed.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        owner.updateVolumeView();
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    final OptionView owner;
    private final AudioManager audioManager;

    VolumeSeekListener(OptionView optionview, AudioManager audiomanager)
    {
        super();
        owner = optionview;
        audioManager = audiomanager;
    }
}
