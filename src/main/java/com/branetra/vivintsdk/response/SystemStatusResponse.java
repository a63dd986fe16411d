/*
 * Models the system status response: a System that holds address fields, a Location, and arrays of
 * partitions and services. Helpers pick out cameras, unregistered devices and playback services.
 * The @JsonObject and @JsonField annotations give the JSON keys that the matching mappers read and
 * write. The two device helpers look only at the first partition and need system to have been
 * filled in by parsing.
 */
package com.branetra.vivintsdk.response;

import android.support.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@JsonObject
public class SystemStatusResponse {
    /**
     * Null when the response has no "system" object; both device helpers dereference it without a
     * check.
     */
    @JsonField(name = "system")
    public System system;

    /**
     * Device type that marks a device as a camera.
     */
    public static final String CAMERA_DEVICE_TYPE = "camera_device";

    /**
     * Service type that getPlaybackService matches exactly and case-sensitively.
     */
    public static final String SPACE_MONKEY_DVR = "SPMO_DVR";

    /**
     *
     * @return Camera devices whose type equals to "camera_device"
     */
    @Nullable
    public List<Device> getSystemCameras(){
        final Partition partition[] = system.partition;
        // Missing partitions and an empty partition array both give null, and only partition[0] is
        // ever examined.
        if(partition == null || partition.length == 0){
            return null;
        }

        final Device[] devices = partition[0].devices;
        if(devices == null || devices.length == 0){
            return null;
        }

        // Observable.from over an array emits synchronously, so toBlocking().first() returns at
        // once with a single list. When devices exist but none is a camera, the result is an empty
        // list rather than null.
        return Observable.from(devices)
                .filter(new Func1<Device, Boolean>() {
                            @Override
                            public Boolean call(Device device) {
                                return device.type.equals(CAMERA_DEVICE_TYPE);
                            }
                        }
                ).toList().toBlocking().first();
    }

    /**
     *
     * @return unregistered devices of the first partition, or null if there are none
     */
    public List<Device> getUnregisteredDevices(){
        final Partition partition[] = system.partition;
        if(partition == null || partition.length == 0){
            return null;
        }

        final Device[] devices = partition[0].unregisteredDevices;
        if(devices == null || devices.length == 0){
            return null;
        }

        // Arrays.asList returns a fixed-size view over the partition's array: set writes through
        // to the parsed data, and add or remove throw UnsupportedOperationException.
        final List<Device> unregisteredDevices = Arrays.asList(devices);
        return unregisteredDevices;
    }

    //region Inner objects
    @JsonObject
    public static class System {
        @JsonField(name = "par")
        public Partition[] partition;
        @JsonField(name = "_id")
        public long panelId;
        @JsonField(name = "loc")
        public Location geoLocation;
        @JsonField(name = "add")
        public String address;
        @JsonField(name = "cit")
        public String city;
        @JsonField(name = "poc")
        public String zip;
        @JsonField(name = "stat")
        public String state;
        @JsonField(name = "srvs")
        @Nullable
        public Service[] services;

        @Nullable
        public List<Service> getPlaybackService() {
            // A null services array gives null, while a non-null array with no match gives an
            // empty list.
            if (services == null) {
                return null;
            }

            List<Service> playbackServices = new ArrayList<SystemStatusResponse.Service>();
            for (Service service : services) {
                if (service.type.equals(SPACE_MONKEY_DVR)) {
                    playbackServices.add(service);
                }
            }

            return playbackServices;
        }
    }

    @JsonObject
    public static class Service {
        @JsonField(name = "t")
        public String type;
        @JsonField(name = "exid")
        public String externalId;
        @JsonField(name = "uid")
        public String userId;
        @JsonField(name = "_id")
        public String id;
    }

    @JsonObject
    public static class Location {
        @JsonField(name = "type")
        public String type;
        @JsonField(name = "coordinates")
        public List<Double> coordinates;

        /**
         * Coordinates are stored longitude first, so [-111.9, 40.5] gives latitude 40.5 and
         * longitude -111.9. A list with fewer than two entries makes get throw
         * IndexOutOfBoundsException.
         */
        public Double getLatitude(){
            return coordinates.get(1);
        }

        public Double getLongitude(){
            return coordinates.get(0);
        }
    }

    @JsonObject
    public static class Partition{
        @JsonField(name = "d")
        public Device[] devices;
        @JsonField(name = "ureg")
        public Device[] unregisteredDevices;
        /**
         * Stays 0 when "panid" is absent.
         */
        @JsonField(name = "panid")
        public long panelId;

    }
    //endregion
}
