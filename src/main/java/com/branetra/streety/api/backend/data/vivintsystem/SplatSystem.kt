/*
 * Holds one system record. Every property is nullable, defaults to null and has a short JSON key
 * in JsonField. These keys match the ones the mapper reads and writes.
 */
package com.branetra.streety.api.backend.data.vivintsystem

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Because every parameter has a default, the mapper can call SplatSystem() and then set fields one
 * by one.
 */
@JsonObject
data class SplatSystem(
	@JsonField(name = arrayOf("panid")) var panelId: Long? = null,
	@JsonField(name = arrayOf("add")) var streetyAddress: String? = null,
	@JsonField(name = arrayOf("cit")) var city: String? = null,
	@JsonField(name = arrayOf("stat")) var state: String? = null,
	@JsonField(name = arrayOf("poc")) var postalCode: String? = null,
	@JsonField(name = arrayOf("smsid")) var spaceMonkeyServiceId: String? = null,
	@JsonField(name = arrayOf("tz")) var systemTimeZone: String? = null,
	@JsonField(name = arrayOf("cql")) var queryClipLimit: Int? = null,
	@JsonField(name = arrayOf("loc")) var location: List<Double>? = null,
	@JsonField(name = arrayOf("e")) var email: String? = null
)
