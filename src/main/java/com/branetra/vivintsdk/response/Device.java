/*
 * Describes one device as delivered in JSON. Annotations map short keys to readable fields,
 * several camera URL lists are string arrays, and feature flags sit in a nested Features object.
 * Devices sort by their integer id and display as their name.
 */
package com.branetra.vivintsdk.response;

import android.support.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Device implements Comparable<Device>{

    @JsonField(name = "act")
    public String actualType;

    @JsonField(name = "capa")
    public String cameraAudioPath;

    @JsonField(name = "ceu")
    public String[] cameraExternalUrl;

    @JsonField(name = "ceus")
    public String[] cameraExternalUrlStandard;

    @JsonField(name = "cius")
    public String[] cameraInternalUrlStandard;

    @JsonField(name = "cou")
    public String cameraOriginUrl;

    @JsonField(name = "cous")
    public String cameraOriginUrlStandard;

    @JsonField(name = "cspa")
    public String cameraStreamPath;

    @JsonField(name = "cspas")
    public String cameraStreamPathSD;

    @JsonField(name = "cspo")
    public int cameraStreamPort;

    @JsonField(name = "ccom")
    public boolean captureClipOnMotion;

    @JsonField(name = "fea")
    public Features features;

    @JsonField(name = "_id")
    public int id;

    @JsonField(name = "n")
    public String name;

    @JsonField(name = "ol")
    public boolean online;

    @JsonField(name = "t")
    public String type;

    /**
     * Returns name directly, so a device parsed without an "n" key prints as null.
     */
    @Override
    public String toString(){
        return name;
    }

    /**
     * Compares rather than subtracts, so extreme ids keep the right sign: Integer.MIN_VALUE
     * against 1 gives -1, where subtraction would overflow. Two devices with equal ids compare as
     * 0 even if their other fields differ.
     */
    @Override
    public int compareTo(@NonNull Device device) {
        if (this.id < device.id) {
            return -1;
        } else if (this.id == device.id) {
            return 0;
        } else {
            return 1;
        }
    }

    @JsonObject
    public static class Features {

        @JsonField(name = "video_thumbnails")
        public boolean videoThumbnails;
    }
}
