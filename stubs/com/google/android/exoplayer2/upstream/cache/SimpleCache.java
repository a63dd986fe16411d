// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) SimpleCache: plain stand-in, a directory whose size is kept within the evictor's limit.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        evictor.evict(cacheDir);
    }

    public File getCacheDir() {
        return cacheDir;
    }

    @Override
    public long getCacheSpace() {
        return LeastRecentlyUsedCacheEvictor.sizeOf(cacheDir);
    }

    @Override
    public void release() {
        evictor.evict(cacheDir);
    }
}
