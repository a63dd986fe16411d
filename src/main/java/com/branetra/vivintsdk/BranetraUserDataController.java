/*
 * Gives callers one entry point to clear SDK state; currently that only drops BranetraSky's cached
 * service.
 */
package com.branetra.vivintsdk;

import android.support.annotation.NonNull;

public class BranetraUserDataController {

    private final BranetraSky _branetraSky;

    public BranetraUserDataController(@NonNull BranetraSky branetraSky) {
        this._branetraSky = branetraSky;
    }

    public void clearAllData() {
        _branetraSky.reset();
    }
}
