package com.branetra.streety.injection;
import android.support.v4.app.Fragment;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.authentication.ArloCameraStatusTransformer_Factory;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer_Factory;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent;
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.main.platform.MainActivity_MembersInjector;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragmentComponent;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragmentComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer_Factory;
import com.branetra.streety.ui.profile.transformers.NameEditTransformer;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment;
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.PrivacyFaqDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAccountSettingsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddNeighborsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddressDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileEmailDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileFooterDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLoadingDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLocationDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLogoutButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileTextItemDelegate;
import com.branetra.streety.ui.shared.FloatingPaddingDelegate;
import com.branetra.streety.ui.shared.dialog.CommentDialog;
import com.branetra.streety.ui.shared.dialog.CommentDialogComponent;
import com.branetra.streety.ui.shared.dialog.CommentDialog_MembersInjector;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragmentComponent;
import com.branetra.streety.util.StreetySharer;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<Prefs> prefsProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  private final class UserComponentImpl implements UserComponent {
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;

    private Provider<Observable<User>> provideUserObservableProvider;

    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager> backendBranetraSharedCamerasManagerProvider;

      private Provider<DvrStatus> getDvrStatusProvider;

      private Provider<ArloStatusInvalidationBus> provideArloStatusInvalidationBusProvider;

      private Provider<CamerasStatusInvalidationBus> provideCamerasStatusInvalidationBusProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<String> provideUserResidenceIdProvider;

      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private final class NeighborSelectionActivityComponentBuilder
          extends NeighborSelectionActivityComponent.Builder {
        private NeighborSelectionActivityComponent.ActivityModule activityModule;

        private NeighborSelectionActivity seedInstance;

        @Override
        public NeighborSelectionActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new NeighborSelectionActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            // build() fails with IllegalStateException when seedInstance was never called.
            throw new IllegalStateException(
                NeighborSelectionActivity.class.getCanonicalName() + " must be set");
          }
          return new NeighborSelectionActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(final NeighborSelectionActivity instance) {
          // A null instance is rejected here with a NullPointerException, so the null check in
          // build() only catches a missing call.
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class MainActivityComponentImpl implements MainActivityComponent {
        private Provider<ActivityFeedFragmentComponent.Builder>
            activityFeedFragmentComponentBuilderProvider;

        private Provider<CommentDialogComponent.Builder> commentDialogComponentBuilderProvider;

        private Provider<NeighborhoodListFragmentComponent.Builder>
            neighborhoodListFragmentComponentBuilderProvider;

        private Provider<NeighborhoodMapFragmentComponent.Builder>
            neighborhoodMapFragmentComponentBuilderProvider;

        private Provider<ProfileFragmentComponent.Builder> profileFragmentComponentBuilderProvider;

        private MainActivity seedInstance;

        private Provider<MainActivity> seedInstanceProvider;

        private Provider<SharedCamerasFragmentComponent.Builder>
            sharedCamerasFragmentComponentBuilderProvider;

        private MainActivityComponentImpl(MainActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The keys are exact Fragment classes. The initial capacity 6 matches the six entries, so
         * adding a fragment type needs both a put and a larger count. A Fragment class absent from
         * this map cannot be injected through the returned dispatcher.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                  newMapBuilder(6)
              .put(ActivityFeedFragment.class, activityFeedFragmentComponentBuilderProvider)
              .put(NeighborhoodMapFragment.class, neighborhoodMapFragmentComponentBuilderProvider)
              .put(NeighborhoodListFragment.class, neighborhoodListFragmentComponentBuilderProvider)
              .put(SharedCamerasFragment.class, sharedCamerasFragmentComponentBuilderProvider)
              .put(ProfileFragment.class, profileFragmentComponentBuilderProvider)
              .put(CommentDialog.class, commentDialogComponentBuilderProvider)
              .build();
        }

        /**
         * A new dispatcher and map are built on each call. Each MainActivity injection therefore
         * gets its own dispatcher over the same builder providers.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Every builder provider returns a new builder on each get(), so every fragment or dialog
         * injection gets a fresh subcomponent. These must be assigned before
         * getMapOfClassOfAndProviderOfFactoryOf is called, or the map would hold nulls.
         */
        private void initialize(final MainActivityComponentBuilder builder) {
          this.activityFeedFragmentComponentBuilderProvider =
              new Provider<ActivityFeedFragmentComponent.Builder>() {
                @Override
                public ActivityFeedFragmentComponent.Builder get() {
                  return new ActivityFeedFragmentComponentBuilder();
                }
              };
          this.neighborhoodMapFragmentComponentBuilderProvider =
              new Provider<NeighborhoodMapFragmentComponent.Builder>() {
                @Override
                public NeighborhoodMapFragmentComponent.Builder get() {
                  return new NeighborhoodMapFragmentComponentBuilder();
                }
              };
          this.neighborhoodListFragmentComponentBuilderProvider =
              new Provider<NeighborhoodListFragmentComponent.Builder>() {
                @Override
                public NeighborhoodListFragmentComponent.Builder get() {
                  return new NeighborhoodListFragmentComponentBuilder();
                }
              };
          this.sharedCamerasFragmentComponentBuilderProvider =
              new Provider<SharedCamerasFragmentComponent.Builder>() {
                @Override
                public SharedCamerasFragmentComponent.Builder get() {
                  return new SharedCamerasFragmentComponentBuilder();
                }
              };
          this.profileFragmentComponentBuilderProvider =
              new Provider<ProfileFragmentComponent.Builder>() {
                @Override
                public ProfileFragmentComponent.Builder get() {
                  return new ProfileFragmentComponentBuilder();
                }
              };
          this.commentDialogComponentBuilderProvider =
              new Provider<CommentDialogComponent.Builder>() {
                @Override
                public CommentDialogComponent.Builder get() {
                  return new CommentDialogComponentBuilder();
                }
              };
          // The seed is kept both as a Provider and as a plain field. The Profile subcomponent
          // reads the plain field to hand the MainActivity to several delegates.
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(MainActivity mainActivity) {
          injectMainActivity(mainActivity);
        }

        /**
         * The order of member injection here is fixed. Prefs come from the app-level provider, and
         * the neighborhood manager and residence observable come from the enclosing residence
         * component. The activity therefore only receives values for the residence this component
         * was built for.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
          MainActivity_MembersInjector.injectPrefs(
              instance, (StreetWatchApiPrefs) DaggerAppComponent.this.prefsProvider.get());
          MainActivity_MembersInjector.injectNeighborhoodManager(
              instance,
              (NeighborhoodManager) ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());

          MainActivity_MembersInjector.injectFragmentInjector(
              instance, getDispatchingAndroidInjectorOfFragment());

          MainActivity_MembersInjector.injectCurrentResidenceObs(
              instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());

          return instance;
        }

        private final class CommentDialogComponentImpl implements CommentDialogComponent {
          private CommentDialogComponentImpl(CommentDialogComponentBuilder builder) {}

          /**
           * A new FileCopyTransformer is created for every CommentDialog injection. The warn and
           * max sizes are read from AppModule each time, not cached.
           */
          private FileCopyTransformer getFileCopyTransformer() {
            return new FileCopyTransformer(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                DaggerAppComponent.this.appModule.provideFileWarnSize(),
                DaggerAppComponent.this.appModule.provideFileMaxSize());
          }

          @Override
          public void inject(CommentDialog commentDialog) {
            injectCommentDialog(commentDialog);
          }

          private CommentDialog injectCommentDialog(CommentDialog instance) {
            CommentDialog_MembersInjector.injectFileCopyTransformer(
                instance, getFileCopyTransformer());
            return instance;
          }
        }

        private final class CommentDialogComponentBuilder extends CommentDialogComponent.Builder {
          private CommentDialog seedInstance;

          @Override
          public CommentDialogComponent build() {
            // Injection of a CommentDialog requires the dialog to have been seeded; otherwise this
            // throws IllegalStateException.
            if (seedInstance == null) {
              throw new IllegalStateException(
                  CommentDialog.class.getCanonicalName() + " must be set");
            }
            return new CommentDialogComponentImpl(this);
          }

          @Override
          public void seedInstance(final CommentDialog instance) {
            // Null is rejected immediately with a NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {
          private Provider<ArloCameraStatusTransformer> arloCameraStatusTransformerProvider;

          private Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;

          private Provider<CameraWhitelistDelegate> cameraWhitelistDelegateProvider;

          private ProfileFragmentComponent.FragmentModule fragmentModule;

          private ProfileFragment seedInstance;

          private Provider<StreetyCamerasStatusTransformer> streetyCamerasStatusTransformerProvider;

          private Provider<StreetyWhitelistAddRemoveTransformer>
              streetyWhitelistAddRemoveTransformerProvider;

          private ProfileFragmentComponentImpl(ProfileFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * Built per call from the user-scoped account manager and invalidation bus, so name
           * edits are tied to the current user component.
           */
          private NameEditTransformer getNameEditTransformer() {
            return new NameEditTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                UserComponentImpl.this.provideUserInvalidationBusProvider.get());
          }

          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(
                (BranetraSharedCamerasManager)
                    ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(
                (ArloSharedCamerasManager)
                    ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * The reducer receives the fragment seed, the current residence id and observable, and
           * freshly built transformers. A null result from the module fails fast with a
           * NullPointerException instead of reaching the fragment.
           */
          private Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>
              getReducerOfInteractionAndUiModel() {
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    seedInstance,
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider.get(),
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                    (StreetyBaseUrlProvider)
                        DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(),
                    getNameEditTransformer(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getMixpanelAnalyticsManager(),
                    (NeighborhoodManager)
                        ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The app instance is null-checked first. The MainActivity seed is passed as the host
           * for sharing.
           */
          private ProfileAddNeighborsDelegate getProfileAddNeighborsDelegate() {
            return new ProfileAddNeighborsDelegate(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.streetySharerProvider.get());
          }

          private ProfileAddressDelegate getProfileAddressDelegate() {
            return new ProfileAddressDelegate(
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          private ProfileButtonDelegate getProfileButtonDelegate() {
            return new ProfileButtonDelegate(
                (IntroductionManager)
                    ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(),
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                ResidenceComponentImpl.this.streetySharerProvider.get());
          }

          private ProfileLogoutButtonDelegate getProfileLogoutButtonDelegate() {
            return new ProfileLogoutButtonDelegate(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                MainActivityComponentImpl.this.seedInstance);
          }

          private PrivacyFaqDelegate getPrivacyFaqDelegate() {
            return new PrivacyFaqDelegate(MainActivityComponentImpl.this.seedInstance);
          }

          private ProfileLocationDelegate getProfileLocationDelegate() {
            return new ProfileLocationDelegate(
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          /**
           * The argument order must match the FragmentModule.adapter parameter list exactly.
           * Several arguments share delegate supertypes, so a swap may still compile. A null
           * adapter from the module raises a NullPointerException with the message below.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    getProfileAddNeighborsDelegate(),
                    getProfileAddressDelegate(),
                    getProfileButtonDelegate(),
                    new ProfileEmailDelegate(),
                    getProfileLogoutButtonDelegate(),
                    new FloatingPaddingDelegate(),
                    cameraWhitelistDelegateProvider.get(),
                    getPrivacyFaqDelegate(),
                    getProfileLocationDelegate(),
                    new ProfileFooterDelegate(),
                    new ProfileTextItemDelegate(),
                    new ProfileLoadingDelegate(),
                    arloWhitelistDelegateProvider.get(),
                    new ProfileAccountSettingsDelegate(),
                    seedInstance,
                    MainActivityComponentImpl.this.seedInstance),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The order matters: seedInstance and fragmentModule are copied first, and the
           * transformer providers are created before the delegate factories that capture them.
           */
          private void initialize(final ProfileFragmentComponentBuilder builder) {
            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
            // Unscoped: each get() yields a new transformer backed by the user-level account
            // manager provider.
            this.streetyCamerasStatusTransformerProvider =
                StreetyCamerasStatusTransformer_Factory.create(
                    UserComponentImpl.this.backendAccountManagerProvider);
            this.streetyWhitelistAddRemoveTransformerProvider =
                StreetyWhitelistAddRemoveTransformer_Factory.create(
                    ResidenceComponentImpl.this.backendCameraWhitelistManagerProvider);
            // The transformer providers are passed on under their ObservableTransformer types.
            this.cameraWhitelistDelegateProvider =
                DoubleCheck.provider(
                    CameraWhitelistDelegate_Factory.create(
                        ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                        ResidenceComponentImpl.this.getDvrStatusProvider,
                        (Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>)
                            (Provider) this.streetyCamerasStatusTransformerProvider,
                        ResidenceComponentImpl.this.provideCamerasStatusInvalidationBusProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider,
                        UserComponentImpl.this.provideUserObservableProvider,
                        (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>)
                            (Provider) this.streetyWhitelistAddRemoveTransformerProvider));
            // This must be assigned before arloWhitelistDelegateProvider is built. Otherwise the
            // factory would capture a null provider.
            this.arloCameraStatusTransformerProvider =
                ArloCameraStatusTransformer_Factory.create(
                    UserComponentImpl.this.backendAccountManagerProvider);
            this.arloWhitelistDelegateProvider =
                DoubleCheck.provider(
                    ArloWhitelistDelegate_Factory.create(
                        (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>)
                            (Provider) this.streetyWhitelistAddRemoveTransformerProvider,
                        (Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>)
                            (Provider) this.arloCameraStatusTransformerProvider,
                        ResidenceComponentImpl.this.provideArloStatusInvalidationBusProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
          }

          @Override
          public void inject(ProfileFragment profileFragment) {
            injectProfileFragment(profileFragment);
          }

        }
      }
    }
  }
}
