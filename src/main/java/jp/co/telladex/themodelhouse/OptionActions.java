/*
 * Three actions that the option view's buttons trigger.
 */
package jp.co.telladex.themodelhouse;

public interface OptionActions
{

    public abstract void onFirstAction();

    public abstract void onSecondAction();

    public abstract void onThirdAction();
}
