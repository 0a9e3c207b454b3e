/*
 * Turns the how-to-play guide back one page on each click.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        howToPlay.turnPage(Direction.PREVIOUS);
    }

    final HowToPlay howToPlay;

    PreviousClickListener(HowToPlay howtoplay)
    {
        super();
        howToPlay = howtoplay;
    }
}
