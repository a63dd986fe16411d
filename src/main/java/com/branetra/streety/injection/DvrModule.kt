/*
 * Builds the residence-scoped network clients and DVR objects, and turns the injected DvrStatus
 * into playback streams that are evaluated on subscription. The cookieJar passed to the
 * constructor feeds the base client. The authenticated client is derived from that base client by
 * adding a header interceptor. SpaceMonkeyDirectory uses the authenticated client, while
 * DvrFactory gets the plain base client plus the same cookie jar. PlaybackComponents are produced
 * only when DvrStatus is Available, and both repositories are built from that single playback
 * stream.
 */
package com.branetra.streety.injection

import android.app.Application
import android.content.Context

import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.PlaybackComponents
import com.branetra.dvr.model.CameraRepository
import com.branetra.dvr.model.RecordingRepository
import com.branetra.smsdk.api.DvrFactory
import com.branetra.smsdk.api.SpaceMonkeyAccounts
import com.branetra.smsdk.api.SpaceMonkeyDirectory
import com.branetra.smsdk.model.SMClientInfo
import com.branetra.smsdk.network.client.NetworkTimeoutSpec
import com.branetra.smsdk.network.interceptor.SMHeadersInterceptor
import com.branetra.smsdk.provider.DvrServiceIdProvider
import com.branetra.streety.App
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.data.DvrStatus

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.CookieJar
import okhttp3.OkHttpClient

import rx.Observable

@Module
class DvrModule(private val cookieJar: CookieJar) {

    companion object {
        /**
         * Qualifier for the cookie-aware client that both the authenticated client and DvrFactory
         * start from.
         */
        const val DVR_CLIENT = "BASE_CLIENT"
        /**
         * Qualifier for the cookie-aware client that also sends SMClientInfo headers; in this
         * module only the directory consumes it.
         */
        const val SM_OK_CLIENT_AUTHENTICATED = "smok_authenticated"
    }

    // create a BASE_CLIENT to pass into the DVR factory builder
    @ResidenceScope
    @Provides @Named(DVR_CLIENT)
    internal fun provideBaseClient(baseClient: OkHttpClient): OkHttpClient = baseClient.newBuilder()
            .cookieJar(cookieJar)
            .build()

    /**
     * Derives from the DVR_CLIENT rather than the raw client, so requests carry both the module's
     * cookies and the headers added by SMHeadersInterceptor.
     */
    @ResidenceScope
    @Provides @Named(SM_OK_CLIENT_AUTHENTICATED)
    internal fun provideAuthenticatedSMOKClient(
            @Named(DVR_CLIENT) baseClient: OkHttpClient,
            clientInfo: SMClientInfo
    ): OkHttpClient = baseClient.newBuilder()
            .addNetworkInterceptor(SMHeadersInterceptor(clientInfo))
            .build()

    /**
     * One SMClientInfo per residence scope, shared by the header interceptor and DvrFactory.
     */
    @ResidenceScope
    @Provides
    internal fun provideClientInfo(app: Application): SMClientInfo = SMClientInfo(app)

    @ResidenceScope
    @Provides
    fun providePlaybackComponentCoordinator(dvrFactory: DvrFactory, app: Application): PlaybackComponentCoordinator =
            PlaybackComponentCoordinator(app, dvrFactory)

    @ResidenceScope
    @Provides
    internal fun provideDvrServiceIdProvider(dvrStatus: DvrStatus): DvrServiceIdProvider = object: DvrServiceIdProvider {
        // The provider captures the DvrStatus injected when it was built, so every provide() call
        // reads that same value. For an Available status it emits serviceId once and completes.
        // Any other status makes cast fail with a ClassCastException error.
        override fun provide(): Observable<String>
            = Observable.just(dvrStatus).cast(DvrStatus.Available::class.java).map { it.serviceId }
    }

    /**
     * When serviceUrlSetting returns a value, it replaces the directory's baseUrl; on null, the
     * directory keeps the baseUrl it already had.
     */
    @ResidenceScope
    @Provides
    internal fun provideSMDirectory(
            @Named(SM_OK_CLIENT_AUTHENTICATED) client: OkHttpClient,
            app: Application
    ) = SpaceMonkeyDirectory(client).apply { app.serviceUrlSetting(PREF_KEY_SM_DIRECTORY_BASE_URL)?.let { baseUrl = it } }

    /**
     * Receives the plain DVR_CLIENT, not the authenticated one, plus the same cookieJar, so the
     * factory and the directory share cookie state.
     */
    @ResidenceScope
    @Provides
    internal fun provideDVRFactory(
            app: Application,
            @Named(DVR_CLIENT) baseClient: OkHttpClient,
            directory: SpaceMonkeyDirectory,
            accounts: SpaceMonkeyAccounts,
            serviceIdProvider: DvrServiceIdProvider,
            clientInfo: SMClientInfo,
            networkTimeoutSpec: NetworkTimeoutSpec
        ): DvrFactory = DvrFactory.Builder(app, baseClient, cookieJar)
            .setSpaceMonkeyDirectory(directory)
            .setSpaceMonkeyAccounts(accounts)
            .setDvrServiceIdProvider_2(serviceIdProvider)
            .setSmClientInfo(clientInfo)
            .setNetworkTimeoutSpec(networkTimeoutSpec)
            .build()

    @ResidenceScope
    @Provides
    fun playbackComponents(
            dvrStatus: DvrStatus,
            playbackComponentCoordinator: PlaybackComponentCoordinator): Observable<PlaybackComponents> {
        // Cold stream: the cast and getComponents run again for every subscriber, which is why the
        // repository streams below cache their result.
        return Observable.just(dvrStatus)
                .cast(DvrStatus.Available::class.java)
                .onErrorResumeNext {
                    // Turns the ClassCastException from a non-Available status into
                    // NoDvrServiceException, keeping the original error as its cause.
                    Observable.error(NoDvrServiceException("trying to get components when DVR is not available", it))
                }
                .map { available ->
                    playbackComponentCoordinator.getComponents(available.dvrAccess.hardwareId)
                }
    }

    @ResidenceScope
    @Provides
    fun cameraRepo (app: App, observable: Observable<PlaybackComponents>): Observable<CameraRepository> {
        // cache() builds one CameraRepository on the first subscription and replays it, or the
        // error, to every later subscriber of this scoped stream.
        return observable
                .map { playbackComponents -> CameraRepository(app, playbackComponents) }
                .cache()
    }

    /**
     * Same caching as cameraRepo, so all subscribers share one RecordingRepository built from the
     * first PlaybackComponents emission.
     */
    @ResidenceScope
    @Provides
    fun recordingRepository(
            observable: Observable<PlaybackComponents>,
            context: Context): Observable<RecordingRepository>
            = observable
                    .map { playbackComponents -> RecordingRepository(context, playbackComponents) }
                    .cache()
}
