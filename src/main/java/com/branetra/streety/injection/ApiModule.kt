/*
 * Wires the networking and backend layer for one ApiComponent. A caller-supplied cookie jar feeds
 * an OkHttp client with a 10 MiB disk cache. That same client backs the StreetWatchAPI factory,
 * the Auth object and Glide's URL loading, so all of them share one set of cookies and one cache.
 * Contract manager interfaces are bound to their backend implementations. Incident instance
 * managers are subscribed to push events through a session-wide CompositeDisposable.
 */
package com.branetra.streety.injection

import android.app.Application

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.branetra.auth.Auth
import com.branetra.persistentcookiejar.ClearableCookieJar
import com.branetra.streety.api.backend.account.BackendAccountManager
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.incident.BackendIncidentManager
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager
import com.branetra.streety.api.backend.storage.BackendStorageManager
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager
import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.SharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.api.contract.storage.StorageManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.ApiScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.api.injection.qualifiers.SessionSubscriptions
import com.branetra.streety.authentication.AccountKitEmailPhoneIdentityProvider
import com.branetra.streety.authentication.EmailPhoneIdentityProvider
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.timber.TimberError

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.InputStream

import javax.inject.Named

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Open so subclasses can override providers; including Bindings means any component that lists
 * ApiModule also gets the interface bindings.
 */
@Module(includes = arrayOf(ApiModule.Bindings::class))
open class ApiModule(val cookieJar: ClearableCookieJar) {

    @Module
    abstract class Bindings {
        @Binds
        abstract fun accountManager(impl: BackendAccountManager): AccountManager
        @Binds
        abstract fun cameraWhitelistManager(impl: BackendCameraWhitelistManager): CameraWhitelistManager
        @Binds
        abstract fun incidentManager(impl: BackendIncidentManager): IncidentManager
        @Binds
        abstract fun introductionManager(impl: BackendIntroductionManager): IntroductionManager
        @Binds
        abstract fun neighborhoodManager(impl: BackendNeighborhoodManager): NeighborhoodManager
        @Binds
        abstract fun storageManager(impl: BackendStorageManager): StorageManager
        @Binds
        abstract fun arloSharedCamerasManager(impl: BackendArloSharedCamerasManager): ArloSharedCamerasManager
        @Binds
        abstract fun sharedCamerasManager(impl: BackendSharedCamerasManager): SharedCamerasManager
        @Binds
        abstract fun branetraSharedCamerasManager(impl: BackendBranetraSharedCamerasManager): BranetraSharedCamerasManager
    }

    /**
     * One disposable per ApiComponent; the qualifier keeps it apart from any other
     * CompositeDisposable binding, and everything added to it lives until it is cleared or
     * disposed.
     */
    @ApiScope
    @SessionSubscriptions
    @Provides
    fun sessionSubscriptions() : CompositeDisposable = CompositeDisposable()

    /**
     * Exposes the constructor's jar so injected classes receive the very instance the HTTP client
     * and Auth use.
     */
    @ApiScope
    @Provides
    fun provideClearableCookieJar() : ClearableCookieJar = cookieJar

    @ApiScope
    @Provides
    @Named(API_NAME)
    fun provideApiClient(baseClient: OkHttpClient, app: Application, baseUrlProvider: StreetyBaseUrlProvider): OkHttpClient {

        // newBuilder copies the base client's settings and shares its connection pool, leaving the
        // base client itself unchanged.
        val builder = baseClient.newBuilder()
        builder.cookieJar(cookieJar)
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache under the app's cache directory.
        builder.cache(Cache(app.cacheDir, 10 * 1024 * 1024))

        val client = builder.build()

        //this line requires API: okhttp3-integration
        val glide = GlideApp.get(app)
        // Side effect on the process-wide Glide registry: image URL loads go through this client,
        // so they carry the session cookies. Each new ApiComponent re-registers its own client
        // here.
        glide.registry
                .replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))

        return client
    }

    /**
     * The factory receives the named client plus the same cookie jar, so API calls share the
     * session with Auth and Glide.
     */
    @ApiScope
    @Provides
    fun provideStreetWatchAPI(@Named(API_NAME) okClient: OkHttpClient, urlProvider: StreetyBaseUrlProvider) : StreetWatchAPI.Factory {
        return StreetWatchAPI.getStreetWatchApiFactory(urlProvider, okClient, cookieJar)
    }

    @ApiScope
    @Provides
    fun provideAuth(@Named(API_NAME) okClient: OkHttpClient, app: Application) : Auth = Auth(okClient, cookieJar, emptyList()).apply {
        // The endpoint is overridden only when the app setting is non-null; otherwise Auth keeps
        // whatever authorizationEndpoint it already holds.
        app.serviceUrlSetting(PREF_KEY_AUTHORIZATION_ENDPOINT)?.let { authorizationEndpoint = it }
    }

    @ApiScope
    @Provides
    fun provideEmailPhoneIdentityProvider() : EmailPhoneIdentityProvider = AccountKitEmailPhoneIdentityProvider()

    companion object {
        // Qualifier string shared by the providers and the injection sites of the API client.
        const val API_NAME = "API_NAME"
    }

    /**
     * Unscoped, so each injection gets a new factory, but all of them share the ApiScope push
     * stream and session disposable.
     */
    @Provides
    fun provideIncidentInstanceManager(pushEvents: Observable<PushEvent>, @SessionSubscriptions compSub: CompositeDisposable)
            : IncidentInstanceManager.Factory {
        return object : IncidentInstanceManager.Factory {
            /**
             * Each call builds a new manager, and each call adds one push-event subscription to
             * compSub. These subscriptions are not released individually; they stay active until
             * the session disposable is cleared.
             */
            override fun invoke(initialValue: Incident,
                                parentManager: IncidentManager,
                                @CurrentResidenceId resId: String): IncidentInstanceManager {
                // Seeded with LoadStatus.Success of the given incident, so the manager holds data
                // before any reload; it is keyed by that incident's id.
                val manager = IncidentInstanceManager.Impl(
                        initialValue.id,
                        parentManager,
                        resId,
                        compSub,
                        LoadStatus.Success<Incident>(initialValue)
                )

                // reload whenever a push event concerns this incident
                pushEvents
                        .filter {
                            ( it is PushEvent.IncidentResolved    && it.incidentId == initialValue.id )
                                    ||
                                    ( it is PushEvent.InfoResponse        && it.incidentId == initialValue.id )
                                    ||
                                    ( it is PushEvent.VideoResponse       && it.incidentId == initialValue.id )
                        }
                        .subscribe({ manager.reload() }, TimberError)
                        .addTo(compSub)

                // The returned manager is already subscribed: a later IncidentResolved,
                // InfoResponse or VideoResponse event for this id triggers reload().
                return manager
            }
        }

    }
}
