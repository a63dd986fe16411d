// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) CacheDataSourceFactory: plain stand-in; the sources it creates read straight from upstream (the cache is kept but not filled).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;
    private final int flags;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.flags = flags;
    }

    public Cache getCache() {
        return cache;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public DataSource createDataSource() {
        // Bypasses the cache, unlike ExoPlayer's CacheDataSource.
        return upstreamFactory.createDataSource();
    }
}
