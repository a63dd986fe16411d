// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) LeastRecentlyUsedCacheEvictor: plain stand-in.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Deletes the least recently modified files of a cache directory while it holds more than maxBytes. */
public final class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public long getMaxBytes() {
        return maxBytes;
    }

    void evict(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long total = sizeOf(dir);
        // Eviction here follows file modification time, whereas the library's evictor orders
        // cached spans by their last access time.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= maxBytes) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    static long sizeOf(File dir) {
        long total = 0;
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }
}
