// Stand-in for the Instabug SDK (com.instabug.library.Instabug), written for this build.
// No network and no UI: the builder and setters only keep their values; no push is Instabug's.
package com.instabug.library;

import android.app.Application;

import com.instabug.library.invocation.InstabugInvocationEvent;

import java.util.Map;

public class Instabug {

    private Instabug() {
    }

    public static void setIntroMessageEnabled(boolean enabled) {
    }

    public static void setPushNotificationRegistrationToken(String token) {
    }

    public static void identifyUser(String username, String email) {
    }

    /** Always false: this stand-in never sends pushes, so none is Instabug's. */
    public static boolean isInstabugNotification(Map<String, String> data) {
        return false;
    }

    /**
     * Shows nothing in this stub, unlike Instabug, which displays the notification.
     */
    public static void showNotification(Map<String, String> data) {
    }

    public static class Builder {

        private final Application application;
        private final String token;
        private Feature.State viewHierarchyState = Feature.State.DISABLED;
        private InstabugInvocationEvent[] invocationEvents = new InstabugInvocationEvent[0];

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Builder setViewHierarchyState(Feature.State state) {
            this.viewHierarchyState = state;
            return this;
        }

        public Builder setInvocationEvent(InstabugInvocationEvent... events) {
            this.invocationEvents = events;
            return this;
        }

        public void build() {
        }
    }
}
