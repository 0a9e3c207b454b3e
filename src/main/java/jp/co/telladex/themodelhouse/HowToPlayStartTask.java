/*
 * Shows the how-to-play guide. It sets the house's howToPlayShown flag, which blocks flings, loads
 * five guide images into the guide, opens page 0 and slides the guide into view. It then registers
 * a SlideOutCallback that later slides the guide away and clears the flag.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

final class HowToPlayStartTask
    implements Runnable
{

    public final void run()
    {
        owner.howToPlayShown = true;
        HowToPlay howtoplay = owner.findViewById(R.id.htp);
        howtoplay.setVisibility(View.VISIBLE);
        ArrayList pages = new ArrayList();
        // Images are loaded with the "sousa_" prefix and numbers 1 to 5, in page order.
        pages.add(owner.loadImage("sousa_", 1));
        pages.add(owner.loadImage("sousa_", 2));
        pages.add(owner.loadImage("sousa_", 3));
        pages.add(owner.loadImage("sousa_", 4));
        pages.add(owner.loadImage("sousa_", 5));
        howtoplay.setPages(pages);
        howtoplay.showPage(0);
        // Slides the guide up from 240 px below its place to its place over 300 ms.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 240F, 0.0F);
        translateanimation.setDuration(300L);
        howtoplay.startAnimation(translateanimation);
        // The same page list is passed on so it can be cleared once the guide has slid out.
        howtoplay.setOnFinishCallback(new SlideOutCallback(this, howtoplay, pages));
    }

    final TheModelHouse owner;

    HowToPlayStartTask(TheModelHouse themodelhouse)
    {
        super();
        owner = themodelhouse;
    }
}
