/*
 * Holds one playback access record as JSON data: a certificate string, a hardware id and issue and
 * expiry times. Every property is nullable with a null default, so an empty instance can be built
 * first and filled field by field.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * JSON keys differ from property names: pkcs12B64 fills certificate, and both timestamps pass
 * through ZonedDateTimeConverter.
 */
@JsonObject
data class DvrAccess (
		@JsonField(name = ["pkcs12B64"])
		var certificate: String? = null,

		@JsonField(name = ["hardwareId"])
		var hardwareId: String? = null,

		@JsonField(name = ["issuedAt"], typeConverter = ZonedDateTimeConverter::class)
		var issueDateTime: ZonedDateTime? = null,

		@JsonField(name = ["expiresAt"], typeConverter = ZonedDateTimeConverter::class)
		var expirationDateTime: ZonedDateTime? = null
)
