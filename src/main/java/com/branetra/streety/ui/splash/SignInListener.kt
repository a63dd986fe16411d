/*
 * Callbacks from sign-in screens, implemented by RootActivity through Dagger.
 */
package com.branetra.streety.ui.splash

interface SignInListener {
    fun loginSuccess()
    fun hostNameOverrideRequested()
    fun branetraLoginRequested()
}
