/*
 * Holds one user record as decoded from or encoded to backend JSON. Every property is nullable and
 * defaults to null, so a key absent from the JSON leaves its property null. Several Kotlin names
 * differ from their JSON keys: updatedTime fills modificationTime, fullName fills name, avatarUrl
 * fills avatarImageUrl and identities fills associatedIdentities.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * The two time properties go through ZonedDateTimeConverter instead of plain string handling, and
 * the residences and identities lists hold objects that have their own JSON mappings.
 */
@JsonObject
data class User(
    @field:JsonField(name = ["id"])      var id:                      String? = null,
    @field:JsonField(name = ["creationTime"],
                       typeConverter = ZonedDateTimeConverter::class)
                                         var creationTime:            ZonedDateTime? = null,
    @field:JsonField(name = ["updatedTime"],
                       typeConverter = ZonedDateTimeConverter::class)
                                       var modificationTime:          ZonedDateTime? = null,
    @field:JsonField(name = ["email"])   var email:                   String? = null,
    @field:JsonField(name = ["fullName"]) var name:                   String? = null,
    @field:JsonField(name = ["preferredName"])
                                         var preferredName:           String? = null,
    @field:JsonField(name = ["avatarUrl"])
                                         var avatarImageUrl:          String? = null,
    @field:JsonField(name = ["residences"])
                                         var residences:              List<Residence>? = null,
    @field:JsonField(name = ["identities"])
                                         var associatedIdentities:    List<AssociatedIdentity>? = null,
    @field:JsonField(name = ["referralCode"])
                                         var referralCode:            String? = null
)
