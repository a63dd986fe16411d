// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) LoadControl: plain stand-in (buffering policy only, nothing loads media).
package com.google.android.exoplayer2;

/** Decides when a player keeps loading and when it may start playing. */
public interface LoadControl {
    boolean shouldContinueLoading(long bufferedDurationMs);

    boolean shouldStartPlayback(long bufferedDurationMs, boolean rebuffering);
}
