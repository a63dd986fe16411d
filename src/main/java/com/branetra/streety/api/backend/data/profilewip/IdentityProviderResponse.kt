/*
 * Describes one identity provider as it appears in JSON: a type, a name and three URIs. Every
 * property is nullable with a null default, so a missing key leaves it null and the mapper can
 * build an empty instance before filling it.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class IdentityProviderResponse(@JsonField(name = ["type"])
                                    var type: String? = null,
                                    @JsonField(name = ["name"])
                                    var name: String? = null,
                                    @JsonField(name = ["authUri"])
                                    var authUri: String? = null,
                                    @JsonField(name = ["associateUri"])
                                    var associateUri: String? = null,
                                    @JsonField(name = ["iconUri"])
                                    var iconUri: String? = null)
