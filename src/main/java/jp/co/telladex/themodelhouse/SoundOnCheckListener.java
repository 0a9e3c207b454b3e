/*
 * Switches the sound setting to 1 in Prefs when its button is checked, and writes only if sound is
 * currently off.
 */
package jp.co.telladex.themodelhouse;

import android.widget.CompoundButton;

final class SoundOnCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked && !Prefs.isSoundOn(owner.getContext()))
        {
            Prefs.setSoundSetting(owner.getContext(), 1);
        }
    }

    final OptionView owner;

    SoundOnCheckListener(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
