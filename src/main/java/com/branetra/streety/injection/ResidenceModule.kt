/*
 * Supplies the Dagger bindings that live as long as one residence component. They are built from
 * the residence, status snapshots and session manager handed to UserComponent.residenceComponent.
 * Each status snapshot seeds a BehaviorRelay: the invalidation-bus objects push new values into
 * it, and the provided observables replay the newest one. The residence stream follows the
 * parent's Observable<User>, while the residence id stays fixed. Creating the module calls
 * sessionManager.registerFirebaseToken().
 */
package com.branetra.streety.injection

import android.app.Application

import com.jakewharton.rxrelay2.BehaviorRelay
import com.branetra.smsdk.api.SpaceMonkeyAccounts
import com.branetra.streety.api.backend.account.BackendResidenceManager
import com.branetra.streety.api.contract.account.ResidenceManager
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.ArloStatusInvalidationBus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.CamerasStatusInvalidationBus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.dvr.StreetySMASOverride
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer
import com.branetra.streety.video.FileDownloadProgressOnSubscribe

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Named

import okhttp3.OkHttpClient

@Suppress("unused")
@Module(includes = [ResidenceModule.BindingsModule::class])
class ResidenceModule(
        val userResidence: UserResidence,
        val camerasStatus: CamerasStatus,
        @get:Provides
        val dvrStatus: DvrStatus,
        val arloStatus: ArloCamerasStatus,
        val sessionManager: SessionManager
) {

    /**
     * Each relay starts with the constructor's snapshot, so a subscriber gets a value at once,
     * even before any bus call.
     */
    private val cameraStatusInvalidationSubject: BehaviorRelay<CamerasStatus>
    private val arloStatusInvalidationSubject: BehaviorRelay<ArloCamerasStatus>

    init {
        cameraStatusInvalidationSubject = BehaviorRelay.createDefault(camerasStatus)
        arloStatusInvalidationSubject = BehaviorRelay.createDefault(arloStatus)
    }

    /**
     * Runs after the relay setup above, so every new ResidenceModule triggers one registration
     * call.
     */
    init {
        sessionManager.registerFirebaseToken()
    }

    @Module
    abstract class BindingsModule {
        @Binds
        abstract fun residenceManager(impl: BackendResidenceManager): ResidenceManager
    }

    /**
     * One accounts client per residence component, built with the API_NAME OkHttpClient and this
     * residence's dvrStatus. When a SMAccountsBaseUrl value is stored it replaces baseUrl; when
     * the key is absent the let block is skipped and the client keeps its own baseUrl.
     */
    @Provides
    @ResidenceScope
    fun provideSMAS(
            @Named("API_NAME")
            okClient: OkHttpClient,
            app: Application
    ): SpaceMonkeyAccounts = StreetySMASOverride(okClient, dvrStatus).apply {
        app.serviceUrlSetting(PREF_KEY_SM_ACCOUNTS_BASE_URL)?.let { baseUrl = it }
    }

    @Provides
    @ResidenceScope
    fun provideUserResidenceObservable(userObservable: Observable<User>): Observable<UserResidence> {
        // For each User, finds the entry whose residenceId matches the property passed in (the
        // local below is not yet in scope inside find) and converts it with toUserResidence. If
        // the user no longer lists that residence, !! throws and the stream errors.
        return userObservable.map { user ->
            val userResidence = user.residences.find { it.residenceId == userResidence.residenceId } !!
            return@map user.toUserResidence(userResidence)
        }
    }

    /**
     * hide() hands out a plain Observable, so consumers cannot push values; only the bus below
     * writes to the relay.
     */
    @Provides
    @ResidenceScope
    fun provideCamerasStatus(): Observable<CamerasStatus> = cameraStatusInvalidationSubject.hide()

    /**
     * Each accept replaces the latest snapshot, reaching current subscribers and replaying to
     * later ones.
     */
    @Provides
    @ResidenceScope
    fun provideCamerasStatusInvalidationBus(): CamerasStatusInvalidationBus = object : CamerasStatusInvalidationBus {
        override fun onCamerasStatusChanged(camerasStatus: CamerasStatus) {
            cameraStatusInvalidationSubject.accept(camerasStatus)
        }
    }

    @Provides
    @ResidenceScope
    fun provideArloStatus(): Observable<ArloCamerasStatus> = arloStatusInvalidationSubject.hide()

    @Provides
    @ResidenceScope
    fun provideArloStatusInvalidationBus(): ArloStatusInvalidationBus = object : ArloStatusInvalidationBus {
        override fun onArloStatusChanged(arloStatus: ArloCamerasStatus) {
            arloStatusInvalidationSubject.accept(arloStatus)
        }
    }

    /**
     * The lambda wraps a response body and target file in Observable.create, so no work runs until
     * the transformer subscribes.
     */
    @Provides
    @ResidenceScope
    fun provideClipDownloadTransformer(
            branetraSharedCamerasManager: BranetraSharedCamerasManager,
            incidentManager: IncidentManager,
            app: Application
    ): ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status> {
        return ClipDownloadTransformer (
                branetraSharedCamerasManager,
                incidentManager,
                app,
                { responseBody, file -> Observable.create(FileDownloadProgressOnSubscribe(responseBody, file)) }
        )
    }

    @Provides
    @ResidenceScope
    fun provideMediaDownloadTransformer(
            
            incidentManager: IncidentManager,
            app: Application
    ): ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status> {
        return MediaDownloadTransformer (
                incidentManager,
                app,
                { responseBody, file -> Observable.create(FileDownloadProgressOnSubscribe(responseBody, file)) }
        )
    }
    /**
     * Returns the id fixed at construction; unlike the residence stream it does not follow later
     * User updates.
     */
    @Provides
    @ResidenceScope
    @CurrentResidenceId
    fun provideUserResidenceId(): String = userResidence.residenceId
}
