/*
 * Holds constant strings: event tags in Tags, each being the "SMSDK." prefix joined to an event
 * name, and keys for extra values in Extras.
 */
package com.branetra.smsdk.util

class Analytics {
    object Tags {
        val BASE_TAG = "SMSDK."
        /**
         * For example, GET_CAMERAS is "SMSDK.GetCameras". BASE_TAG must stay above these tags
         * because object properties are initialized in declaration order.
         */
        val GET_CAMERAS = "$BASE_TAG${"GetCameras"}"
        val GET_THUMBNAILS = "$BASE_TAG${"GetThumbnails"}"
        val GET_RECORDINGS = "$BASE_TAG${"GetRecordings"}"
        val CREATE_CLIP = "$BASE_TAG${"CreateClip"}"
        val SHARE_GENERATION = "$BASE_TAG${"SharedTokenGeneration"}"
        val BULK_SHARE_GENERATION = "$BASE_TAG${"BulkSharedTokenGeneration"}"
        val HARDWARE_ID_AND_CERT_LOOKUP = "$BASE_TAG${"HardwareIdAndCertLookup"}"
        val ADDRESS_RESOLUTION_INITIAL = "$BASE_TAG${"InitialAddressResolution"}"
        val ADDRESS_DIRECTORY_LOOKUP = "$BASE_TAG${"DirectoryAddressLookup"}"
    }

    object Extras {
        val NETWORK_ADDRESS = "Address"
    }
}
