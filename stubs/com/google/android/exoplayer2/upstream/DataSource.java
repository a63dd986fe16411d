// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) DataSource: plain stand-in (a simple readable byte source).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opens {@code uri} starting at byte {@code position}.
     *
     * @return the number of bytes that can be read, or -1 if unknown
     */
    long open(Uri uri, long position) throws IOException;

    /** @return the number of bytes read, or -1 at the end of the data */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
