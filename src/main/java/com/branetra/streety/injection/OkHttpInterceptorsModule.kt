/*
 * Adds one network-level interceptor to the @NetworkInterceptor set that OkHttpInterceptorBindings
 * declares.
 */
package com.branetra.streety.injection

import com.branetra.streety.App
import com.branetra.streety.framework.okhttp.InstabugInterceptor
import com.branetra.streety.injection.qualifiers.NetworkInterceptor

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import okhttp3.Interceptor

@Module(includes = [OkHttpInterceptorBindings::class])
class OkHttpInterceptorsModule(app: App) {

    /**
     * Unscoped, so a new InstabugInterceptor is created each time Dagger builds the set.
     */
    @IntoSet
    @NetworkInterceptor
    @Provides
    fun instabug(): Interceptor {
        return InstabugInterceptor()
    }
}
