/*
 * Ends the how-to-play guide's slide-out animation. When the animation ends, it clears the guide's
 * pages, hides the guide and sets howToPlayShown back to false on the house.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

final class SlideOutAnimationListener
    implements Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        // Drops the page images, hides the guide and turns swipes back on.
        pages.clear();
        howToPlay.setVisibility(View.GONE);
        // The owner chain goes from SlideOutCallback to HowToPlayStartTask to its TheModelHouse.
        owner.owner.owner.howToPlayShown = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final SlideOutCallback owner;
    private final ArrayList pages;
    private final HowToPlay howToPlay;

    SlideOutAnimationListener(SlideOutCallback slideoutcallback, ArrayList pages, HowToPlay howtoplay)
    {
        super();
        owner = slideoutcallback;
        this.pages = pages;
        howToPlay = howtoplay;
    }
}
