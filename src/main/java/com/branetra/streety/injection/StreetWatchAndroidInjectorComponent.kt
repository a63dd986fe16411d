/*
 * Declares the accessors a component exposes to Android classes. These are dagger-android
 * dispatching injectors for activities, support fragments, services and broadcast receivers, plus
 * the account manager, base URL provider, base OkHttpClient and session subscriptions.
 * UserComponent extends it.
 */
package com.branetra.streety.injection

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.support.v4.app.Fragment

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.injection.qualifiers.SessionSubscriptions

import dagger.android.DispatchingAndroidInjector

import io.reactivex.disposables.CompositeDisposable

import okhttp3.OkHttpClient

interface StreetWatchAndroidInjectorComponent {
    fun activityInjector(): DispatchingAndroidInjector<Activity>
    fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment>
    fun serviceInjector(): DispatchingAndroidInjector<Service>
    fun broadcastReceiverInjector(): DispatchingAndroidInjector<BroadcastReceiver>
    fun accountManager(): AccountManager
    fun baseUrlProvider(): StreetyBaseUrlProvider
    fun baseClient(): OkHttpClient

    @get:SessionSubscriptions
    val sessionSubscriptions: CompositeDisposable
}
