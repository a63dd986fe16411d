/*
 * Exposes a single install hook that takes the application object.
 */
package com.branetra.streety.framework

import com.branetra.streety.App

object LeakSlackUploadService {
    fun install(app: App) {
    }
}
