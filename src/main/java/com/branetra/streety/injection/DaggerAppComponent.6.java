package com.branetra.streety.injection;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.smsdk.api.DvrFactory;
import com.branetra.smsdk.api.SpaceMonkeyAccounts;
import com.branetra.smsdk.api.SpaceMonkeyDirectory;
import com.branetra.smsdk.model.SMClientInfo;
import com.branetra.smsdk.network.client.NetworkTimeoutSpec;
import com.branetra.smsdk.provider.DvrServiceIdProvider;
import com.branetra.streety.App;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.backend.account.BackendResidenceManager_Factory;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.incident.BackendIncidentManager_Factory;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager_Factory;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager_Factory;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager_Factory;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentInstanceManager;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.MixpanelAnalyticsManager;
import com.branetra.streety.jobs.VideoCompressionJobComponent;
import com.branetra.streety.notification.FirebaseNotificationServiceComponent;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.mediaupload.ImageViewActivityComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent;
import com.branetra.streety.ui.notification.MessageNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageRetryNotificationReceiverComponent;
import com.branetra.streety.ui.notification.VideoRequestNotificationReceiverComponent;
import com.branetra.streety.ui.notification.WelcomeNotificationReceiverComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent;
import com.branetra.streety.ui.userlist.UserListActivityComponent;
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;
import com.branetra.streety.util.StreetySharer;
import com.branetra.streety.util.StreetySharer_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<App> provideAppProvider;

  private Provider<OkHttpClient> provideBaseOkClientProvider;

  private Provider<MixpanelAnalyticsManager> mixpanelAnalyticsManagerProvider;

  private Provider<Observable<PushEvent>> providePushObservableProvider;

  /**
   * Holds bindings scoped to one signed-in user. Its nested residence component reads these fields
   * directly, so they must be assigned before a residence component is initialized.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    private Provider<OkHttpClient> provideApiClientProvider;

    private Provider<Observable<User>> provideUserObservableProvider;

    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;

    private Provider<IncidentInstanceManager.Factory> provideIncidentInstanceManagerProvider;

    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    /**
     * Bindings scoped to one residence of the current user. Cached instances live as long as this
     * object, so switching residences means building a new one.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<ArloStatusInvalidationBus> provideArloStatusInvalidationBusProvider;

      private Provider<CamerasStatusInvalidationBus> provideCamerasStatusInvalidationBusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<String> provideUserResidenceIdProvider;

      private Provider<BackendResidenceManager> backendResidenceManagerProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private Provider<OkHttpClient> provideBaseClient$app_productionReleaseProvider;

      private Provider<SMClientInfo> provideClientInfo$app_productionReleaseProvider;

      private Provider<OkHttpClient> provideAuthenticatedSMOKClient$app_productionReleaseProvider;

      private Provider<SpaceMonkeyDirectory> provideSMDirectory$app_productionReleaseProvider;

      private Provider<SpaceMonkeyAccounts> provideSMASProvider;

      private Provider<DvrStatus> getDvrStatusProvider;

      private Provider<DvrServiceIdProvider> provideDvrServiceIdProvider$app_productionReleaseProvider;

      private Provider<NetworkTimeoutSpec> provideNetworkTimeoutSpecProvider;

      private Provider<DvrFactory> provideDVRFactory$app_productionReleaseProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>> provideClipDownloadTransformerProvider;

      private Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> provideMediaDownloadTransformerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private Provider<BackendSharedCamerasManager> backendSharedCamerasManagerProvider;

      private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;

      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager> backendBranetraSharedCamerasManagerProvider;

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

      private Provider<MessageNotificationReceiverComponent.Builder> messageNotificationReceiverComponentBuilderProvider;

      private Provider<MessageRetryNotificationReceiverComponent.Builder> messageRetryNotificationReceiverComponentBuilderProvider;

      private Provider<FirebaseNotificationServiceComponent.Builder> firebaseNotificationServiceComponentBuilderProvider;

      /**
       * Final and passed to every ResidenceModule factory below, so one module instance backs all
       * residence bindings.
       */
      private final ResidenceModule residenceModule;

      // Wires up the residence-scoped providers and the subcomponent builder providers.
      @SuppressWarnings("unchecked")
      private void initialize() {
        // Every get() returns a new, unconfigured builder, so builders are never shared between
        // callers.
        this.cameraApprovalActivityComponentBuilderProvider = new Provider<CameraApprovalActivityComponent.Builder>() {
          @Override
          public CameraApprovalActivityComponent.Builder get() {
            return new CameraApprovalActivityComponentBuilder();
          }
        };
        this.cameraDetailActivityComponentBuilderProvider = new Provider<CameraDetailActivityComponent.Builder>() {
          @Override
          public CameraDetailActivityComponent.Builder get() {
            return new CameraDetailActivityComponentBuilder();
          }
        };
        this.clipViewActivityComponentBuilderProvider = new Provider<ClipViewActivityComponent.Builder>() {
          @Override
          public ClipViewActivityComponent.Builder get() {
            return new ClipViewActivityComponentBuilder();
          }
        };
        this.configureBranetraAccountActivityComponentBuilderProvider = new Provider<ConfigureBranetraAccountActivityComponent.Builder>() {
          @Override
          public ConfigureBranetraAccountActivityComponent.Builder get() {
            return new ConfigureBranetraAccountActivityComponentBuilder();
          }
        };
        this.createIncidentActivityComponentBuilderProvider = new Provider<CreateIncidentActivityComponent.Builder>() {
          @Override
          public CreateIncidentActivityComponent.Builder get() {
            return new CreateIncidentActivityComponentBuilder();
          }
        };
        this.dvrActivityComponentBuilderProvider = new Provider<DvrActivityComponent.Builder>() {
          @Override
          public DvrActivityComponent.Builder get() {
            return new DvrActivityComponentBuilder();
          }
        };
        this.editLocationActivityComponentBuilderProvider = new Provider<EditLocationActivityComponent.Builder>() {
          @Override
          public EditLocationActivityComponent.Builder get() {
            return new EditLocationActivityComponentBuilder();
          }
        };
        this.imageViewActivityComponentBuilderProvider = new Provider<ImageViewActivityComponent.Builder>() {
          @Override
          public ImageViewActivityComponent.Builder get() {
            return new ImageViewActivityComponentBuilder();
          }
        };
        this.introductionActivityComponentBuilderProvider = new Provider<IntroductionActivityComponent.Builder>() {
          @Override
          public IntroductionActivityComponent.Builder get() {
            return new IntroductionActivityComponentBuilder();
          }
        };
        this.mainActivityComponentBuilderProvider = new Provider<MainActivityComponent.Builder>() {
          @Override
          public MainActivityComponent.Builder get() {
            return new MainActivityComponentBuilder();
          }
        };
        this.neighborSelectionActivityComponentBuilderProvider = new Provider<NeighborSelectionActivityComponent.Builder>() {
          @Override
          public NeighborSelectionActivityComponent.Builder get() {
            return new NeighborSelectionActivityComponentBuilder();
          }
        };
        this.profileActivityComponentBuilderProvider = new Provider<ProfileActivityComponent.Builder>() {
          @Override
          public ProfileActivityComponent.Builder get() {
            return new ProfileActivityComponentBuilder();
          }
        };
        // From here on, order matters: each factory reads the provider fields it is given when it
        // is created, so a field must be assigned before any line that passes it. Moving a line
        // above its dependency would hand that factory a null provider.
        this.provideCamerasStatusProvider = DoubleCheck.provider(ResidenceModule_ProvideCamerasStatusFactory.create(residenceModule));
        this.provideUserResidenceIdProvider = DoubleCheck.provider(ResidenceModule_ProvideUserResidenceIdFactory.create(residenceModule));
        // DoubleCheck caches the first instance for the life of this residence component and
        // creates it under a lock, so every injection of BackendResidenceManager in one residence
        // shares one object. This relies on provideUserResidenceIdProvider, assigned on the line
        // above.
        this.backendResidenceManagerProvider = DoubleCheck.provider(BackendResidenceManager_Factory.create(provideUserResidenceIdProvider, provideUserObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserInvalidationBusProvider));
        this.provideUserResidenceObservableProvider = DoubleCheck.provider(ResidenceModule_ProvideUserResidenceObservableFactory.create(residenceModule, provideUserObservableProvider));
        // Takes the session-wide CompositeDisposable and push stream from the enclosing scopes, so
        // this residence-scoped manager works with objects that outlive it.
        this.backendIncidentManagerProvider = DoubleCheck.provider(BackendIncidentManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, provideIncidentInstanceManagerProvider, providePushObservableProvider, sessionSubscriptionsProvider));
        // The DVR chain builds in dependency order: base client, client info, authenticated
        // client, directory, then the DVR factory on the line that uses all of them.
        this.provideBaseClient$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideBaseClient$app_productionReleaseFactory.create(dvrModule, provideBaseOkClientProvider));
        this.provideClientInfo$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideClientInfo$app_productionReleaseFactory.create(dvrModule, provideAppProvider));
        this.provideAuthenticatedSMOKClient$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideAuthenticatedSMOKClient$app_productionReleaseFactory.create(dvrModule, provideBaseClient$app_productionReleaseProvider, provideClientInfo$app_productionReleaseProvider));
        this.provideSMDirectory$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideSMDirectory$app_productionReleaseFactory.create(dvrModule, provideAuthenticatedSMOKClient$app_productionReleaseProvider));
        this.provideSMASProvider = DoubleCheck.provider(ResidenceModule_ProvideSMASFactory.create(residenceModule, UserComponentImpl.this.provideApiClientProvider));
        // Not wrapped in DoubleCheck, so every get() runs the factory again rather than returning
        // a cached value. The service-id provider below keeps this provider itself, so it can ask
        // again later.
        this.getDvrStatusProvider = ResidenceModule_GetDvrStatusFactory.create(residenceModule);
        this.provideDvrServiceIdProvider$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory.create(dvrModule, getDvrStatusProvider));
        // SingleCheck caches like DoubleCheck but without locking, so under concurrent first calls
        // the factory may run more than once. This is only acceptable while creating the value has
        // no side effects.
        this.provideNetworkTimeoutSpecProvider = SingleCheck.provider(AppModule_ProvideNetworkTimeoutSpecFactory.create(appModule));
        // Depends on seven providers assigned above, including the SpaceMonkey accounts client
        // built from the user's API client, so this line must stay after all of them.
        this.provideDVRFactory$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideDVRFactory$app_productionReleaseFactory.create(dvrModule, provideAppProvider, provideBaseClient$app_productionReleaseProvider, provideSMDirectory$app_productionReleaseProvider, provideSMASProvider, provideDvrServiceIdProvider$app_productionReleaseProvider, provideClientInfo$app_productionReleaseProvider, provideNetworkTimeoutSpecProvider));
        this.providePlaybackComponentCoordinatorProvider = DoubleCheck.provider(DvrModule_ProvidePlaybackComponentCoordinatorFactory.create(dvrModule, provideDVRFactory$app_productionReleaseProvider, provideAppProvider));
        this.provideArloStatusProvider = DoubleCheck.provider(ResidenceModule_ProvideArloStatusFactory.create(residenceModule));
        this.provideCamerasStatusInvalidationBusProvider = DoubleCheck.provider(ResidenceModule_ProvideCamerasStatusInvalidationBusFactory.create(residenceModule));
        // The shared-camera managers take only the user's API factory and the residence id, so
        // they must follow the line that assigns provideUserResidenceIdProvider.
        this.backendBranetraSharedCamerasManagerProvider = DoubleCheck.provider(BackendBranetraSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        this.backendArloSharedCamerasManagerProvider = DoubleCheck.provider(BackendArloSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        // Java generics are invariant, so a Provider of a concrete manager cannot be passed where
        // a Provider of its contract type is expected. The cast through the raw Provider gets past
        // that, and the @SuppressWarnings on this method covers the unchecked warning. This line
        // must stay after the lines that assign both manager providers.
        this.provideClipDownloadTransformerProvider = DoubleCheck.provider(ResidenceModule_ProvideClipDownloadTransformerFactory.create(residenceModule, (Provider<BranetraSharedCamerasManager>) (Provider) backendBranetraSharedCamerasManagerProvider, (Provider<IncidentManager>) (Provider) backendIncidentManagerProvider, provideAppProvider));
        // Reuses the same cached incident manager as the clip transformer, so both transformers
        // share one instance per residence.
        this.provideMediaDownloadTransformerProvider = DoubleCheck.provider(ResidenceModule_ProvideMediaDownloadTransformerFactory.create(residenceModule, (Provider<IncidentManager>) (Provider) backendIncidentManagerProvider, provideAppProvider));
        this.provideArloStatusInvalidationBusProvider = DoubleCheck.provider(ResidenceModule_ProvideArloStatusInvalidationBusFactory.create(residenceModule));
        // The introduction and neighborhood managers subscribe through the app-wide push
        // observable, not a residence-scoped one.
        this.backendIntroductionManagerProvider = DoubleCheck.provider(BackendIntroductionManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, providePushObservableProvider));
        this.backendNeighborhoodManagerProvider = DoubleCheck.provider(BackendNeighborhoodManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, providePushObservableProvider));
        // Mixes scopes: the analytics manager comes from the app component and the residence
        // observable from this one. A new residence component therefore gets a new sharer, but the
        // analytics instance stays the same.
        this.streetySharerProvider = DoubleCheck.provider(StreetySharer_Factory.create(provideUserResidenceObservableProvider, mixpanelAnalyticsManagerProvider));
        this.backendSharedCamerasManagerProvider = DoubleCheck.provider(BackendSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        this.backendCameraWhitelistManagerProvider = DoubleCheck.provider(BackendCameraWhitelistManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceObservableProvider));
        // Builder providers like this one have no dependencies, so their place in the order does
        // not matter. Each get() returns a fresh builder, and every activity, receiver or job gets
        // its own subcomponent.
        this.userListActivityComponentBuilderProvider = new Provider<UserListActivityComponent.Builder>() {
          @Override
          public UserListActivityComponent.Builder get() {
            return new UserListActivityComponentBuilder();
          }
        };
        this.videoResponseCameraPreviewActivityComponentBuilderProvider = new Provider<VideoResponseCameraPreviewActivityComponent.Builder>() {
          @Override
          public VideoResponseCameraPreviewActivityComponent.Builder get() {
            return new VideoResponseCameraPreviewActivityComponentBuilder();
          }
        };
        this.whitelistSetupActivityComponentBuilderProvider = new Provider<WhitelistSetupActivityComponent.Builder>() {
          @Override
          public WhitelistSetupActivityComponent.Builder get() {
            return new WhitelistSetupActivityComponentBuilder();
          }
        };
        this.messageNotificationReceiverComponentBuilderProvider = new Provider<MessageNotificationReceiverComponent.Builder>() {
          @Override
          public MessageNotificationReceiverComponent.Builder get() {
            return new MessageNotificationReceiverComponentBuilder();
          }
        };
        this.messageRetryNotificationReceiverComponentBuilderProvider = new Provider<MessageRetryNotificationReceiverComponent.Builder>() {
          @Override
          public MessageRetryNotificationReceiverComponent.Builder get() {
            return new MessageRetryNotificationReceiverComponentBuilder();
          }
        };
        this.videoRequestNotificationReceiverComponentBuilderProvider = new Provider<VideoRequestNotificationReceiverComponent.Builder>() {
          @Override
          public VideoRequestNotificationReceiverComponent.Builder get() {
            return new VideoRequestNotificationReceiverComponentBuilder();
          }
        };
        this.welcomeNotificationReceiverComponentBuilderProvider = new Provider<WelcomeNotificationReceiverComponent.Builder>() {
          @Override
          public WelcomeNotificationReceiverComponent.Builder get() {
            return new WelcomeNotificationReceiverComponentBuilder();
          }
        };
        this.firebaseNotificationServiceComponentBuilderProvider = new Provider<FirebaseNotificationServiceComponent.Builder>() {
          @Override
          public FirebaseNotificationServiceComponent.Builder get() {
            return new FirebaseNotificationServiceComponentBuilder();
          }
        };
        this.videoCompressionJobComponentBuilderProvider = new Provider<VideoCompressionJobComponent.Builder>() {
          @Override
          public VideoCompressionJobComponent.Builder get() {
            return new VideoCompressionJobComponentBuilder();
          }
        };
      }
    }
  }
}
