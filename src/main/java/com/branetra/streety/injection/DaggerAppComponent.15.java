package com.branetra.streety.injection;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.incident.data.Incident;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.videopreview.CameraApprovalActivity;
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent;
import com.branetra.streety.ui.videopreview.CameraApprovalActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.CameraApprovalReducer;
import com.branetra.streety.ui.videopreview.CameraDetailActivity;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.videopreview.CameraDetailActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.ClipThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.ClipViewActivity;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.videopreview.ClipViewActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.adapter.CameraHeaderDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate_Factory;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate_Factory;
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer;
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

/**
 * Root injection component. Nested components read the parent's providers directly through the
 * enclosing instances, so a child component can only be created through an existing parent
 * instance.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<StreetyBaseUrlProviderSharedPrefsIml>
      streetyBaseUrlProviderSharedPrefsImlProvider;

  private AppModule appModule;

  public static final class Builder {
    private AppModule appModule;

    private OkHttpInterceptorsModule okHttpInterceptorsModule;

    private Builder() {}

    /**
     * Both modules are required. Unlike the activity builders, nothing here falls back to a
     * default instance, so a missing module fails at build time rather than on first use.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (okHttpInterceptorsModule == null) {
        throw new IllegalStateException(
            OkHttpInterceptorsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at the setter, so the later null check in build() only catches a module that
      // was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder okHttpInterceptorsModule(OkHttpInterceptorsModule okHttpInterceptorsModule) {
      this.okHttpInterceptorsModule = Preconditions.checkNotNull(okHttpInterceptorsModule);
      return this;
    }
  }

  private final class UserComponentImpl implements UserComponent {

    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<String> provideUserResidenceIdProvider;

      private Provider<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>>
          provideClipDownloadTransformerProvider;

      private Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>>
          provideMediaDownloadTransformerProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<DvrStatus> getDvrStatusProvider;

      private Provider<BackendArloSharedCamerasManager>
          backendArloSharedCamerasManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager>
          backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendIncidentManager>
          backendIncidentManagerProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      private final class CameraApprovalActivityComponentBuilder
          extends CameraApprovalActivityComponent.Builder {
        private CameraApprovalActivityComponent.ActivityModule activityModule;

        private CameraApprovalActivity seedInstance;

        /**
         * The activity module has a no-argument default and is created when absent. The seed
         * activity has no default, because every binding below depends on it.
         */
        @Override
        public CameraApprovalActivityComponent build() {
          // The module is only filled in on first build, so a builder reused after build() keeps
          // the same module instance.
          if (activityModule == null) {
            this.activityModule = new CameraApprovalActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CameraApprovalActivity.class.getCanonicalName() + " must be set");
          }
          return new CameraApprovalActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CameraApprovalActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class CameraDetailActivityComponentBuilder
          extends CameraDetailActivityComponent.Builder {
        private CameraDetailActivityComponent.ActivityModule activityModule;

        private CameraDetailActivity seedInstance;

        @Override
        public CameraDetailActivityComponent build() {
          // Same pattern as the approval builder: a default module when absent, and a mandatory
          // seed activity.
          if (activityModule == null) {
            this.activityModule = new CameraDetailActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CameraDetailActivity.class.getCanonicalName() + " must be set");
          }
          return new CameraDetailActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CameraDetailActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class ClipViewActivityComponentBuilder
          extends ClipViewActivityComponent.Builder {
        private ClipViewActivityComponent.ActivityModule activityModule;

        private ClipViewActivity seedInstance;

        @Override
        public ClipViewActivityComponent build() {
          // Same pattern: a default module when absent, and a mandatory seed activity.
          if (activityModule == null) {
            this.activityModule = new ClipViewActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                ClipViewActivity.class.getCanonicalName() + " must be set");
          }
          return new ClipViewActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ClipViewActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class ClipViewActivityComponentImpl implements ClipViewActivityComponent {
        private Provider<ClipViewActivity> seedInstanceProvider;

        private Provider<Reducer<ClipViewActivity.Interaction, ClipViewActivity.UiModel>>
            reducerProvider;

        private ClipViewActivityComponentImpl(ClipViewActivityComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ClipViewActivityComponentBuilder builder) {
          // Wraps the seed activity so factories can take it as a Provider. get() always returns
          // that same instance.
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // DoubleCheck makes the reducer a per-component singleton, shared across repeated
          // injections of this component. The download transformer providers come from the
          // enclosing residence component.
          this.reducerProvider =
              DoubleCheck.provider(
                  ClipViewActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      provideClipDownloadTransformerProvider,
                      provideMediaDownloadTransformerProvider,
                      seedInstanceProvider));
        }

        @Override
        public void inject(ClipViewActivity activity) {
          injectClipViewActivity(activity);
        }

        /**
         * Only the reducer is injected here, with no adapter, unlike the other two activities.
         */
        private ClipViewActivity injectClipViewActivity(ClipViewActivity instance) {
          ClipViewActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          return instance;
        }
      }

      private final class CameraDetailActivityComponentImpl
          implements CameraDetailActivityComponent {
        private CameraDetailActivity seedInstance;

        private CameraDetailActivityComponent.ActivityModule activityModule;

        private Provider<CameraDetailActivity> seedInstanceProvider;

        private Provider<CameraClipLoadingTransformer> cameraClipLoadingTransformerProvider;

        private Provider<ArloClipLoadingTransformer> arloClipLoadingTransformerProvider;

        private Provider<VideoShareArloClipTransformer> videoShareArloClipTransformerProvider;

        private Provider<VideoShareClipLoadingTransformer>
            videoShareClipLoadingTransformerProvider;

        private Provider<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>>
            reducerProvider;

        private Provider<CameraDetailActivity.PlaybackNeighbor> playbackItemProvider;

        private CameraDetailActivityComponentImpl(CameraDetailActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * A new URL builder on every call. The base URL and residence id are read at call time, so
         * each new adapter sees the current shared-prefs value.
         */
        private ClipThumbnailUrlBuilder getClipThumbnailUrlBuilder() {
          return new ClipThumbnailUrlBuilder(DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), provideUserResidenceIdProvider.get());
        }

        private VideoShareThumbnailUrlBuilder getVideoShareThumbnailUrlBuilder() {
          return new VideoShareThumbnailUrlBuilder(DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), provideUserResidenceIdProvider.get());
        }

        /**
         * The module method may not return null. Preconditions turns a null into an immediate
         * NullPointerException with this message instead of a later failure in the activity.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  getClipThumbnailUrlBuilder(),
                  new CameraHeaderDelegate(),
                  getVideoShareThumbnailUrlBuilder(),
                  seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CameraDetailActivityComponentBuilder builder) {
          // The seed and module are kept in fields because getDelegateListAdapter uses them
          // directly rather than through providers.
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // These transformer providers are not memoized. A new transformer is made each time one
          // is requested, but the reducer below is memoized and requests them only once.
          this.cameraClipLoadingTransformerProvider = CameraClipLoadingTransformer_Factory.create(backendBranetraSharedCamerasManagerProvider);
          this.arloClipLoadingTransformerProvider =
              ArloClipLoadingTransformer_Factory.create(backendArloSharedCamerasManagerProvider);
          this.videoShareArloClipTransformerProvider =
              VideoShareArloClipTransformer_Factory.create(backendArloSharedCamerasManagerProvider);
          this.videoShareClipLoadingTransformerProvider =
              VideoShareClipLoadingTransformer_Factory.create(backendIncidentManagerProvider);
          // DoubleCheck memoizes the reducer, so every get() on this component returns the same
          // reducer. The raw (Provider) casts only retype the transformer providers to the
          // ObservableTransformer form the factory expects. They are unchecked, so they stay
          // correct only while each transformer class actually implements that
          // ObservableTransformer with the same Request and Status types.
          this.reducerProvider =
              DoubleCheck.provider(
                  CameraDetailActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      (Provider<ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>>) (Provider) cameraClipLoadingTransformerProvider,
                      (Provider<ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>>) (Provider) arloClipLoadingTransformerProvider,
                      (Provider<ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>>) (Provider) videoShareArloClipTransformerProvider,
                      (Provider<ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>>) (Provider) videoShareClipLoadingTransformerProvider,
                      providePlaybackComponentCoordinatorProvider,
                      provideUserResidenceIdProvider,
                      getDvrStatusProvider
                  ));

          // Memoized like the reducer, and built from the same coordinator, residence id and DVR
          // status providers. The reducer and the playback neighbor injected into one activity
          // therefore come from the same inputs.
          this.playbackItemProvider =
              DoubleCheck.provider(
                  CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      providePlaybackComponentCoordinatorProvider,
                      provideUserResidenceIdProvider,
                      getDvrStatusProvider)
                  );
        }

        @Override
        public void inject(CameraDetailActivity activity) {
          injectCameraDetailActivity(activity);
        }

        /**
         * The adapter is built fresh on each injection. The reducer and playback neighbor are the
         * component's memoized instances, so injecting twice reuses them.
         */
        private CameraDetailActivity injectCameraDetailActivity(CameraDetailActivity instance) {
          CameraDetailActivity_MembersInjector.injectRecAdapter(instance, getDelegateListAdapter());
          CameraDetailActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          CameraDetailActivity_MembersInjector.injectPlaybackNeighbor(instance, playbackItemProvider.get());
          return instance;
        }
      }

      private final class CameraApprovalActivityComponentImpl
          implements CameraApprovalActivityComponent {
        private Provider<CameraApprovalActivity> seedInstanceProvider;

        private Provider<VideoApprovalPreviewDelegate> videoApprovalPreviewDelegateProvider;

        private CameraApprovalActivityComponent.ActivityModule activityModule;

        private Provider<VideoRequesterHeaderDelegate> videoRequesterHeaderDelegateProvider;

        private CameraApprovalActivity seedInstance;

        private CameraApprovalActivityComponentImpl(CameraApprovalActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Builds a new adapter on every call, with no caching. The two delegates come from
         * memoized providers, so repeated calls on this component share the same delegate
         * instances.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  videoApprovalPreviewDelegateProvider.get(),
                      videoRequesterHeaderDelegateProvider.get(),
                      seedInstance
              ),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        private GrantVideoAccessTransformer getGrantVideoAccessTransformer() {
          return new GrantVideoAccessTransformer(backendIncidentManagerProvider.get());
        }

        private RevokeVideoAccessTransformer getRevokeVideoAccessTransformer() {
          return new RevokeVideoAccessTransformer(backendIncidentManagerProvider.get());
        }

        private CreateVideoResponseTransformer getCreateVideoResponseTransformer() {
          return new CreateVideoResponseTransformer(backendIncidentManagerProvider.get());
        }

        /**
         * Derives the incident from the seed activity through the module. A null result fails
         * here, inside the reducer construction.
         */
        private Incident getIncident() {
          return Preconditions.checkNotNull(
              activityModule.incident(seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Builds a new reducer and new grant, revoke and create-response transformers on every
         * call, unlike the other two activity components, which memoize their reducer. Residence
         * id, camera status streams and the incident are read at this moment, so a second inject
         * gets values current at that time.
         */
        private CameraApprovalReducer getCameraApprovalReducer() {
          return new CameraApprovalReducer(
              getGrantVideoAccessTransformer(),
              getRevokeVideoAccessTransformer(),
              getCreateVideoResponseTransformer(),
              provideUserResidenceIdProvider.get(),
              provideCamerasStatusProvider.get(),
              provideArloStatusProvider.get(),
              backendIncidentManagerProvider.get(),
              getIncident()
          );
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CameraApprovalActivityComponentBuilder builder) {
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // Memoized, so the same preview delegate is handed to every adapter this component
          // builds. The unchecked cast passes the seed activity as its RxNaviAppCompatActivity
          // type and holds only while CameraApprovalActivity is one.
          this.videoApprovalPreviewDelegateProvider =
              DoubleCheck.provider(
                  VideoApprovalPreviewDelegate_Factory.create(
                      providePlaybackComponentCoordinatorProvider,
                      getDvrStatusProvider,
                      (Provider<RxNaviAppCompatActivity>) (Provider) seedInstanceProvider));
          this.videoRequesterHeaderDelegateProvider =
              DoubleCheck.provider(VideoRequesterHeaderDelegate_Factory.create());
          // Assigned after the providers above, but nothing reads these fields until inject, so
          // the order within initialize does not matter here.
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(CameraApprovalActivity activity) {
          injectCameraApprovalActivity(activity);
        }

        /**
         * The adapter is injected before the reducer. Both are built anew on every call, and a
         * null incident makes this injection throw.
         */
        private CameraApprovalActivity injectCameraApprovalActivity(CameraApprovalActivity instance) {
          CameraApprovalActivity_MembersInjector.injectRecAdapter(
              instance, getDelegateListAdapter());
          CameraApprovalActivity_MembersInjector.injectReducer(
              instance, getCameraApprovalReducer());
          return instance;
        }
      }

    }

  }
}
