// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), written for this build.
// Checks via ContextCompat.checkSelfPermission, asks via ActivityCompat.requestPermissions; results
// come back through navi2's REQUEST_PERMISSIONS_RESULT event when the activity is a NaviComponent.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.trello.navi2.Event;
import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;
import com.trello.navi2.model.RequestPermissionsResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int FIRST_REQUEST_CODE = 0x5200;

    private final Activity activity;
    private final boolean resultsObservable;
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        if (activity instanceof NaviComponent
                && ((NaviComponent) activity).handlesEvents(Event.REQUEST_PERMISSIONS_RESULT)) {
            resultsObservable = true;
            ((NaviComponent) activity).addListener(Event.REQUEST_PERMISSIONS_RESULT,
                    new Listener<RequestPermissionsResult>() {
                        @Override
                        public void call(RequestPermissionsResult result) {
                            onResult(result);
                        }
                    });
        } else {
            resultsObservable = false;
        }
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted. Granted permissions answer at once. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                int requestCode = nextRequestCode;
                nextRequestCode = nextRequestCode >= 0xFFFF ? FIRST_REQUEST_CODE : nextRequestCode + 1;
                log("requesting " + java.util.Arrays.toString(permissions) + " with code " + requestCode);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                // The library waits for the user's answer through a hidden fragment it adds to the
                // activity; on this path the state is read before the user can answer, so a
                // permission that is not yet granted gives false.
                if (!resultsObservable) {
                    // The answer cannot be observed without navi: report the state as it is now.
                    return Observable.just(allGranted(permissions));
                }
                PublishSubject<Boolean> subject = PublishSubject.create();
                pending.put(requestCode, subject);
                return subject.take(1);
            }
        });
    }

    private void onResult(RequestPermissionsResult result) {
        PublishSubject<Boolean> subject = pending.remove(result.requestCode());
        if (subject == null) {
            return;
        }
        boolean granted = result.grantResults().length > 0;
        for (int grant : result.grantResults()) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        log("result for code " + result.requestCode() + ": " + granted);
        subject.onNext(granted);
        subject.onComplete();
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
