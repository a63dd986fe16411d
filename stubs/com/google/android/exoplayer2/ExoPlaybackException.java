// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) ExoPlaybackException: plain stand-in, no playback.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure, with {@link #type} telling where it came from. */
public final class ExoPlaybackException extends Exception {
    /** The media source could not be read (e.g. missing file, network failure). */
    public static final int TYPE_SOURCE = 0;
    /** A renderer failed. */
    public static final int TYPE_RENDERER = 1;
    /** Any other failure. */
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    /**
     * ExoPlayer also takes the renderer index here.
     */
    public static ExoPlaybackException createForRenderer(Exception cause) {
        return new ExoPlaybackException(TYPE_RENDERER, cause);
    }

    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(TYPE_UNEXPECTED, cause);
    }
}
