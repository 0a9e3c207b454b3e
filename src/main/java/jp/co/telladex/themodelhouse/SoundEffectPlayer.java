/*
 * Plays one of thirteen numbered sound effects when sound is on in Prefs. A single static
 * MediaPlayer is shared by every call, so starting an effect stops and releases the one before it.
 * Any failure leaves the effect silent and raises nothing to the caller.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.media.MediaPlayer;

public final class SoundEffectPlayer
{
    /**
     * Static and shared, so at most one effect plays at a time across callers.
     */
    private static MediaPlayer player;

    public SoundEffectPlayer()
    {
    }

    public static void playSoundEffect(Context context, int effectNumber)
    {
        int errors = 0;
        
        // With sound off, the call returns at once and a playing effect is left running.
        if(Prefs.isSoundOn(context))
        {
            // The previous player is released even when the new number turns out to be invalid.
            // For example, effect 14 stops the current sound and plays nothing.
            if(player != null)
            {
                player.stop();
                player.release();
                player = null;
            }
            errors = 0;

            // Numbers 1 to 13 map to se01 to se13; any other number sets errors and plays nothing.
            switch(effectNumber)
            {
            case 1:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se01);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 2:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se02);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 3:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se03);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 4:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se04);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 5:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se05);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 6:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se06);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 7:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se07);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 8:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se08);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 9:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se09);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 10:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se10);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 11:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se11);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 12:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se12);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            case 13:
                try
                {
                    player = MediaPlayer.create(context, R.raw.se13);
                }
                catch(Exception e)
                {
                    errors = 1;
                }
                break;

            default:
                errors = 1;
                break;
            }
            
            // Start runs only when no exception or bad number set errors, and any exception from
            // start is ignored.
            if(errors == 0)
            {
	            try
	            {
	                player.start();
	            }
	            catch(Exception e)
	            {
	            }
            }
        }
    }
}
