/*
 * Carries the list of identity providers found under the JSON key "associateIdentityProviders".
 * The list is null when the key is absent.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class IdentityProviderResponseWrapper(@JsonField(name = ["associateIdentityProviders"])
                                           var idps: List<IdentityProviderResponse>? = null)
