/*
 * Holds the login payload as plain beans. LoginResponse is at the top, and its nested types User,
 * Settings, System, Partition and VerifiedInfo mirror the JSON nesting of u, stg, system, par and
 * veri. Each @JsonField name is the key that the matching mapper in this package reads in
 * parseField and writes in serialize. LoganSquare.mapperFor finds those mappers for these classes.
 * No setter checks its argument; each stores the value or reference as given, and each getter
 * returns it unchanged.
 */
package com.branetra.vivintsdk.response;

import android.support.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Response contains information about the user logging into the branetra panel
 */
@JsonObject
@SuppressWarnings("unused")
public class LoginResponse {

    /**
     * A primitive, so a missing keep_signed_in key leaves it false, and it is always written on
     * output.
     */
    @JsonField(name = "keep_signed_in")
    private boolean keepSignedIn;

    /**
     * Also a primitive; a missing is_read_only key reads as false.
     */
    @JsonField(name = "is_read_only")
    private boolean readOnly;

    /**
     * The mapper stores null here when rs is a JSON null or not a scalar, and omits the key on
     * output when it is null.
     */
    @JsonField(name = "rs")
    private String relayServer;

    /**
     * Null when u is missing or is not a JSON object.
     */
    @JsonField(name = "u")
    private User user;

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setKeepSignedIn(boolean keepSignedIn) {
        this.keepSignedIn = keepSignedIn;
    }

    public void setRelayServer(String relayServer) {
        this.relayServer = relayServer;
    }

    public User getUser() {
        return user;
    }

    public boolean getKeepSignedIn() {
        return keepSignedIn;
    }

    public String getRelayServer() {
        return relayServer;
    }

    /**
     * Only the email under key e is mapped.
     */
    @JsonObject
    public static class VerifiedInfo {
        @JsonField(name = "e")
        private String email;

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Every flag is a primitive boolean, so any key absent from stg reads as false.
     */
    @JsonObject
    public static class Settings {
        @JsonField(name = "uonrt")
        private boolean overview;

        @JsonField(name = "uodstda")
        private boolean swipeToDeleteAffordance;

        @JsonField(name = "uondbdtt")
        private boolean doorsToolTip;

        @JsonField(name = "uonrni")
        private boolean newIndicator;

        @JsonField(name = "uonratt")
        private boolean addToolTip;

        @JsonField(name = "uondbswtt")
        private boolean swipTooltip;

        @JsonField(name = "uondbstt")
        private boolean speakToolTip;

        @JsonField(name = "uondbpdtt")
        private boolean pullDownToolTip;

        public void setOverview(boolean overview) {
            this.overview = overview;
        }

        public void setSwipeToDeleteAffordance(boolean swipeToDeleteAffordance) {
            this.swipeToDeleteAffordance = swipeToDeleteAffordance;
        }

        public void setDoorsToolTip(boolean doorsToolTip) {
            this.doorsToolTip = doorsToolTip;
        }

        public void setNewIndicator(boolean newIndicator) {
            this.newIndicator = newIndicator;
        }

        public void setAddToolTip(boolean addToolTip) {
            this.addToolTip = addToolTip;
        }

        public void setSwipTooltip(boolean swipTooltip) {
            this.swipTooltip = swipTooltip;
        }

        public void setSpeakToolTip(boolean speakToolTip) {
            this.speakToolTip = speakToolTip;
        }

        public void setPullDownToolTip(boolean pullDownToolTip) {
            this.pullDownToolTip = pullDownToolTip;
        }

        public boolean getOverview() {
            return overview;
        }

        public boolean getSwipeToDeleteAffordance() {
            return swipeToDeleteAffordance;
        }

        public boolean getDoorsToolTip() {
            return doorsToolTip;
        }

        public boolean getNewIndicator() {
            return newIndicator;
        }

        public boolean getAddToolTip() {
            return addToolTip;
        }

        public boolean getSwipTooltip() {
            return swipTooltip;
        }

        public boolean getSpeakToolTip() {
            return speakToolTip;
        }

        public boolean getPullDownToolTip() {
            return pullDownToolTip;
        }
    }

    /**
     * Holds only the integer status s; nothing here interprets its values.
     */
    @JsonObject
    public static class Partition {

        @JsonField(name = "s")
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

    }

    @JsonObject
    public static class System {
        /**
         * Stored as a long to match getValueAsLong in the mapper; narrowing it to int would also
         * require changing parseField.
         */
        @JsonField(name = "panid")
        private long panelId;

        @JsonField(name = "sol")
        private int solarServiceNumber;

        @JsonField(name = "sn")
        private String systemNickname;

        /**
         * Read with getValueAsInt, so a non-numeric arid becomes 0.
         */
        @JsonField(name = "arid")
        private int ARid;

        @JsonField(name = "idb")
        private boolean dotBusiness;

        private int _id;

        @JsonField(name = "ad")
        private boolean admin;

        /**
         * An array, unlike systems in User, which is a List. The mapper builds it from a list and
         * writes back only its non-null elements.
         */
        @JsonField(name = "par")
        private Partition[] partitions;

        /**
         * Stores the caller's array itself, so later changes to that array show through
         * getPartitions.
         */
        public void setPartitions(Partition[] partitions) {
            this.partitions = partitions;
        }

        public void setId(int id) {
            this._id = id;
        }

        public void setSystemNickname(String systemNickname) {
            this.systemNickname = systemNickname;
        }

        public void setPanelId(long panelId) {
            this.panelId = panelId;
        }

        public void setDotBusiness(boolean dotBusiness) {
            this.dotBusiness = dotBusiness;
        }

        public void setSolarServiceNumber(int solarServiceNumber) {
            this.solarServiceNumber = solarServiceNumber;
        }

        public void setARid(int ARid) {
            this.ARid = ARid;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public Partition[] getPartitions() {
            return partitions;
        }

        public int getId() {
            return _id;
        }

        public String getSystemNickname() {
            return systemNickname;
        }

        public long getPanelId() {
            return panelId;
        }

        public int getSolarServiceNumber() {
            return solarServiceNumber;
        }

        public int getARid() {
            return ARid;
        }

        public boolean getDotBusiness() {
            return dotBusiness;
        }

        public boolean getAdmin() {
            return admin;
        }
    }

    /**
     * The u object: identity strings, lockout fields, settings, verified info and the list of
     * systems.
     */
    @JsonObject
    public static class User {

        /**
         * Kept as text; nothing here parses it into a time value.
         */
        @JsonField(name = "ts")
        private String timestamp;

        @JsonField(name = "e")
        private String email;

        @JsonField(name = "n")
        private String name;

        /**
         * Named systems in Java but mapped from the key system. It is null when that key is
         * missing or not an array.
         */
        @JsonField(name = "system")
        private List<System> systems;

        @JsonField(name = "stg")
        private Settings settings;

        /**
         * A string taken from key _id, unlike the int _id in System, which no mapper touches.
         */
        @JsonField(name = "_id")
        private String id;

        @JsonField(name = "mbc")
        private String messageBroadcastChannel;

        @JsonField(name = "pngid")
        private String pingId;

        /**
         * A String; a numeric JSON value arrives as its text form.
         */
        @JsonField(name = "fla")
        private String failedLoginAttempts;

        /**
         * An int the mapper always writes, so 0 appears on output when it was never set.
         */
        @JsonField(name = "lexp")
        private int lockoutExpireTime;

        /**
         * Null when veri is missing or is not an object.
         */
        @JsonField(name = "veri")
        private VerifiedInfo verifiedInfo;

        /**
         * Stores the list as given, including any null entries the mapper kept for non-object
         * array elements.
         */
        public void setSystems(List<System> systems) {
            this.systems = systems;
        }

        public void setSettings(Settings settings) {
            this.settings = settings;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLockoutExpireTime(int lockoutExpireTime) {
            this.lockoutExpireTime = lockoutExpireTime;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setMessageBroadcastChannel(String messageBroadcastChannel) {
            this.messageBroadcastChannel = messageBroadcastChannel;
        }

        public void setFailedLoginAttempts(String failedLoginAttempts) {
            this.failedLoginAttempts = failedLoginAttempts;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVerifiedInfo(VerifiedInfo verifiedInfo) {
            this.verifiedInfo = verifiedInfo;
        }

        public void setPingId(String pingId) {
            this.pingId = pingId;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Null when the payload had no array under system, so callers must check before iterating.
         */
        @Nullable
        public List<System> getSystems() {
            return systems;
        }

        public Settings getSettings() {
            return settings;
        }

        public String getEmail() {
            return email;
        }

        public int getLockoutExpireTime() {
            return lockoutExpireTime;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getMessageBroadcastChannel() {
            return messageBroadcastChannel;
        }

        public String getFailedLoginAttempts() {
            return failedLoginAttempts;
        }

        public String getName() {
            return name;
        }

        public VerifiedInfo getVerifiedInfo() {
            return verifiedInfo;
        }

        public String getPingId() {
            return pingId;
        }

        public String getId() {
            return id;
        }
    }
}
