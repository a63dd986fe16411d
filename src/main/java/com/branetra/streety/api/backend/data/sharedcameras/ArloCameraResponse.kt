/*
 * Holds one shared camera as the backend sends it: owner, name, creation time, image links, a
 * whitelisted flag and the neighbors it is shared with.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor

/**
 * Every property has a default, so the no-argument constructor the mapper uses gives all nulls and
 * whitelisted false until keys are read.
 */
@JsonObject
data class ArloCameraResponse(
        @JsonField(name = ["id"])
        var id: String? = null,
        @JsonField(name = ["ownerNeighbor"])
        var owner: Neighbor? = null,
        @JsonField(name = ["cameraName"])
        var cameraName: String? = null,
        @JsonField(name = ["creationTime"])
        var creationTime: Long? = null,
        @JsonField(name = ["thumbnailUrl"])
        var thumbnailUrl: String? = null,
        @JsonField(name = ["snapshotUrl"])
        var snapshotUrl: String? = null,
        @JsonField(name = ["whitelisted"])
        var whitelisted: Boolean = false,
        @JsonField(name = ["neighbors"])
        var neighbors: List<Neighbor>? = null)
