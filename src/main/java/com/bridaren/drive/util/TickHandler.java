/*
 * Handler that runs each step of an AbstractCountDown: every message re-reads the time left, calls
 * onTick or onFinish, and posts the next message. The weak reference lets an unreferenced timer be
 * collected, after which its messages do nothing.
 */
package com.bridaren.drive.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

class TickHandler extends Handler
{
    private final WeakReference<AbstractCountDown> timerRef;

    public TickHandler(AbstractCountDown timer)
    {
        timerRef = new WeakReference<AbstractCountDown>(timer);
    }

    @Override
    public void handleMessage(Message msg)
    {
        AbstractCountDown timer = timerRef.get();
        if (timer != null && !timer.cancelled)
        {
            long millisLeft = timer.finishTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0L)
            {
                timer.onFinish();
            } else
            {
                // With less than one interval left, it waits out the remainder without a tick. For
                // example, 400 ms left with a 1000 ms interval waits 400 ms and then finishes.
                if (millisLeft < timer.countDownInterval)
                {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);
                // Skip whole intervals if the tick callback took longer than one interval
                long delay;
                // With a 1000 ms interval and a 2500 ms tick, delay starts at -1500, becomes -500
                // and ends at 500.
                for (delay = (lastTickStart + timer.countDownInterval) - SystemClock.elapsedRealtime(); delay < 0L; delay += timer.countDownInterval) { }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
