/*
 * Root Singleton component that injects App and gathers the app-wide modules, including
 * interceptor and Android injection support. It creates the API subcomponent through a builder. It
 * creates the user component from a UserModule supplied by the caller. It also exposes the
 * singleton OkHttpClient for code outside injection.
 */
package com.branetra.streety.injection

import com.branetra.streety.App
import com.branetra.streety.attribution.OssActivityComponent
import com.branetra.streety.authentication.AuthHandshakeTransformer
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.qa.QAHostSwitchActivityComponent

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
@Component(modules = arrayOf(
        AndroidSupportInjectionModule::class,
        AppModule::class,
        OkHttpInterceptorsModule::class,
        QAHostSwitchActivityComponent.BindingModule::class,
        BranetraSystemLoadTransformer.BindingModule::class,
        AuthHandshakeTransformer.BindingModule::class,
        OssActivityComponent.BindingModule::class
))

interface AppComponent : AndroidInjector<App> {
    /**
     * Returns a builder rather than a component, because ApiComponent needs an ApiModule instance
     * before it can be built.
     */
    fun apiComponent() : ApiComponent.Builder
    /**
     * Each call creates a new UserComponent around the given module.
     */
    fun userComponent(userModule : UserModule) : UserComponent
    fun httpClient() : OkHttpClient
}
