/*
 * Request body with one optional access token, stored under the JSON key akAccessToken.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField

@com.bluelinelabs.logansquare.annotation.JsonObject
data class AccountKitLoginBody (

    @JsonField(name = ["akAccessToken"])
    var accountKitAccessToken: String? = null
)
