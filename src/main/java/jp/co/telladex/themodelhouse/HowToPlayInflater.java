/*
 * Adds the how-to-play guide to the screen once. It inflates the guide layout and appends it to
 * the container with id 223, but only when no view with id htp exists yet, so repeated runs never
 * add a second copy.
 */
package jp.co.telladex.themodelhouse;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

final class HowToPlayInflater
    implements Runnable
{

    public final void run()
    {
        LayoutInflater layoutinflater = house.getLayoutInflater();
        View view = house.findViewById(R.id.htp);
        if(view == null)
        {
            LinearLayout linearlayout = house.findViewById(223);
            HowToPlay howtoplay = (HowToPlay)layoutinflater.inflate(R.layout.howtoplay, null);
            howtoplay.setVisibility(View.VISIBLE);
            linearlayout.addView(howtoplay);
        }
    }

    final TheModelHouse house;

    HowToPlayInflater(TheModelHouse themodelhouse)
    {
        super();
        house = themodelhouse;
    }
}
