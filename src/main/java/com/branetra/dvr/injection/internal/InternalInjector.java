/*
 * Keeps one process-wide InternalComponent, built on first init from the application context.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public class InternalInjector {
    private static InternalComponent component;

    private InternalInjector() {
    }

    @NonNull
    public static InternalComponent init(@NonNull Context context) {
        // Only the first call builds the component; later calls ignore their context. The cast
        // throws ClassCastException if the application context is not an Application.
        if (component == null)
            component = DaggerInternalComponent.builder().internalModule(new InternalModule((Application) context.getApplicationContext())).build();
        return component;
    }

    @NonNull
    public static InternalComponent get() {
        // Returns whatever init stored, so init must run first.
        return component;
    }
}
