/*
 * Forwards a click to the option view's third action, and does nothing when no actions handler is
 * set.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class ThirdActionClickListener
    implements View.OnClickListener
{

    public final void onClick(View view)
    {
        if(owner.actions != null)
            owner.actions.onThirdAction();
    }

    final OptionView owner;

    ThirdActionClickListener(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
