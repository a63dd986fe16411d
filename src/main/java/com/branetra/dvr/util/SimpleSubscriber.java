/*
 * An rx Subscriber that ignores items and completion and logs any error through Timber with a
 * fixed message.
 */
package com.branetra.dvr.util;

import rx.Subscriber;

import timber.log.Timber;

public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        // Do nothing
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Encountered error");
    }

    @Override
    public void onNext(T s) {
        // Do nothing
    }
}
