// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) ListenerMux: plain stand-in.
package com.devbrackets.android.exomedia.core;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

/**
 * Routes player events first to the owning view's {@link Notifier}, then to the listeners set by the
 * app.
 */
public class ListenerMux {
    /** The owning view's hooks for player events. */
    public abstract static class Notifier {
        public void onPrepared() {
        }

        public void onSeekComplete() {
        }

        public void onPreviewImageStateChanged(boolean shown) {
        }

        public void onPlaybackEnded() {
        }

        /** Called for an error no {@link OnErrorListener} handled. */
        public void onUnhandledError(Exception e) {
        }
    }

    private final Notifier notifier;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnSeekCompletionListener seekCompletionListener;

    public ListenerMux(Notifier notifier) {
        this.notifier = notifier;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        seekCompletionListener = listener;
    }

    public void notifyPrepared() {
        notifier.onPrepared();
        notifier.onPreviewImageStateChanged(false);
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    public void notifySeekComplete() {
        notifier.onSeekComplete();
        if (seekCompletionListener != null) {
            seekCompletionListener.onSeekComplete();
        }
    }

    public void notifyCompletion() {
        notifier.onPlaybackEnded();
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public void notifyError(Exception e) {
        if (errorListener == null || !errorListener.onError(e)) {
            notifier.onUnhandledError(e);
        }
    }
}
