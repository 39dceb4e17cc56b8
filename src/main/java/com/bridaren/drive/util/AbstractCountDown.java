/*
 * Base class for countdown timers that call onTick at a fixed interval and onFinish at the end.
 * start records an absolute finish time from elapsedRealtime and posts the first message at once.
 * TickHandler then reschedules itself, and cancel stops it by setting the flag it checks.
 */
package com.bridaren.drive.util;

import android.os.SystemClock;

public abstract class AbstractCountDown
{

    public AbstractCountDown(long millisInFuture, long countDownInterval)
    {
        // Handler's no-argument constructor binds to the current thread's Looper, so the timer
        // must be built on a thread that has one, such as the main thread.
        handler = new TickHandler(this);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel()
    {
        cancelled = true;
        // Removing pending messages alone could miss one already being handled, so the cancelled
        // flag is also set for TickHandler to check.
        handler.removeMessages(1);
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized AbstractCountDown start()
    {
        cancelled = false;
        // A zero or negative duration calls onFinish synchronously inside start, with no tick.
        if (millisInFuture <= 0L)
        {
            onFinish();
        } else
        {
            finishTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    boolean cancelled;
    final long countDownInterval;
    long finishTime;
    private TickHandler handler;
    private final long millisInFuture;
}
