/*
 * Models the camera list of a DVR reply, where each Camera carries the name from the JSON plus
 * local state. A camera's id comes from a value set through setCameraId or else from the number in
 * its name, and that id decides ordering, equality and hashing.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import java.util.regex.PatternSyntaxException

@JsonObject
class Cameras {

    @JsonField(name = ["Cameras"])
    var cameras: List<Camera>? = null

    @JsonObject
    class Camera : Comparable<Camera> {
        @JsonField(name = ["Name"])
        var dvrName: String? = null  //like "Video-17"
        @Transient
        var userGivenName: String? = null
        @Transient
        var isEnabled: Boolean = false
        @Transient
        var isOnline: Boolean = false
        @Transient
        private var _cameraId: Int? = null

        private val idFromName: Int
            get() {
                try {
                    // Takes the number after the first dash: "Video-17" gives 17. A name with no
                    // dash, or a null name, gives NO_ID.
                    val name = (dvrName ?: return NO_ID).split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Only the second piece is parsed: "Video-17-2" gives 17, while "Video-" and
                    // "Video-x" give NO_ID.
                    return if (name.size > 1) Integer.parseInt(name[1]) else NO_ID
                } catch (e: NumberFormatException) {
                    return NO_ID
                } catch (e: PatternSyntaxException) {
                    return NO_ID
                }

            }

        val displayName: String?
            get() = if (!userGivenName.isNullOrEmpty()) userGivenName else dvrName

        constructor()

        constructor(name: String) {
            dvrName = name
        }

        override fun toString(): String {
            return dvrName!!
        }

        fun getCameraId(): Int {
            // An id set through setCameraId takes precedence over the one read from the name.
            return _cameraId ?: idFromName
        }

        fun setCameraId(cameraId: Int) {
            this._cameraId = cameraId
        }

        /**
         * Ordering, equality and hashing all use this id. Cameras with NO_ID sort ahead of ids 0
         * and up, and two cameras that both have NO_ID are equal.
         */
        override fun compareTo(other: Camera): Int {
            val thisID = getCameraId()
            val otherID = other.getCameraId()
            return thisID.compareTo(otherID)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val that = other as Camera

            return this.getCameraId() == that.getCameraId()

        }

        override fun hashCode(): Int {
            return getCameraId().hashCode()
        }

        companion object {
            val NO_ID = -1

            /**
             * Builds the name that idFromName reads back, so 17 gives "Video-17".
             */
            fun dvrCameraNameFromID(id: Int): String {
                return "Video-$id"
            }
        }
    }
}
