/*
 * Forwards a click to the option view's first action, and does nothing when no actions handler is
 * set.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class FirstActionClickListener
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        if(owner.actions != null)
            owner.actions.onFirstAction();
    }

    final OptionView owner;

    FirstActionClickListener(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
