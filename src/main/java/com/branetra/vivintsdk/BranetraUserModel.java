/*
 * Holds the user's session state as a LoganSquare JSON object: demo flag, last login response,
 * session ID, and platform URL. Helper methods derive the base URL, with a fixed fallback, and the
 * panel ID, taken from the first system of the stored login response. Missing data yields the
 * NO_PANEL sentinel rather than an exception.
 */
package com.branetra.vivintsdk;

import android.support.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.branetra.vivintsdk.response.LoginResponse;

import java.util.List;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

@JsonObject
public class BranetraUserModel {

    /**
     * New instances start at CURRENT_VERSION. A parsed object takes the stored value instead,
     * which lets readers tell older data apart.
     */
    @JsonField
    public int version = CURRENT_VERSION;

    @JsonField
    public boolean demoModeEnabled;

    @JsonField
    public LoginResponse loginResponse;

    @JsonField
    public String sessionID;

    @JsonField
    public boolean production;

    @JsonField
    public String platformUrl;

    public static final int CURRENT_VERSION = 1;

    public static final long NO_PANEL = -1;

    public static final int NO_SYSTEM = -1;

    public String getBaseUrl() {
        // A null or empty platformUrl falls back to the fixed API URL. isNullOrEmpty is called
        // without trimming, so a whitespace-only value is used as is.
        return !Strings.isNullOrEmpty(platformUrl) ? platformUrl : "https://vivintsky.com/api/";
    }

    public static boolean cookieJarContainsSessionCookie(CookieJar cookieJar, String forUrl) {
        // true when the jar holds any cookie for the given url
        return cookieJar.loadForRequest(HttpUrl.parse(forUrl)).size() > 0;
    }

    /**
     * Returns NO_PANEL (-1) whenever the login response, user or system list is missing or empty.
     */
    public long getPanelId() {
        if (getSystem() != null) {
            return getSystem().getPanelId();
        }
        return NO_PANEL;
    }

    @Nullable
    private LoginResponse.System getSystem() {
        if (loginResponse == null) {
            return null;
        }
        LoginResponse.User user = loginResponse.getUser();
        if (user == null) {
            return null;
        }
        List<LoginResponse.System> systems = user.getSystems();
        if (systems == null || systems.size() == 0) {
            return null;
        }
        // Only the first system counts; any further systems are ignored here.
        return systems.get(0);
    }

    /**
     * Always 1, whatever the stored login response holds.
     */
    public int getPartitionID() {
        return 1;
    }

    public boolean isDemoModeEnabled() {
        return demoModeEnabled;
    }

    public void enableDemoMode(boolean demoMode) {
        demoModeEnabled = demoMode;
    }
}
