package com.branetra.streety.injection;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.smsdk.api.DvrFactory;
import com.branetra.smsdk.api.SpaceMonkeyAccounts;
import com.branetra.smsdk.api.SpaceMonkeyDirectory;
import com.branetra.smsdk.model.SMClientInfo;
import com.branetra.smsdk.network.client.NetworkTimeoutSpec;
import com.branetra.smsdk.provider.DvrServiceIdProvider;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.attribution.OssActivity;
import com.branetra.streety.attribution.OssActivityComponent;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.jobs.IncidentCreationJob;
import com.branetra.streety.jobs.IncidentResponseJob;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.jobs.VideoCompressionJobComponent;
import com.branetra.streety.notification.FirebaseNotificationService;
import com.branetra.streety.notification.FirebaseNotificationServiceComponent;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionActivity;
import com.branetra.streety.ui.introduction.platform.IntroductionActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.mediaupload.ImageViewActivity;
import com.branetra.streety.ui.mediaupload.ImageViewActivityComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent;
import com.branetra.streety.ui.notification.MessageNotification;
import com.branetra.streety.ui.notification.MessageNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageRetryNotification;
import com.branetra.streety.ui.notification.MessageRetryNotificationReceiverComponent;
import com.branetra.streety.ui.notification.VideoRequestNotification;
import com.branetra.streety.ui.notification.VideoRequestNotificationReceiverComponent;
import com.branetra.streety.ui.notification.WelcomeNotification;
import com.branetra.streety.ui.notification.WelcomeNotificationReceiverComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivityComponent;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityBindingModule_ContributesInjector;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivityComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity;
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent;
import com.branetra.streety.ui.qa.QAHostSwitchActivity;
import com.branetra.streety.ui.qa.QAHostSwitchActivityComponent;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent;
import com.branetra.streety.ui.splash.RootActivity;
import com.branetra.streety.ui.splash.RootActivityComponent;
import com.branetra.streety.ui.userlist.UserListActivity;
import com.branetra.streety.ui.userlist.UserListActivityComponent;
import com.branetra.streety.ui.videopreview.CameraApprovalActivity;
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent;
import com.branetra.streety.ui.videopreview.CameraDetailActivity;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent;
import com.branetra.streety.ui.videopreview.ClipViewActivity;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;
import com.branetra.streety.util.StreetySharer;

import dagger.android.AndroidInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import java.util.Map;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Dagger graph for the whole app. The residence scope sits inside the user scope, so its maps can
 * hold both residence-level builders and the app-level OSS and QA host-switch builders, and one
 * map covers every activity.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Held at app scope and shared by the incident schedulers. The same instance is cast to the
   * platform JobScheduler in the residence scope, so it has to stay a JobScheduler subtype.
   */
  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  /**
   * Read directly by the nested residence scope to get the application for the job schedulers, not
   * through a Provider.
   */
  private AppModule appModule;

  private Provider<OssActivityComponent.Builder> ossActivityComponentBuilderProvider;

  private Provider<QAHostSwitchActivityComponent.Builder> qAHostSwitchActivityComponentBuilderProvider;

  /**
   * User-scoped part of the graph. Residence components are created inside it, so a residence's
   * bindings can never outlive the user that owns them.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<RootActivityComponent.Builder> rootActivityComponentBuilderProvider;

    private Provider<EditProfileImageActivityComponent.Builder> editProfileImageActivityComponentBuilderProvider;

    private Provider<AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder> accountSettingsActivitySubcomponentBuilderProvider;

    private Provider<ResidenceCreationActivityComponent.Builder> residenceCreationActivityComponentBuilderProvider;

    /**
     * Residence-scoped part of the graph. It owns the residence id, the camera status streams, the
     * DVR client chain and the injector factories for activities, receivers and services that need
     * a residence.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      /**
       * Every scheduler built in this scope reads this id, so jobs are tied to the residence whose
       * component scheduled them.
       */
      private Provider<String> provideUserResidenceIdProvider;

      private Provider<ArloStatusInvalidationBus> provideArloStatusInvalidationBusProvider;

      private Provider<CamerasStatusInvalidationBus> provideCamerasStatusInvalidationBusProvider;

      private Provider<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>> provideClipDownloadTransformerProvider;

      private Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> provideMediaDownloadTransformerProvider;

      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      private Provider<SpaceMonkeyAccounts> provideSMASProvider;

      private Provider<DvrServiceIdProvider> provideDvrServiceIdProvider$app_productionReleaseProvider;

      private Provider<NetworkTimeoutSpec> provideNetworkTimeoutSpecProvider;

      private Provider<SMClientInfo> provideClientInfo$app_productionReleaseProvider;

      private Provider<OkHttpClient> provideBaseClient$app_productionReleaseProvider;

      private Provider<SpaceMonkeyDirectory> provideSMDirectory$app_productionReleaseProvider;

      /**
       * Separate from the base client above, so both the plain and the authenticated OkHttpClient
       * can be injected in this scope.
       */
      private Provider<OkHttpClient> provideAuthenticatedSMOKClient$app_productionReleaseProvider;

      private Provider<DvrFactory> provideDVRFactory$app_productionReleaseProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private Provider<MessageNotificationReceiverComponent.Builder> messageNotificationReceiverComponentBuilderProvider;

      private Provider<MessageRetryNotificationReceiverComponent.Builder> messageRetryNotificationReceiverComponentBuilderProvider;

      private Provider<VideoRequestNotificationReceiverComponent.Builder> videoRequestNotificationReceiverComponentBuilderProvider;

      private Provider<WelcomeNotificationReceiverComponent.Builder> welcomeNotificationReceiverComponentBuilderProvider;

      private Provider<VideoCompressionJobComponent.Builder> videoCompressionJobComponentBuilderProvider;

      private Provider<FirebaseNotificationServiceComponent.Builder> firebaseNotificationServiceComponentBuilderProvider;

      private Provider<CameraApprovalActivityComponent.Builder> cameraApprovalActivityComponentBuilderProvider;

      private Provider<CameraDetailActivityComponent.Builder> cameraDetailActivityComponentBuilderProvider;

      private Provider<ClipViewActivityComponent.Builder> clipViewActivityComponentBuilderProvider;

      private Provider<ConfigureBranetraAccountActivityComponent.Builder> configureBranetraAccountActivityComponentBuilderProvider;

      private Provider<CreateIncidentActivityComponent.Builder> createIncidentActivityComponentBuilderProvider;

      private Provider<DvrActivityComponent.Builder> dvrActivityComponentBuilderProvider;

      private Provider<EditLocationActivityComponent.Builder> editLocationActivityComponentBuilderProvider;

      private Provider<ImageViewActivityComponent.Builder> imageViewActivityComponentBuilderProvider;

      private Provider<IntroductionActivityComponent.Builder> introductionActivityComponentBuilderProvider;

      private Provider<MainActivityComponent.Builder> mainActivityComponentBuilderProvider;

      private Provider<NeighborSelectionActivityComponent.Builder> neighborSelectionActivityComponentBuilderProvider;

      private Provider<ProfileActivityComponent.Builder> profileActivityComponentBuilderProvider;

      private Provider<UserListActivityComponent.Builder> userListActivityComponentBuilderProvider;

      private Provider<VideoResponseCameraPreviewActivityComponent.Builder> videoResponseCameraPreviewActivityComponentBuilderProvider;

      private Provider<WhitelistSetupActivityComponent.Builder> whitelistSetupActivityComponentBuilderProvider;

      private final ResidenceModule residenceModule;

      private final DvrModule dvrModule;

      /**
       * Both modules must be non-null. initialize() runs last because it builds the provider
       * fields from these modules.
       */
      private ResidenceComponentImpl(ResidenceModule residenceModuleParam,
          DvrModule dvrModuleParam) {
        this.residenceModule = Preconditions.checkNotNull(residenceModuleParam);
        this.dvrModule = Preconditions.checkNotNull(dvrModuleParam);
        initialize();
      }

      /**
       * Activity class to injector-factory map for this residence. The capacity of 21 equals the
       * number of put calls. Add or remove an activity only together with that count, and never
       * repeat a key: building the map with a duplicate key fails. An activity missing here cannot
       * be injected through this component.
       */
      private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf(
          ) {
        // The raw Provider casts are needed because each builder provider has its own component
        // type while the map value is typed as a factory of some Activity. Every builder here has
        // to implement AndroidInjector.Factory for its activity, or the lookup fails when it is
        // used.
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(21).put(QAHostSwitchActivity.class, (Provider) qAHostSwitchActivityComponentBuilderProvider).put(OssActivity.class, (Provider) ossActivityComponentBuilderProvider).put(ResidenceCreationActivity.class, (Provider) residenceCreationActivityComponentBuilderProvider).put(EditProfileImageActivity.class, (Provider) editProfileImageActivityComponentBuilderProvider).put(RootActivity.class, (Provider) rootActivityComponentBuilderProvider).put(AccountSettingsActivity.class, (Provider) accountSettingsActivitySubcomponentBuilderProvider).put(CameraApprovalActivity.class, (Provider) cameraApprovalActivityComponentBuilderProvider).put(CameraDetailActivity.class, (Provider) cameraDetailActivityComponentBuilderProvider).put(ClipViewActivity.class, (Provider) clipViewActivityComponentBuilderProvider).put(ConfigureBranetraActivity.class, (Provider) configureBranetraAccountActivityComponentBuilderProvider).put(CreateIncidentActivity.class, (Provider) createIncidentActivityComponentBuilderProvider).put(DvrActivity.class, (Provider) dvrActivityComponentBuilderProvider).put(EditLocationActivity.class, (Provider) editLocationActivityComponentBuilderProvider).put(ImageViewActivity.class, (Provider) imageViewActivityComponentBuilderProvider).put(IntroductionActivity.class, (Provider) introductionActivityComponentBuilderProvider).put(MainActivity.class, (Provider) mainActivityComponentBuilderProvider).put(NeighborSelectionActivity.class, (Provider) neighborSelectionActivityComponentBuilderProvider).put(ProfileActivity.class, (Provider) profileActivityComponentBuilderProvider).put(UserListActivity.class, (Provider) userListActivityComponentBuilderProvider).put(VideoResponseCameraPreviewActivity.class, (Provider) videoResponseCameraPreviewActivityComponentBuilderProvider).put(WhitelistSetupActivity.class, (Provider) whitelistSetupActivityComponentBuilderProvider).build();
      }

      /**
       * Same pattern for broadcast receivers. The four nested Receiver classes are the keys, and
       * the capacity of 4 matches the entries.
       */
      private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> getMapOfClassOfAndProviderOfFactoryOf2(
          ) {
        return MapBuilder.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>newMapBuilder(4).put(MessageNotification.Receiver.class, (Provider) messageNotificationReceiverComponentBuilderProvider).put(MessageRetryNotification.Receiver.class, (Provider) messageRetryNotificationReceiverComponentBuilderProvider).put(VideoRequestNotification.Receiver.class, (Provider) videoRequestNotificationReceiverComponentBuilderProvider).put(WelcomeNotification.Receiver.class, (Provider) welcomeNotificationReceiverComponentBuilderProvider).build();
      }

      /**
       * Services map with a capacity of 2. VideoCompressionJob is injected as a Service, which
       * puts it in this map and not in a separate job map.
       */
      private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> getMapOfClassOfAndProviderOfFactoryOf3(
          ) {
        return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(2).put(FirebaseNotificationService.class, (Provider) firebaseNotificationServiceComponentBuilderProvider).put(VideoCompressionJob.class, (Provider) videoCompressionJobComponentBuilderProvider).build();
      }

      /**
       * Built fresh on each call and not cached. Each instance gets the application, the shared
       * scheduler cast to JobScheduler, and the current value of the residence id provider.
       */
      private IncidentCreationJob.SchedulerImpl getSchedulerImpl() {
        // The app module must not return a null application. The check throws with this message if
        // it does, so a scheduler never gets a null context.
        return new IncidentCreationJob.SchedulerImpl(Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), (JobScheduler) jobSchedulerProvider.get(), provideUserResidenceIdProvider.get());
      }

      /**
       * Built the same way as the incident-creation scheduler, with the same three arguments, so
       * both job types always target the same residence and scheduler.
       */
      private IncidentResponseJob.SchedulerImpl getSchedulerImpl2() {
        return new IncidentResponseJob.SchedulerImpl(Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), (JobScheduler) jobSchedulerProvider.get(), provideUserResidenceIdProvider.get());
      }

    }
  }
}
