// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) texture video view: plain stand-in, no decoding or
// rendering; it only simulates a player's clock and events.
package com.devbrackets.android.exomedia.core.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Keeps the uri, position, duration, speed and playing state of a "player" without reading media.
 * Setting a uri reports "prepared" on the next main-loop pass (or a source error if a local file is
 * missing); while playing the position advances with wall time times the speed, and playback
 * completes at the duration. The duration is read from the container metadata of local
 * (file/content/resource) uris; for others it is unknown (0) and playback never completes.
 */
public class SimulatedTextureVideoView extends TextureView implements VideoViewApi {
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private ListenerMux listenerMux;

    private Uri uri;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private float speed = 1f;
    /** Position at {@link #positionTimestamp}. */
    private long position;
    private long positionTimestamp;

    public SimulatedTextureVideoView(Context context) {
        super(context);
    }

    @Override
    public void setListenerMux(ListenerMux listenerMux) {
        this.listenerMux = listenerMux;
    }

    @Override
    public void setVideoUri(Uri uri) {
        handler.removeCallbacksAndMessages(null);
        this.uri = uri;
        prepared = false;
        playing = false;
        duration = 0;
        setPosition(0);
        if (uri == null) {
            return;
        }

        final Exception error = readDuration(uri);
        final Uri preparing = uri;
        handler.post(() -> {
            if (preparing != this.uri) {
                return;
            }
            if (error != null) {
                if (listenerMux != null) {
                    listenerMux.notifyError(error);
                }
                return;
            }
            prepared = true;
            setPosition(position);
            if (listenerMux != null) {
                listenerMux.notifyPrepared();
            }
            scheduleTick();
        });
    }

    @Override
    public Uri getVideoUri() {
        return uri;
    }

    @Override
    public void start() {
        if (uri == null || playing) {
            return;
        }
        setPosition(getCurrentPosition());
        playing = true;
        scheduleTick();
    }

    @Override
    public void pause() {
        setPosition(getCurrentPosition());
        playing = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long milliseconds) {
        setPosition(clamp(milliseconds));
        handler.post(() -> {
            if (listenerMux != null) {
                listenerMux.notifySeekComplete();
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!playing || !prepared) {
            return position;
        }
        long elapsed = SystemClock.elapsedRealtime() - positionTimestamp;
        return clamp(position + (long) (elapsed * speed));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean setPlaybackSpeed(float speed) {
        if (speed <= 0) {
            return false;
        }
        setPosition(getCurrentPosition());
        this.speed = speed;
        return true;
    }

    @Override
    public float getPlaybackSpeed() {
        return speed;
    }

    @Override
    public void stopPlayback(boolean clearSurface) {
        // clearSurface is ignored, because this view renders no frames.
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        setPosition(0);
    }

    @Override
    public void reset() {
        stopPlayback(true);
        uri = null;
        duration = 0;
    }

    private void setPosition(long position) {
        this.position = position;
        positionTimestamp = SystemClock.elapsedRealtime();
    }

    private long clamp(long milliseconds) {
        long min = Math.max(0, milliseconds);
        return duration > 0 ? Math.min(min, duration) : min;
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (playing && prepared) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void onTick() {
        if (!playing || !prepared) {
            return;
        }
        if (duration > 0 && getCurrentPosition() >= duration) {
            setPosition(duration);
            playing = false;
            if (listenerMux != null) {
                listenerMux.notifyCompletion();
            }
            return;
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Reads the duration of local uris into {@link #duration}; returns the error for a missing file. */
    private Exception readDuration(Uri uri) {
        String scheme = uri.getScheme();
        boolean file = scheme == null || "file".equals(scheme);
        File f = file ? new File(uri.getPath() != null ? uri.getPath() : uri.toString()) : null;
        if (file) {
            if (!f.isFile()) {
                return ExoPlaybackException.createForSource(new FileNotFoundException(f.getPath()));
            }
        } else if (!"content".equals(scheme) && !"android.resource".equals(scheme)) {
            return null; // remote: unknown duration
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), file ? Uri.fromFile(f) : uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value != null ? Long.parseLong(value) : 0;
        } catch (RuntimeException e) {
            duration = 0; // not readable without a player: unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        return null;
    }
}
