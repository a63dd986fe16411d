// Stand-in for Instabug's Feature (com.instabug.library.Feature), written for this build.
package com.instabug.library;

public final class Feature {

    private Feature() {
    }

    public enum State {
        ENABLED, DISABLED
    }
}
