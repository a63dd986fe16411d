/*
 * Builds picture-in-picture controls for an Activity and enters picture-in-picture mode on Android
 * O and later, doing nothing on older versions. One PictureInPictureParams.Builder is created in
 * the constructor and shared by both methods, so the actions set by updatePipActions stay in the
 * params used when enterPictureInPicture later adds the aspect ratio. Each requested control
 * becomes a RemoteAction whose PendingIntent broadcasts ACTION_MEDIA_CONTROL with a Control
 * ordinal under EXTRA_CONTROL_TYPE.
 */
package com.branetra.dvr.ui.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;

import com.branetra.dvr.R;

import java.util.ArrayList;
import java.util.List;

public class PipManager {

    enum Request { PLAY, PAUSE, NEXT, PREVIOUS }

    /**
     * Its ordinals are the numbers broadcast under EXTRA_CONTROL_TYPE, so reordering the constants
     * changes what a listener receives; for example, PAUSE sends 1.
     */
    enum Control { PLAY, PAUSE, NEXT, PREVIOUS}

    static final String EXTRA_CONTROL_TYPE = "control_type";
    static final String ACTION_MEDIA_CONTROL = "media_control";

    private PictureInPictureParams.Builder pipParamsBuilder;
    public PipManager(){
        // picture-in-picture params are only available from Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
    }

    public void updatePipActions(Activity activity, List<Request> requestActions){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final ArrayList<RemoteAction> actions = new ArrayList<>();
        for (Request requestedAction : requestActions) {
            final int controlType;
            String title = "";
            int icon = -1;

            switch (requestedAction) {
                case PLAY:
                    controlType = Control.PLAY.ordinal();
                    icon = R.drawable.dvr_ic_play_normal_24dp;
                    title = activity.getString(R.string.play);
                    break;
                case PAUSE:
                    controlType = Control.PAUSE.ordinal();
                    icon = R.drawable.dvr_ic_pause_normal_24dp;
                    title = activity.getString(R.string.pause);
                    break;
                case PREVIOUS:
                    controlType = Control.PREVIOUS.ordinal();
                    icon = R.drawable.dvr_ic_prev_normal_24dp;
                    title = activity.getString(R.string.previous);
                    break;
                case NEXT:
                    controlType = Control.NEXT.ordinal();
                    icon = R.drawable.dvr_ic_next_normal_24dp;
                    title = activity.getString(R.string.next);
                    break;
                default:
                    controlType = -1;
                    break;
            }

            // The request code is the Request ordinal, which gives each control its own
            // PendingIntent. With flags 0 and the same action string, a shared request code would
            // make every control resolve to one existing intent carrying its first extras.
            PendingIntent intent = PendingIntent.getBroadcast(
                    activity,
                    requestedAction.ordinal(),
                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                    0);

            final Icon remoteActionIcon = Icon.createWithResource(activity, icon);
            final RemoteAction remoteAction = new RemoteAction(remoteActionIcon, title, title, intent);

            actions.add(remoteAction);
        }
        if (pipParamsBuilder != null) {
            pipParamsBuilder.setActions(actions).build();
            activity.setPictureInPictureParams(pipParamsBuilder.build());
        }
    }

    /**
     * The ratio is width over height, so 1280 by 720 gives 16:9, and the builder still carries
     * whatever actions were last set.
     */
    public void enterPictureInPicture(Activity activity, int width, int height){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Rational aspectRatio = new Rational(width , height);
        activity.enterPictureInPictureMode(pipParamsBuilder.setAspectRatio(aspectRatio).build());
    }
}
