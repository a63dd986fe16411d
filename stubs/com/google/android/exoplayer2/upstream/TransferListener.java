// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) TransferListener: plain stand-in.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Told about the data moved by a source of type {@code S}. */
public interface TransferListener<S> {
    void onTransferStart(S source, Uri uri);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
