// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia): plain stand-in, no decoding or rendering.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
