// Stand-in for Instabug's InstabugTrackingDelegate (com.instabug.library), written for this build.
// Touch events are not tracked.
package com.instabug.library;

import android.app.Activity;
import android.view.MotionEvent;

public final class InstabugTrackingDelegate {

    private InstabugTrackingDelegate() {
    }

    public static void notifyActivityGotTouchEvent(MotionEvent event, Activity activity) {
    }
}
