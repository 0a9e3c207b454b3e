/*
 * Clears both the touch block and tapEnabled on the house, so taps stay off until something sets
 * them again.
 */
package jp.co.telladex.themodelhouse;

final class ResetFlagsTask
    implements Runnable
{

    public final void run()
    {
        owner.touchBlocked = false;
        owner.tapEnabled = false;
    }

    final TheModelHouse owner;

    ResetFlagsTask(TheModelHouse themodelhouse)
    {
        super();
        owner = themodelhouse;
    }
}
