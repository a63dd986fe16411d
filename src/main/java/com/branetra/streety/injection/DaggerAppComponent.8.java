package com.branetra.streety.injection;
import android.support.v4.app.Fragment;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer_Factory;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivityComponent;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity_MembersInjector;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupReducer;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupReducer_Factory;
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate;
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate_Factory;
import com.branetra.streety.ui.profile.transformers.NameEditTransformer;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity;
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment;
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddNeighborsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddressDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLogoutButtonDelegate;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer_Factory;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer_Factory;
import com.branetra.streety.ui.userlist.UserListActivity;
import com.branetra.streety.ui.userlist.UserListActivityComponent;
import com.branetra.streety.ui.userlist.UserListActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.userlist.UserListActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.VideoSharePreviewItemDelegate;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate_Factory;
import com.branetra.streety.util.StreetySharer;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  /**
   * This holds user-level managers that are shared by all residence components created under the
   * same user.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;

    /**
     * The providers in this class are scoped to a single residence. Activity components created
     * from it read the residence id and residence observable from here.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<String> provideUserResidenceIdProvider;

      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<BackendSharedCamerasManager> backendSharedCamerasManagerProvider;

      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager> backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;

      private final class WhitelistSetupActivityComponentImpl
          implements WhitelistSetupActivityComponent {
        private WhitelistSetupActivity seedInstance;

        private WhitelistSetupActivityComponent.ActivityModule activityModule;

        private Provider<BranetraOwnedCameraLoadingTransformer> branetraOwnedCameraLoadingTransformerProvider;

        private Provider<StreetyWhitelistChangeTransformer> streetyWhitelistChangeTransformerProvider;

        private Provider<WhitelistSetupReducer> whitelistSetupReducerProvider;

        private Provider<WhitelistSetupDelegate> whitelistSetupDelegateProvider;

        private WhitelistSetupActivityComponentImpl(
            WhitelistSetupActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * This is called on every injection, so each injected activity gets a new adapter. It is
         * built around the shared, memoized delegate.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(whitelistSetupDelegateProvider.get(), seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(final WhitelistSetupActivityComponentBuilder builder) {
          this.branetraOwnedCameraLoadingTransformerProvider =
              BranetraOwnedCameraLoadingTransformer_Factory.create(
                  ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider);

          this.streetyWhitelistChangeTransformerProvider =
              StreetyWhitelistChangeTransformer_Factory.create(
                  ResidenceComponentImpl.this.backendCameraWhitelistManagerProvider);

          // The reducer is wrapped in DoubleCheck so one instance lives for the life of this
          // component. The activity's injected reducer and the reducer held by the list delegate
          // are therefore the same object, so UI events and list rows act on a single state
          // stream.
          this.whitelistSetupReducerProvider =
              DoubleCheck.provider(
                  WhitelistSetupReducer_Factory.create(
                      (Provider)branetraOwnedCameraLoadingTransformerProvider,
                      (Provider)streetyWhitelistChangeTransformerProvider));

          // This must come after the reducer provider is assigned. The factory captures the
          // provider reference at creation time, so a reversed order would hand it a null provider
          // and fail on first get().
          this.whitelistSetupDelegateProvider =
              DoubleCheck.provider(
                  WhitelistSetupDelegate_Factory.create(
                      streetyBaseUrlProviderSharedPrefsImlProvider,
                      provideUserResidenceIdProvider,
                      (Provider)whitelistSetupReducerProvider));

          // seedInstance and activityModule are only read lazily from get() and
          // getDelegateListAdapter(), never during provider wiring, so assigning them last is
          // fine.
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(WhitelistSetupActivity activity) {
          injectWhitelistSetupActivity(activity);
        }

        private WhitelistSetupActivity injectWhitelistSetupActivity(
            WhitelistSetupActivity instance) {
          WhitelistSetupActivity_MembersInjector.injectReducer(instance,
              whitelistSetupReducerProvider.get());
          WhitelistSetupActivity_MembersInjector.injectRvAdapter(instance,
              getDelegateListAdapter());
          // provideApp() is called on every injection and is not cached. A null result throws
          // NullPointerException here instead of leaving a null session manager in the activity.
          WhitelistSetupActivity_MembersInjector.injectSessionManager(instance,
              Preconditions.checkNotNull(
                  appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"));

          return instance;
        }
      }

      private final class VideoResponseCameraPreviewActivityComponentImpl
          implements VideoResponseCameraPreviewActivityComponent {
        private VideoResponseCameraPreviewActivity seedInstance;

        private VideoResponseCameraPreviewActivityComponent.ActivityModule activityModule;

        private Provider<VideoRequesterHeaderDelegate> videoRequesterHeaderDelegateProvider;

        private VideoResponseCameraPreviewActivityComponentImpl(
            VideoResponseCameraPreviewActivityComponentBuilder builder) {
          initialize(builder);
        }

        private VideoShareThumbnailUrlBuilder getVideoShareThumbnailUrlBuilder() {
          // This is not memoized. Each call reads the current base URL and residence id, so a
          // delegate built later picks up values as they stand at that moment.
          return new VideoShareThumbnailUrlBuilder(
              streetyBaseUrlProviderSharedPrefsImlProvider.get(),
              provideUserResidenceIdProvider.get());
        }

        private VideoSharePreviewItemDelegate getVideoSharePreviewItemDelegate() {
          return new VideoSharePreviewItemDelegate(seedInstance, getVideoShareThumbnailUrlBuilder());
        }

        /**
         * A new preview delegate and URL builder are created per call. The header delegate is
         * memoized, so it is reused across calls on this component.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  getVideoSharePreviewItemDelegate(), videoRequesterHeaderDelegateProvider.get()),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The module's reducer is created per call, not cached. Calling this twice would yield two
         * independent reducers for the same activity.
         */
        private Reducer<VideoResponseCameraPreviewActivity.Interaction, VideoResponseCameraPreviewActivity.UiModel> getReducerOfInteractionAndUiModel() {
          return Preconditions.checkNotNull(
              activityModule.reducer(seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(final VideoResponseCameraPreviewActivityComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          // The header delegate is the only provider in this component that has no dependencies.
          // It is still wrapped in DoubleCheck so that a single instance is shared.
          this.videoRequesterHeaderDelegateProvider =
              DoubleCheck.provider(VideoRequesterHeaderDelegate_Factory.create());
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(VideoResponseCameraPreviewActivity activity) {
          injectVideoResponseCameraPreviewActivity(activity);
        }

        private VideoResponseCameraPreviewActivity injectVideoResponseCameraPreviewActivity(
            VideoResponseCameraPreviewActivity instance) {
          VideoResponseCameraPreviewActivity_MembersInjector.injectRecAdapter(
              instance, getDelegateListAdapter());
          VideoResponseCameraPreviewActivity_MembersInjector.injectReducer(
              instance, getReducerOfInteractionAndUiModel());
          return instance;
        }
      }

      private final class UserListActivityComponentImpl implements UserListActivityComponent {
        private UserListActivityComponent.ActivityModule activityModule;

        private Provider<UserListActivity> seedInstanceProvider;

        private Provider<SharedCameraUpdateTransformer> sharedCameraUpdateTransformerProvider;

        private Provider<ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect>> reducerProvider;

        private UserListActivityComponentImpl(UserListActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The adapter is built from the memoized reducer. As a result, rows and the activity
         * itself dispatch to one ReducerWithSideEffects instance.
         */
        private DelegateListAdapter getUserListAdapterDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(reducerProvider.get()),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(final UserListActivityComponentBuilder builder) {
          // This wraps the already-built activity so it can be passed where a Provider is
          // expected. get() always returns that same instance.
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.sharedCameraUpdateTransformerProvider =
              SharedCameraUpdateTransformer_Factory.create(
                  ResidenceComponentImpl.this.backendSharedCamerasManagerProvider);

          // builder.activityModule is read directly here, before the field below is set. The
          // builder has already defaulted it, so it is never null at this point.
          this.reducerProvider =
              DoubleCheck.provider(
                  UserListActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      sharedCameraUpdateTransformerProvider));

          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(UserListActivity activity) {
          injectUserListActivity(activity);
        }

        private UserListActivity injectUserListActivity(UserListActivity instance) {
          UserListActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          UserListActivity_MembersInjector.injectRvAdapter(instance, getUserListAdapterDelegateListAdapter());
          return instance;
        }
      }

      private final class ProfileActivityComponentImpl implements ProfileActivityComponent {
        private ProfileActivity seedInstance;

        private Provider<ProfileFragmentComponent.Builder> profileFragmentComponentBuilderProvider;

        private ProfileActivityComponentImpl(ProfileActivityComponentBuilder builder) {
          initialize(builder);
        }

        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
            ) {
          // ProfileFragment is the only fragment class this activity can inject. Any other
          // Fragment type has no entry in this map, so the dispatching injector has no factory for
          // it.
          return Collections
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
                  ProfileFragment.class, (Provider)profileFragmentComponentBuilderProvider);
        }

        /**
         * A new dispatching injector and map are built on each activity injection. Nothing is
         * shared between two ProfileActivity instances.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        private void initialize(final ProfileActivityComponentBuilder builder) {
          // get() returns a fresh builder every time, so each fragment builds its own subcomponent
          // and none of the fragment-level state leaks between fragments.
          this.profileFragmentComponentBuilderProvider =
              new Provider<ProfileFragmentComponent.Builder>() {
                @Override
                public ProfileFragmentComponent.Builder get() {
                  return new ProfileFragmentComponentBuilder();
                }
          };

          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(ProfileActivity activity) {
          injectProfileActivity(activity);
        }

        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
          // The residence id is resolved once at injection. The activity keeps that value even if
          // the provider would later return a different one.
          ProfileActivity_MembersInjector.injectCurrentResidenceId(instance, provideUserResidenceIdProvider.get());
          ProfileActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          return instance;
        }

        private final class ProfileFragmentComponentImpl
            implements ProfileFragmentComponent {
          private ProfileFragmentComponent.FragmentModule fragmentModule;

          private ProfileFragment seedInstance;

          private Provider<ArloCameraStatusTransformer> arloCameraStatusTransformerProvider;

          private Provider<StreetyCamerasStatusTransformer> streetyCamerasStatusTransformerProvider;

          private Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;

          private Provider<StreetyWhitelistAddRemoveTransformer> streetyWhitelistAddRemoveTransformerProvider;

          private Provider<CameraWhitelistDelegate> cameraWhitelistDelegateProvider;

          private ProfileFragmentComponentImpl(ProfileFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * The transformers below are constructed anew on every call, with the current backend
           * managers read at that moment.
           */
          private NameEditTransformer getNameEditTransformer() {
            return new NameEditTransformer(
                  backendAccountManagerProvider.get(), provideUserInvalidationBusProvider.get());
          }

          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(backendBranetraSharedCamerasManagerProvider.get());
          }

          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * Everything passed to the module's reducer is resolved right at this call. The result
           * must be non-null, and a null result throws NullPointerException with the message
           * below.
           */
          private Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel> getReducerOfInteractionAndUiModel() {
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    seedInstance,
                    provideUserResidenceIdProvider.get(),
                    provideUserResidenceObservableProvider.get(),
                    streetyBaseUrlProviderSharedPrefsImlProvider.get(),
                    getNameEditTransformer(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getMixpanelAnalyticsManager(),
                    backendNeighborhoodManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          private ProfileAddNeighborsDelegate getProfileAddNeighborsDelegate() {
            // ProfileActivityComponentImpl.this.seedInstance is the host activity, not the
            // fragment. Delegates that take it are tied to the activity's lifetime.
            return new ProfileAddNeighborsDelegate(
                  Preconditions.checkNotNull(
                      appModule.provideApp(),
                      "Cannot return null from a non-@Nullable @Provides method"),
                  ProfileActivityComponentImpl.this.seedInstance,
                  streetySharerProvider.get());
          }

          private ProfileAddressDelegate getProfileAddressDelegate() {
            return new ProfileAddressDelegate(provideUserResidenceIdProvider.get());
          }

          private ProfileButtonDelegate getProfileButtonDelegate() {
            return new ProfileButtonDelegate(
                  backendIntroductionManagerProvider.get(),
                  ProfileActivityComponentImpl.this.seedInstance,
                  provideUserResidenceObservableProvider.get(),
                  streetySharerProvider.get());
          }

          private ProfileLogoutButtonDelegate getProfileLogoutButtonDelegate() {
            return new ProfileLogoutButtonDelegate(
                  Preconditions.checkNotNull(
                      appModule.provideApp(),
                      "Cannot return null from a non-@Nullable @Provides method"),
                  ProfileActivityComponentImpl.this.seedInstance);
          }
        }
      }

      /**
       * The builder holds state between seedInstance() and build(). It is only useful for creating
       * one component.
       */
      private final class WhitelistSetupActivityComponentBuilder
          extends WhitelistSetupActivityComponent.Builder {
        private WhitelistSetupActivity seedInstance;

        private WhitelistSetupActivityComponent.ActivityModule activityModule;

        @Override
        public WhitelistSetupActivityComponent build() {
          // ActivityModule has a no-argument constructor, so a missing module is silently replaced
          // with a default instance instead of raising an error.
          if (activityModule == null) {
            this.activityModule = new WhitelistSetupActivityComponent.ActivityModule();
          }
          // The seed instance is the one required input. build() fails with IllegalStateException,
          // naming the activity class, if seedInstance() was never called.
          if (seedInstance == null) {
            throw new IllegalStateException(WhitelistSetupActivity.class.getCanonicalName()
                + " must be set");
          }
          return new WhitelistSetupActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(WhitelistSetupActivity seedInstance) {
          // Passing null fails right away with NullPointerException. The missing-seed error in
          // build() therefore only fires when seedInstance() was never called at all.
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class VideoResponseCameraPreviewActivityComponentBuilder
          extends VideoResponseCameraPreviewActivityComponent.Builder {
        private VideoResponseCameraPreviewActivity seedInstance;

        private VideoResponseCameraPreviewActivityComponent.ActivityModule activityModule;

        @Override
        public VideoResponseCameraPreviewActivityComponent build() {
          // This follows the same rule as the whitelist builder: the module is optional and gets a
          // default, while the activity seed is required.
          if (activityModule == null) {
            this.activityModule = new VideoResponseCameraPreviewActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(VideoResponseCameraPreviewActivity.class.getCanonicalName()
                + " must be set");
          }
          return new VideoResponseCameraPreviewActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoResponseCameraPreviewActivity seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class UserListActivityComponentBuilder
          extends UserListActivityComponent.Builder {
        private UserListActivity seedInstance;

        private UserListActivityComponent.ActivityModule activityModule;

        @Override
        public UserListActivityComponent build() {
          // The same defaulting and required-seed checks apply here as in the other activity
          // builders.
          if (activityModule == null) {
            this.activityModule = new UserListActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(UserListActivity.class.getCanonicalName() + " must be set");
          }
          return new UserListActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(UserListActivity seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }
    }
  }
}
