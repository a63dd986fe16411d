// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) VideoView: plain stand-in, a FrameLayout with no
// decoding or rendering; it keeps the player state and calls its listeners as a player would.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.api.VideoViewApi;
import com.devbrackets.android.exomedia.core.video.SimulatedTextureVideoView;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.util.StopWatch;

/**
 * A video view whose "player" is a {@link SimulatedTextureVideoView}: setting a uri reports prepared,
 * seekTo reports seek completion, the position advances while playing (scaled by the playback speed)
 * and completion is reported at the end of a known duration. {@link #getCurrentPosition()} is
 * {@code positionOffset} plus either the player position or, while {@link #overridePosition(boolean)}
 * is on, the time of {@link #overriddenPositionStopWatch}.
 */
public class VideoView extends FrameLayout {
    protected ImageView previewImageView;
    protected VideoViewApi videoViewImpl;
    protected ListenerMux listenerMux;
    protected MuxNotifier muxNotifier = new MuxNotifier();
    protected StopWatch overriddenPositionStopWatch = new StopWatch();

    protected long positionOffset = 0;
    protected boolean overridePosition = false;

    public VideoView(Context context) {
        super(context);
        setup(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    protected void setup(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        initView(context, new AttributeContainer(attrs));
    }

    /**
     * Creates the player surface and preview image. The layout named by
     * {@link #getVideoViewApiImplementation} is not inflated: this stand-in always uses a
     * {@link SimulatedTextureVideoView}.
     */
    protected void initView(Context context, AttributeContainer attributeContainer) {
        attributeContainer.videoViewApiImplementation = getVideoViewApiImplementation(context, attributeContainer);

        SimulatedTextureVideoView surface = new SimulatedTextureVideoView(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewImageView = new ImageView(context);
        addView(previewImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        videoViewImpl = surface;
        listenerMux = new ListenerMux(muxNotifier);
        videoViewImpl.setListenerMux(listenerMux);
    }

    /** @return the layout resource of the player surface (unused by this stand-in), 0 for the default */
    protected int getVideoViewApiImplementation(Context context, AttributeContainer attributeContainer) {
        // Gives 0 in this stub, whereas ExoMedia returns the layout resource of its default
        // surface.
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        listenerMux.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        listenerMux.setOnCompletionListener(listener);
    }

    /** An error listener returning false lets the view stop playback. */
    public void setOnErrorListener(OnErrorListener listener) {
        listenerMux.setOnErrorListener(listener);
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        listenerMux.setOnSeekCompletionListener(listener);
    }

    public void setVideoURI(Uri uri) {
        videoViewImpl.setVideoUri(uri);
    }

    public void setVideoPath(String path) {
        setVideoURI(path != null ? Uri.parse(path) : null);
    }

    public Uri getVideoUri() {
        return videoViewImpl.getVideoUri();
    }

    public void start() {
        videoViewImpl.start();
        setKeepScreenOn(true);
    }

    public void pause() {
        videoViewImpl.pause();
        setKeepScreenOn(false);
    }

    public boolean isPlaying() {
        return videoViewImpl.isPlaying();
    }

    /** Seeks the player (offset and override not applied); seek completion is reported afterwards. */
    public void seekTo(long milliseconds) {
        videoViewImpl.seekTo(milliseconds);
    }

    public long getCurrentPosition() {
        return positionOffset + (overridePosition ? overriddenPositionStopWatch.getTime() : videoViewImpl.getCurrentPosition());
    }

    public long getDuration() {
        return videoViewImpl.getDuration();
    }

    public boolean setPlaybackSpeed(float speed) {
        return videoViewImpl.setPlaybackSpeed(speed);
    }

    /** Sets the amount added to every position reported by {@link #getCurrentPosition()}. */
    public void setPositionOffset(long offset) {
        positionOffset = offset;
    }

    /**
     * With true, positions come from {@link #overriddenPositionStopWatch}, which is reset and
     * started; with false it is stopped and the player position is used again.
     */
    public void overridePosition(boolean override) {
        if (override) {
            overriddenPositionStopWatch.reset();
            overriddenPositionStopWatch.start();
        } else {
            overriddenPositionStopWatch.stop();
        }
        overridePosition = override;
    }

    public void stopPlayback() {
        stopPlayback(true);
    }

    protected void stopPlayback(boolean clearSurface) {
        videoViewImpl.stopPlayback(clearSurface);
        setKeepScreenOn(false);
    }

    public void suspend() {
        stopPlayback(true);
    }

    /** Stops playback and unloads the uri; the position offset and override stay as they are. */
    public void reset() {
        stopPlayback();
        videoViewImpl.reset();
    }

    public void setPreviewImage(Bitmap bitmap) {
        previewImageView.setImageBitmap(bitmap);
    }

    /** @return the current frame of the surface (null when nothing has been drawn) */
    public Bitmap getBitmap() {
        return videoViewImpl instanceof TextureView ? ((TextureView) videoViewImpl).getBitmap() : null;
    }

    /** The view attributes the surface is chosen from. */
    protected static class AttributeContainer {
        public final AttributeSet attrs;
        public int videoViewApiImplementation;

        public AttributeContainer(AttributeSet attrs) {
            this.attrs = attrs;
        }
    }

    /** The view's own reactions to player events. */
    protected class MuxNotifier extends ListenerMux.Notifier {
        @Override
        public void onPreviewImageStateChanged(boolean shown) {
            previewImageView.setVisibility(shown ? VISIBLE : GONE);
        }

        @Override
        public void onPlaybackEnded() {
            setKeepScreenOn(false);
        }

        @Override
        public void onUnhandledError(Exception e) {
            stopPlayback();
        }
    }
}
