/*
 * Run when the how-to-play guide signals it has finished. It starts a slide-out animation and
 * attaches a listener that clears the pages and hides the guide when the slide ends.
 */
package jp.co.telladex.themodelhouse;

import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

final class SlideOutCallback
    implements OnFinishCallback
{

    @Override
    public final void onFinished()
    {
        // Mirrors the slide-in: it moves from the guide's place to 240 px below it over 300 ms.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 240F);
        translateanimation.setDuration(300L);
        translateanimation.setAnimationListener(new SlideOutAnimationListener(this, pages, howToPlay));
        howToPlay.startAnimation(translateanimation);
    }

    final HowToPlayStartTask owner;
    private final HowToPlay howToPlay;
    private final ArrayList pages;

    SlideOutCallback(HowToPlayStartTask howtoplaystarttask, HowToPlay howtoplay, ArrayList pages)
    {
        super();
        owner = howtoplaystarttask;
        howToPlay = howtoplay;
        this.pages = pages;
    }
}
