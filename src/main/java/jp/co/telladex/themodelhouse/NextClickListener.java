/*
 * Turns the how-to-play guide forward one page on each click.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{

    public final void onClick(View view)
    {
        howToPlay.turnPage(Direction.NEXT);
    }

    final HowToPlay howToPlay;

    NextClickListener(HowToPlay howtoplay)
    {
        super();
        howToPlay = howtoplay;
    }
}
