/*
 * Result of a DVR clip delete request; success stays false when the field is absent.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class DeleteDVRClipResponse(@JsonField var success: Boolean = false)
