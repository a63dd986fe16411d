/*
 * The two app states, with BACKGROUND as the listener's starting value.
 */
package com.branetra.streety.framework

enum class ForegroundStatus {
    FOREGROUND,
    BACKGROUND
}
