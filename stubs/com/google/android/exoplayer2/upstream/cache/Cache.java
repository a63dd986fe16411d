// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) Cache: plain stand-in.
package com.google.android.exoplayer2.upstream.cache;

/** A disk cache for media data. */
public interface Cache {
    /** @return the number of bytes held by the cache */
    long getCacheSpace();

    void release();
}
