/*
 * Switches the sound setting to 2 in Prefs when its button is checked, and writes only if sound is
 * currently on.
 */
package jp.co.telladex.themodelhouse;

import android.widget.CompoundButton;

final class SoundOffCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked && Prefs.isSoundOn(owner.getContext()))
        {
            Prefs.setSoundSetting(owner.getContext(), 2);
        }
    }

    final OptionView owner;

    SoundOffCheckListener(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
