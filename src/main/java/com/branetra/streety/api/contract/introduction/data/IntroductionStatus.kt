/*
 * Lists the three status values an introduction response can hold.
 */
package com.branetra.streety.api.contract.introduction.data

enum class IntroductionStatus {
    NO_RESPONSE,
    WELCOMED,
    IGNORED
}
