// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) VideoViewApi: plain stand-in, the player surface a VideoView delegates to.
package com.devbrackets.android.exomedia.core.api;

import android.net.Uri;

import com.devbrackets.android.exomedia.core.ListenerMux;

public interface VideoViewApi {
    void setListenerMux(ListenerMux listenerMux);

    /** Loads {@code uri} (null unloads); the mux is told when it is prepared. */
    void setVideoUri(Uri uri);

    Uri getVideoUri();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long milliseconds);

    long getCurrentPosition();

    /** @return the duration in ms, 0 if unknown */
    long getDuration();

    boolean setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    /** Stops playback; the uri stays set but has to be set again to play. */
    void stopPlayback(boolean clearSurface);

    /** Stops playback and unloads the uri. */
    void reset();
}
