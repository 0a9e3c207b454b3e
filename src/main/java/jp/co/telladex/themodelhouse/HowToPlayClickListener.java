/*
 * Passes every click on its view to the how-to-play guide's click handler.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class HowToPlayClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        howToPlay.handleClick(view);
    }

    final HowToPlay howToPlay;

    HowToPlayClickListener(HowToPlay howtoplay)
    {
        super();
        howToPlay = howtoplay;
    }
}
