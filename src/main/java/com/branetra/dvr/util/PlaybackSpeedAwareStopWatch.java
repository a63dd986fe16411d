/*
 * Extends the library StopWatch so elapsed time advances by wall-clock time multiplied by an
 * integer playback speed. Its own tick runnable measures the gap since the previous tick and
 * scales it. The start, reset and overrideCurrentTime methods re-anchor that previous-tick
 * timestamp, so time before a run is not counted.
 */
package com.branetra.dvr.util;

import com.devbrackets.android.exomedia.util.StopWatch;

public class PlaybackSpeedAwareStopWatch extends StopWatch {
    protected int playbackSpeed = 1;

    public PlaybackSpeedAwareStopWatch() {
        super();
        tickRunnable = new PlaybackTickRunnable();
    }

    @Override
    public void reset() {
        super.reset();
        ((PlaybackTickRunnable)tickRunnable).lastTickTimestamp = startTime;
    }

    @Override
    public void overrideCurrentTime(long newCurrentTime) {
        super.overrideCurrentTime(newCurrentTime);
        ((PlaybackTickRunnable)tickRunnable).lastTickTimestamp = startTime;
    }

    @Override
    public void start() {
        if (!isRunning) {
            ((PlaybackTickRunnable)tickRunnable).lastTickTimestamp = System.currentTimeMillis();
        }

        super.start();
    }

    @Override
    public void stop() {
        // Captures the total elapsed time before the superclass stops, then writes it back into
        // storedTime so the speed-scaled value survives the stop.
        long virtualCurrentTime = isRunning ? currentTime + storedTime : storedTime;
        super.stop();

        storedTime = virtualCurrentTime;
    }

    public void setPlaybackSpeed(int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    protected class PlaybackTickRunnable extends TickRunnable {
        /**
         * A value of -1 means no tick has been measured yet, and run then measures from startTime.
         */
        protected long lastTickTimestamp = -1;
        protected long tempNow;

        protected PlaybackTickRunnable() {
            super();
        }

        @Override
        public void run() {
            if (lastTickTimestamp == -1) {
                lastTickTimestamp = startTime;
            }

            // Advance the elapsed time scaled by the current playback speed
            tempNow = System.currentTimeMillis();
            // For example, 500 ms of wall time at speed 2 adds 1000 ms.
            currentTime += (tempNow - lastTickTimestamp) * playbackSpeed;
            lastTickTimestamp = tempNow;

            if (isRunning) {
                performTick();
            }

            if (listener != null) {
                listener.onStopWatchTick(currentTime + storedTime);
            }
        }
    }
}
