// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) DefaultLoadControl: plain stand-in (buffering policy only, nothing loads media).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Buffers until {@code maxBufferMs}, resumes loading below {@code minBufferMs}, and allows playback
 * once {@code bufferForPlaybackMs} (or {@code bufferForPlaybackAfterRebufferMs} after a rebuffer)
 * is buffered.
 */
public class DefaultLoadControl implements LoadControl {
    private final DefaultAllocator allocator;
    private final long minBufferMs;
    private final long maxBufferMs;
    private final long bufferForPlaybackMs;
    private final long bufferForPlaybackAfterRebufferMs;
    private boolean loading;

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                              long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public DefaultAllocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationMs) {
        // Only buffered time is weighed. ExoPlayer also stops loading once the allocator reaches
        // its target byte size.
        if (bufferedDurationMs < minBufferMs) {
            loading = true;
        } else if (bufferedDurationMs >= maxBufferMs) {
            loading = false;
        }
        return loading;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationMs, boolean rebuffering) {
        long needed = rebuffering ? bufferForPlaybackAfterRebufferMs : bufferForPlaybackMs;
        return needed <= 0 || bufferedDurationMs >= needed;
    }
}
