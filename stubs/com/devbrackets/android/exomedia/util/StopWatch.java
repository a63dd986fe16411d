// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) StopWatch: plain stand-in, a Handler-ticked stopwatch.
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Measures elapsed wall time. While running, {@link #tickRunnable} is posted every {@link #tickDelay}
 * ms; each tick updates {@link #currentTime} (time since {@link #startTime}) and informs the listener
 * of the total ({@link #currentTime} + {@link #storedTime}, the time kept from earlier runs).
 */
public class StopWatch {
    public interface TickListener {
        void onStopWatchTick(long currentTime);
    }

    protected static final int DEFAULT_TICK_DELAY = 33; // ~30 ticks per second

    protected volatile boolean isRunning = false;
    protected int tickDelay = DEFAULT_TICK_DELAY;
    protected Handler delayedHandler;
    protected TickListener listener;
    protected TickRunnable tickRunnable = new TickRunnable();

    protected long startTime = 0;
    protected long currentTime = 0;
    protected long storedTime = 0;

    public StopWatch() {
        delayedHandler = new Handler(Looper.getMainLooper());
    }

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        startTime = System.currentTimeMillis();
        currentTime = 0;
        delayedHandler.postDelayed(tickRunnable, tickDelay);
    }

    /** Stops the watch, keeping the time measured so far in {@link #storedTime}. */
    public void stop() {
        if (!isRunning) {
            return;
        }
        delayedHandler.removeCallbacks(tickRunnable);
        isRunning = false;
        storedTime += System.currentTimeMillis() - startTime;
        currentTime = 0;
    }

    /** Clears all measured time; a running watch keeps running from zero. */
    public void reset() {
        currentTime = 0;
        storedTime = 0;
        startTime = System.currentTimeMillis();
    }

    /** Makes the measured time {@code newCurrentTime}; a running watch keeps counting from it. */
    public void overrideCurrentTime(long newCurrentTime) {
        startTime = System.currentTimeMillis();
        currentTime = 0;
        storedTime = newCurrentTime;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** @return the measured time in ms, as of the last tick */
    public long getTime() {
        return currentTime + storedTime;
    }

    /** Schedules the next tick. */
    protected void performTick() {
        delayedHandler.postDelayed(tickRunnable, tickDelay);
    }

    protected class TickRunnable implements Runnable {
        @Override
        public void run() {
            currentTime = System.currentTimeMillis() - startTime;

            if (isRunning) {
                performTick();
            }

            if (listener != null) {
                listener.onStopWatchTick(currentTime + storedTime);
            }
        }
    }
}
