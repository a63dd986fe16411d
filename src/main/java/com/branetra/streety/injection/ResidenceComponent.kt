/*
 * Declares the Dagger subcomponent whose bindings live as long as one residence. Every
 * @ResidenceScope provider in its modules, such as the clients and repositories in DvrModule,
 * yields one instance per component instance. The module list wires activity, receiver, job and
 * transformer bindings together with DvrModule and ResidenceModule. Anything those modules need
 * but do not provide themselves, such as OkHttpClient, SpaceMonkeyAccounts, NetworkTimeoutSpec or
 * Application, must be bound by another listed module or by the parent component, or Dagger
 * rejects the graph at compile time. The interface methods let code that holds the component pull
 * residence objects out directly.
 */
package com.branetra.streety.injection

import android.app.job.JobScheduler

import com.branetra.streety.api.contract.account.ResidenceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.authentication.ArloCameraStatusTransformer
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.JobCompletionListener
import com.branetra.streety.jobs.IncidentCreationJob
import com.branetra.streety.jobs.IncidentResponseJob
import com.branetra.streety.jobs.VideoCompressionJobComponent
import com.branetra.streety.notification.FirebaseNotificationServiceComponent
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer
import com.branetra.streety.ui.introduction.platform.IntroductionActivityComponent
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent
import com.branetra.streety.ui.main.platform.MainActivityComponent
import com.branetra.streety.ui.mediaupload.ImageViewActivityComponent
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent
import com.branetra.streety.ui.notification.MessageNotificationReceiverComponent
import com.branetra.streety.ui.notification.MessageRetryNotificationReceiverComponent
import com.branetra.streety.ui.notification.VideoRequestNotificationReceiverComponent
import com.branetra.streety.ui.notification.WelcomeNotificationReceiverComponent
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistLoadingTransformer
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivityComponent
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer
import com.branetra.streety.ui.userlist.UserListActivityComponent
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer
import com.branetra.streety.ui.videopreview.transformers.IncidentLoadingTransformer
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer

import dagger.Subcomponent

import io.reactivex.Observable

/**
 * Component for Residence-dependent items e.g. personally assigned to the user
 *
 */
@ResidenceScope
@Subcomponent(modules = arrayOf(
        ArloGuestCameraLoadingTransformer.BindingModule::class,
        ArloOwnedCameraLoadingTransformer.BindingModule::class,
        ArloClipLoadingTransformer.BindingModule::class,
        CameraApprovalActivityComponent.BindingModule::class,
        CameraClipLoadingTransformer.BindingModule::class,
        CameraDetailActivityComponent.BindingModule::class,
        ClipViewActivityComponent.BindingModule::class,
        ClipViewActivityComponent.BindingModule::class,
        ConfigureBranetraAccountActivityComponent.BindingModule::class,
        CreateIncidentActivityComponent.BindingModule::class,
        CreateVideoResponseTransformer.BindingModule::class,
        DvrActivityComponent.BindingModule::class,
        DvrModule::class,
        EditLocationActivityComponent.BindingModule::class,
        FileCopyTransformer.BindingModule::class,
        FirebaseNotificationServiceComponent.BindingModule::class,
        GrantVideoAccessTransformer.BindingModule::class,
        ImageViewActivityComponent.BindingModule::class,
        IncidentCreationJob.Scheduler.DefaultBinding::class,
        IncidentLoadingTransformer.BindingModule::class,
        IncidentResponseJob.Scheduler.DefaultBinding::class,
        IntroductionActivityComponent.BindingModule::class,
        LocationEditTransformer.BindingModule::class,
        MainActivityComponent.BindingModule::class,
        MessageNotificationReceiverComponent.BindingModule::class,
        MessageRetryNotificationReceiverComponent.BindingModule::class,
        NeighborSelectionActivityComponent.BindingModule::class,
        ProfileActivityComponent.BindingModule::class,
        ProfileActivityComponent.BindingModule::class,
        ResidenceModule::class,
        RevokeVideoAccessTransformer.BindingModule::class,
        SharedCameraUpdateTransformer.BindingModule::class,
        StreetyWhitelistAddRemoveTransformer.BindingModule::class,
        StreetyWhitelistChangeTransformer.BindingModule::class,
        StreetyWhitelistChangeTransformer.BindingModule::class,
        StreetyWhitelistLoadingTransformer.BindingModule::class,
        UserListActivityComponent.BindingModule::class,
        VideoCompressionJobComponent.BindingModule::class,
        VideoRequestNotificationReceiverComponent.BindingModule::class,
        VideoResponseCameraPreviewActivityComponent.BindingModule::class,
        VideoShareArloClipTransformer.BindingModule::class,
        VideoShareClipLoadingTransformer.BindingModule::class,
        BranetraGuestCameraLoadingTransformer.BindingModule::class,
        BranetraOwnedCameraLoadingTransformer.BindingModule::class,
        WelcomeNotificationReceiverComponent.BindingModule::class,
        WhitelistSetupActivityComponent.BindingModule::class,
        StreetyCamerasStatusTransformer.BindingModule::class,
        ArloCameraStatusTransformer.BindingModule::class
    )
)
/**
 * Each method below is a provision method: Dagger generates it to return the binding for that
 * type, so dropping the binding from every module and the parent breaks compilation. Scoped
 * bindings return the same instance on every call for a given component.
 */
interface ResidenceComponent: StreetWatchAndroidInjectorComponent {
    // IncidentManager and ResidenceManager come from a listed module or the parent; exposing them
    // here lets code holding only the component reach them.
    fun incidentManager(): IncidentManager
    fun residenceManager(): ResidenceManager
    // This is the same DvrStatus that DvrModule captures. When it is not DvrStatus.Available, the
    // service id provider fails with ClassCastException and the playback stream fails with
    // NoDvrServiceException. Checking this value first avoids subscribing to streams that can only
    // error.
    fun dvrStatus(): DvrStatus
    // Returns RxJava 2's io.reactivex.Observable, while DvrModule's streams use RxJava 1's
    // rx.Observable. The two types cannot be combined directly without converting one into the
    // other.
    fun camerasStatus(): Observable<CamerasStatus>

    // Exposes the android.app.job.JobScheduler binding from the graph, which a listed module or
    // the parent component has to supply.
    fun jobScheduler(): JobScheduler

    // Bound through IncidentCreationJob.Scheduler.DefaultBinding in the module list; swapping that
    // module changes which implementation this returns.
    fun incidentCreationScheduler(): IncidentCreationJob.Scheduler
    // Likewise bound through IncidentResponseJob.Scheduler.DefaultBinding.
    fun incidentResponseScheduler(): IncidentResponseJob.Scheduler
    // Like the other provision methods, this compiles only if a listed module or the parent binds
    // JobCompletionListener.
    fun jobCompletionListener(): JobCompletionListener
}
