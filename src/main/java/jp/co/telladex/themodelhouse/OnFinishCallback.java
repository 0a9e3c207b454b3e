/*
 * A callback run once a task signals that it has finished.
 */
package jp.co.telladex.themodelhouse;

public interface OnFinishCallback
{

    public abstract void onFinished();
}
