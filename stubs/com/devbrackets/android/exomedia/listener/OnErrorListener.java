// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia): plain stand-in, no decoding or rendering.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    /** @return true if the error was handled and the view should do nothing more */
    boolean onError(Exception e);
}
