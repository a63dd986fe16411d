// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2) ext-okhttp OkHttpDataSourceFactory: plain stand-in, HTTP reads over OkHttp (no media parsing).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Creates data sources that GET their uri with {@code callFactory}, sending {@code userAgent}. */
public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener<? super DataSource> listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                   TransferListener<? super DataSource> listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource();
    }

    private final class OkHttpDataSource implements DataSource {
        private Uri uri;
        private Response response;
        private InputStream stream;

        @Override
        public long open(Uri uri, long position) throws IOException {
            this.uri = uri;
            Request.Builder builder = new Request.Builder().url(uri.toString());
            if (userAgent != null) {
                builder.header("User-Agent", userAgent);
            }
            if (position > 0) {
                builder.header("Range", "bytes=" + position + "-");
            }
            response = callFactory.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                close();
                // Failures surface here as a plain IOException, whereas the library's
                // OkHttpDataSource throws InvalidResponseCodeException, which also carries the
                // response code and headers.
                throw new IOException("HTTP " + code + " for " + uri);
            }
            stream = body.byteStream();
            long length = body.contentLength();
            // A server that ignores the range answers 200 with the whole body: skip to the position.
            if (position > 0 && response.code() == 200) {
                long toSkip = position;
                while (toSkip > 0) {
                    long skipped = stream.skip(toSkip);
                    if (skipped <= 0) {
                        // When skip makes no progress, this loop just stops, and reads may then
                        // begin before the requested position; the library's source throws
                        // EOFException if the body ends before the skip is done.
                        break;
                    }
                    toSkip -= skipped;
                }
                length = length < 0 ? -1 : Math.max(0, length - position);
            }
            if (listener != null) {
                listener.onTransferStart(this, uri);
            }
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (stream == null) {
                throw new IOException("Not open");
            }
            int read = stream.read(buffer, offset, readLength);
            if (read > 0 && listener != null) {
                listener.onBytesTransferred(this, read);
            }
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() {
            boolean wasOpen = stream != null;
            if (response != null) {
                response.close();
            }
            response = null;
            stream = null;
            if (wasOpen && listener != null) {
                listener.onTransferEnd(this);
            }
        }
    }
}
