/*
 * Refreshes the option view's volume display, then posts the owner's refresh Runnable again after
 * one second while the refreshing flag is set.
 */
package jp.co.telladex.themodelhouse;

final class OptionRefreshTask
    implements Runnable
{

    public final void run()
    {
        owner.updateVolumeView();
        if(owner.refreshing)
            owner.handler.postDelayed(owner.refreshRunnable, 1000L);
    }

    final OptionView owner;

    OptionRefreshTask(OptionView optionview)
    {
        super();
        owner = optionview;
    }
}
