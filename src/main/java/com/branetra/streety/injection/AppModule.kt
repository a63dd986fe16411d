/*
 * Supplies app-wide Dagger dependencies: platform services taken from the App instance,
 * third-party SDK clients built once as singletons, a shared OkHttp client assembled from injected
 * interceptor sets, and fixed configuration values under qualifier annotations. The nested
 * Bindings module maps interfaces to implementations without construction code and is pulled in
 * through includes, so registering this module covers both. The push subject and the job scheduler
 * are singletons shared by producers and consumers. Constructing the module registers a
 * LoganSquare converter as a side effect, which has to happen before any ResponseState JSON is
 * parsed.
 */
package com.branetra.streety.injection

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.res.AssetManager

import com.bluelinelabs.logansquare.LoganSquare
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.branetra.dvr.DvrPersistentDataManager
import com.branetra.persistentcookiejar.PersistentCookieJar
import com.branetra.persistentcookiejar.cache.SetCookieCache
import com.branetra.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.branetra.smsdk.network.client.NetworkTimeoutSpec
import com.branetra.streety.App
import com.branetra.streety.R
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.data.incident.response.ResponseState
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.injection.qualifiers.DevBuild
import com.branetra.streety.api.injection.qualifiers.RequestLogging
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.MixpanelAnalyticsManager
import com.branetra.streety.data.Prefs
import com.branetra.streety.framework.JobCompletionListener
import com.branetra.streety.framework.ObservableJobScheduler
import com.branetra.streety.framework.okhttp.enableTls12OnPre22
import com.branetra.streety.injection.qualifiers.NetworkInterceptor
import com.branetra.streety.notification.StreetWatchFirebaseIdChangedHandler
import com.branetra.streety.ui.activityfeed.injection.FileSizeMax
import com.branetra.streety.ui.activityfeed.injection.FileSizeWarn

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

@Module(includes = [(AppModule.Bindings::class)])
class AppModule(private val app: App) {

    init {
        // The registration is global to LoganSquare rather than scoped to the component, and every
        // new AppModule instance registers the converter again.
        LoganSquare.registerTypeConverter(ResponseState::class.java, ResponseState.JsonConverter())
    }

    @Provides
    fun provideAssetManager(application: Application): AssetManager {
        return application.assets
    }

    @Reusable
    @Provides
    fun provideNetworkTimeoutSpec(): NetworkTimeoutSpec =
        NetworkTimeoutSpec(connectTimeoutSeconds = 30,
            readTimeoutSeconds = 30,
            writeTimeoutSeconds = 10)

    /**
     * Because App is bound to Context, Application, SessionManager and the Firebase handler, all
     * four resolve to the same object. ObservableJobScheduler is exposed as both the platform
     * JobScheduler and a JobCompletionListener, and both resolve through the singleton
     * jobScheduler() provider.
     */
    @Module
    abstract class Bindings {

        @Binds
        abstract fun appContext(app: App): Context

        @Binds
        abstract fun application(app: App): Application

        @Binds
        abstract fun prefs(prefs: Prefs): StreetWatchApiPrefs

        @Binds
        abstract fun sessionManager(app: App): SessionManager

        @Binds
        abstract fun jobSchedulerPlatformType(decorated: ObservableJobScheduler): JobScheduler

        @Binds
        abstract fun completionListener(decorated: ObservableJobScheduler): JobCompletionListener

        @Binds
        abstract fun firebaseIdChangedListener(app: App): StreetWatchFirebaseIdChangedHandler

        @Binds
        abstract fun analyticsManager(mixpanelAnalyticsManager: MixpanelAnalyticsManager) : AnalyticsManager

        @Binds
        abstract fun streetyBaseUrlProvider(impl: StreetyBaseUrlProviderSharedPrefsIml) : StreetyBaseUrlProvider
    }

    @Provides
    fun provideApp(): App {
        return app
    }

    @Provides
    fun provideNotificationManager(application: Application): NotificationManager {
        return application
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * This only builds the client; connecting it is left to whoever injects it. The ID token
     * request uses the OAuth client id from string resources.
     */
    @Provides
    @Singleton
    fun provideGoogleApiClient(): GoogleApiClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(this.app.getString(R.string.google_oauth_client_id))
            .requestEmail()
            .build()
        return GoogleApiClient.Builder(app)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()

    }

    @Provides
    @Singleton
    fun provideMixpanelAPI(): MixpanelAPI =
        MixpanelAPI.getInstance(app, app.getString(R.string.mixpanel_key))

    @Provides
    @Singleton
    fun providePlacesClient() : PlacesClient = Places.createClient(app)

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    @Singleton
    @Provides
    @JvmSuppressWildcards
    fun provideBaseOkClient(@NetworkInterceptor netInterceptors: Set<Interceptor>, interceptors: Set<Interceptor>): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Limiting the protocol list to HTTP/1.1 means HTTP/2 is never negotiated.
            protocols(listOf(Protocol.HTTP_1_1))
            interceptors.forEach { addInterceptor(it) }
            netInterceptors.forEach { addNetworkInterceptor(it) }
            // 30000 ms equals the spec's 30 seconds, but the value is set separately, so changing
            // one does not change the other.
            readTimeout(30000L, TimeUnit.MILLISECONDS)
            enableTls12OnPre22()
        }.build()
    }

    @Singleton
    @Provides
    fun providePersistentCookieJar(): PersistentCookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))


    @Singleton
    @Provides
    fun provideDvrPersistentDataManager() = DvrPersistentDataManager(app)


    /**
     * A PublishSubject delivers only events emitted after a subscription, with no replay.
     * Singleton scope makes every emitter and observer share this one subject.
     */
    @Singleton
    @Provides
    fun providePushSubject(): Subject<PushEvent> = PublishSubject.create()

    /**
     * hide() returns a plain Observable, so consumers cannot cast it back to a Subject and emit
     * events.
     */
    @Provides
    fun providePushObservable(pushSubject: Subject<PushEvent>): Observable<PushEvent> = pushSubject.hide()

    /**
     * Singleton scope ensures the event streams below and the bound interfaces all come from this
     * one wrapper.
     */
    @Singleton
    @Provides
    fun jobScheduler() = ObservableJobScheduler(app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler)

    @Provides
    fun schedulerEvents(observableJobScheduler: ObservableJobScheduler) =
        observableJobScheduler.schedulerEvents()

    @Provides
    fun pendingJobChanges(observableJobScheduler: ObservableJobScheduler) =
        observableJobScheduler.pendingJobChanges()

    /**
     * The provider is unscoped, so prefs are read on each injection. A null referralUserId yields
     * ReferralCode.None, and any other value is wrapped as a FirebaseLink.
     */
    @Provides
    fun firebaseCode(prefs: StreetWatchApiPrefs): ReferralCode =
        prefs.referralUserId?.let { ReferralCode.FirebaseLink(it) } ?: ReferralCode.None

    @RequestLogging
    @Provides
    fun provideRequestLoggingSetting(): Boolean = false

    /**
     * The warning threshold is one tenth of the maximum (10,000,000 against 100,000,000). The unit
     * is not fixed here.
     */
    @FileSizeWarn
    @Provides
    fun provideFileWarnSize(): Long = 10_000_000L

    @FileSizeMax
    @Provides
    fun provideFileMaxSize(): Long = 100_000_000L

    /**
     * Hard-coded to false, just like the request logging flag above.
     */
    @DevBuild
    @Provides
    fun provideDevBuildSetting(): Boolean = false
}
