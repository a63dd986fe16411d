/*
 * Names known error types, each paired with its string value.
 */
package com.branetra.streety.api.contract

enum class ErrorBodyType(val value: String) {
    TokenRefresh(value = "tokenRefresh")
}
