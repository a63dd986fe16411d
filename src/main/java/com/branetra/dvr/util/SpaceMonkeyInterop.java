/*
 * Routes the user to an external app identified by SM_PACKAGE_NAME. It opens the app's
 * clip-viewing action when an activity resolves it, the app's launcher entry when only the package
 * is installed, or its store listing otherwise. Installation is checked by a package lookup and
 * the action by an intent query. When the app is installed but lacks the action, the constructor
 * flag decides whether to open the store listing or the app itself.
 */
package com.branetra.dvr.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class SpaceMonkeyInterop {

    private static final String SM_PACKAGE_NAME = "com.spacemonkey.syncapp";
    private static final String SM_VIEW_DVR_CLIPS = "com.spacemonkey.syncapp.SHOW_DVR_CLIPS";
    private static final String SM_UPLOADS_ACTION = "com.spacemonkey.syncapp.SHOW_UPLOADS";

    private final boolean _smClipIntegrationAvailable;

    public SpaceMonkeyInterop(boolean smClipIntegrationAvailable) {
        _smClipIntegrationAvailable = smClipIntegrationAvailable;
    }

    public void goSetupSpaceMonkey(Activity activity) {
        if (smInstalled(activity)) {
            openSpaceMonkeyMain(activity, true);
        } else {
            openPlayStoreToSpaceMonkey(activity);
        }
    }

    public void viewClipsInSpaceMonkey(Activity activity) {
        if (smHasClipIntegration(activity)) {
            activity.startActivity(new Intent(SM_VIEW_DVR_CLIPS));
        } else if (smInstalled(activity)) {
            if (_smClipIntegrationAvailable) {
                openPlayStoreToSpaceMonkey(activity);
            } else {
                openSpaceMonkeyMain(activity, false);
            }
        } else {
            openPlayStoreToSpaceMonkey(activity);
        }
    }

    private void openSpaceMonkeyMain(Activity activity, boolean isNewTask) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(SM_PACKAGE_NAME);
        // FLAG_ACTIVITY_NEW_TASK is set only on the setup path; the clip-viewing fallback launches
        // the app without it.
        if (isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openPlayStoreToSpaceMonkey(Activity activity) {
        // The market: scheme needs an installed store app; if none resolves it, startActivity
        // throws ActivityNotFoundException and the catch retries with the matching web page URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SM_PACKAGE_NAME));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app available, fall back to the web page
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SM_PACKAGE_NAME));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public boolean smHasClipIntegration(Context context) {
        return smHasIntentAction(context, SM_VIEW_DVR_CLIPS);
    }

    public boolean smInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the return means it is installed.
            pm.getPackageInfo(SM_PACKAGE_NAME, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public boolean smHasIntentAction(Context context, String action) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(action);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones an implicit startActivity with this action can reach; a single match counts as
        // available.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resInfos.size() > 0;
    }
}
