/*
 * Forwards a click to the option view's second action, and does nothing when no actions handler is
 * set.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class SecondActionClickListener
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        if(owner.actions != null)
            owner.actions.onSecondAction();
    }

    final OptionView owner;

    SecondActionClickListener(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
