package com.branetra.streety.injection;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader;
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader_Factory;
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListModule;
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListModule_InstanceModule_ListItemsFactory;
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem;
import com.branetra.streety.ui.neighborhood.list.model.UserListItem;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragmentComponent;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment_MembersInjector;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate_Factory;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborHeaderDelegate;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborHeaderDelegate_Factory;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragmentComponent;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment;
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment_MembersInjector;
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragmentComponent;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment_MembersInjector;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate_Factory;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer;
import com.branetra.streety.util.StreetySharer;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Prefs> prefsProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  private Provider<Subject<PushEvent>> providePushSubjectProvider;

  /**
   * Nested inner classes give each scope access to its parent's providers, so bindings made in the
   * app, user or residence component are reused by everything below them.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<String> provideUserIdProvider;

    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<String> provideUserResidenceIdProvider;

      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendSharedCamerasManager> backendSharedCamerasManagerProvider;

      private Provider<StreetySharer> streetySharerProvider;

      private Provider<BackendBranetraSharedCamerasManager>
          backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private final class MainActivityComponentImpl implements MainActivityComponent {
        private MainActivity seedInstance;

        private final class ActivityFeedFragmentComponentImpl
            implements ActivityFeedFragmentComponent {
          private Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider;

          private Provider<CommentCreationDelegate> commentCreationDelegateProvider;

          private Provider<FeedDateItemDelegate> feedDateItemDelegateProvider;

          private Provider<ActivityCardHeaderDelegate> activityCardHeaderDelegateProvider;

          private Provider<CameraSetupNotificationDelegate>
              cameraSetupNotificationDelegateProvider;

          private Provider<DelegateListAdapter> adapterProvider;
        }

        private final class ProfileFragmentComponentBuilder
            extends ProfileFragmentComponent.Builder {
          private ProfileFragment seedInstance;

          private ProfileFragmentComponent.FragmentModule fragmentModule;

          /**
           * A missing module is filled with a default instance, but the fragment itself is
           * required; building without seedInstance fails here with the fragment's class name
           * rather than later during injection.
           */
          @Override
          public ProfileFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new ProfileFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  ProfileFragment.class.getCanonicalName() + " must be set");
            }
            return new ProfileFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(ProfileFragment instance) {
            // Rejects null at the call site with a NullPointerException, so build() only sees null
            // when seedInstance was never called.
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {

          /**
           * The residence id is read when the fragment is injected, so the fragment keeps that
           * value even if the residence observable later emits another one.
           */
          private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectReducer(
                instance, getReducerOfInteractionAndUiModel());
            ProfileFragment_MembersInjector.injectRecyclerAdapter(
                instance, getDelegateListAdapter());
            ProfileFragment_MembersInjector.injectCurrentResidenceId(
                instance, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
            return instance;
          }
        }

        private final class SharedCamerasFragmentComponentBuilder
            extends SharedCamerasFragmentComponent.Builder {
          private SharedCamerasFragmentComponent.FragmentModule fragmentModule;

          private SharedCamerasFragment seedInstance;

          /**
           * Same rule as the other builders: default module when absent, IllegalStateException
           * naming SharedCamerasFragment when no fragment was seeded.
           */
          @Override
          public SharedCamerasFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new SharedCamerasFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  SharedCamerasFragment.class.getCanonicalName() + " must be set");
            }
            return new SharedCamerasFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(SharedCamerasFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class SharedCamerasFragmentComponentImpl
            implements SharedCamerasFragmentComponent {
          private SharedCamerasFragmentComponent.FragmentModule fragmentModule;

          private SharedCamerasFragment seedInstance;

          private Provider<SharedCameraBranetraItemDelegate> sharedCameraBranetraItemDelegateProvider;

          private Provider<SharedCameraArloItemDelegate> sharedCameraArloItemDelegateProvider;

          private Provider<SharedCameraAddCamerasItemDelegate>
              sharedCameraAddCamerasItemDelegateProvider;

          private Provider<SharedCameraReconnectBranetraItemDelegate>
              sharedCameraReconnectBranetraItemDelegateProvider;

          private SharedCamerasFragmentComponentImpl(
              SharedCamerasFragmentComponentBuilder builder) {
            initialize(builder);
          }

          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          private BranetraGuestCameraLoadingTransformer getBranetraGuestCameraLoadingTransformer() {
            return new BranetraGuestCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          private ArloGuestCameraLoadingTransformer getArloGuestCameraLoadingTransformer() {
            return new ArloGuestCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          private SharedCameraUpdateTransformer getSharedCameraUpdateTransformer() {
            return new SharedCameraUpdateTransformer(
                ResidenceComponentImpl.this.backendSharedCamerasManagerProvider.get());
          }

          /**
           * Each call builds fresh loading and update transformers around the residence-scoped
           * camera managers, so the reducer gets its own transformer instances but shares the
           * managers, the push subject and the analytics manager with the rest of the graph.
           */
          private ReducerWithSideEffects<
                  SharedCamerasFragment.Interaction,
                  SharedCamerasFragment.UiModel,
                  SharedCamerasFragment.SideEffect>
              getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
            // Module methods are non-nullable; a null reducer throws here during injection instead
            // of surfacing later inside the fragment.
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getBranetraGuestCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getArloGuestCameraLoadingTransformer(),
                    getSharedCameraUpdateTransformer(),
                    providePushSubjectProvider.get(),
                    DaggerAppComponent.this.getMixpanelAnalyticsManager()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Not memoized: each call builds a new adapter and a new skeleton delegate, while the
           * four provider-backed delegates are shared for the life of this component. The fragment
           * itself is passed so the adapter can call back into it.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    sharedCameraBranetraItemDelegateProvider.get(),
                    sharedCameraArloItemDelegateProvider.get(),
                    new SharedCameraSkeletonItemDelegate(),
                    sharedCameraAddCamerasItemDelegateProvider.get(),
                    sharedCameraReconnectBranetraItemDelegateProvider.get(),
                    seedInstance),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Copies the builder's module and fragment into fields; the delegate providers only
           * capture providers, so nothing is created until first get().
           */
          private void initialize(final SharedCamerasFragmentComponentBuilder builder) {
            this.fragmentModule = builder.fragmentModule;
            // The Branetra item delegate is keyed to the current residence id and base URL; memoized
            // here, it keeps the residence id it was created with for as long as this component
            // lives.
            this.sharedCameraBranetraItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraBranetraItemDelegate_Factory.create(
                        streetyBaseUrlProviderSharedPrefsImlProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            this.sharedCameraArloItemDelegateProvider =
                DoubleCheck.provider(SharedCameraArloItemDelegate_Factory.create());
            this.sharedCameraAddCamerasItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraAddCamerasItemDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider));
            this.sharedCameraReconnectBranetraItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraReconnectBranetraItemDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider));
            this.seedInstance = builder.seedInstance;
          }

          @Override
          public void inject(SharedCamerasFragment fragment) {
            injectSharedCamerasFragment(fragment);
          }

          private SharedCamerasFragment injectSharedCamerasFragment(
              SharedCamerasFragment instance) {
            SharedCamerasFragment_MembersInjector.injectReducer(
                instance, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
            SharedCamerasFragment_MembersInjector.injectAdapter(
                instance, getDelegateListAdapter());
            // Gives the fragment the same residence observable the reducer and the add/reconnect
            // delegates were built from.
            SharedCamerasFragment_MembersInjector.injectCurrentResidenceObservable(
                instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
            return instance;
          }
        }

        private final class NeighborhoodListFragmentComponentBuilder
            extends NeighborhoodListFragmentComponent.Builder {
          private NeighborhoodListModule.InstanceModule instanceModule;

          private NeighborhoodListFragment seedInstance;

          /**
           * Default InstanceModule when none was supplied; a missing fragment stops the build with
           * an IllegalStateException.
           */
          @Override
          public NeighborhoodListFragmentComponent build() {
            if (instanceModule == null) {
              instanceModule = new NeighborhoodListModule.InstanceModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  NeighborhoodListFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborhoodListFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(NeighborhoodListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class NeighborhoodListFragmentComponentImpl
            implements NeighborhoodListFragmentComponent {
          private NeighborhoodListModule.InstanceModule instanceModule;

          private Provider<NeighborDelegate> neighborDelegateProvider;

          private Provider<NeighborHeaderDelegate> neighborHeaderDelegateProvider;

          private Provider<NeighborhoodItemDataLoader> neighborhoodItemDataLoaderProvider;

          private Provider<Observable<List<UserListItem>>> listItemsProvider;

          private NeighborhoodListFragmentComponentImpl(
              NeighborhoodListFragmentComponentBuilder builder) {
            initialize(builder);
          }

          private Set<DelegateListAdapter.ViewHolderDelegate<?, ?>> getSetOfViewHolderDelegateOfAnd() {
            // Sized for the two delegates added below. As a Set it holds each delegate object
            // once; order of iteration is not something the adapter can rely on.
            return SetBuilder.<DelegateListAdapter.ViewHolderDelegate<?, ?>>newSetBuilder(2)
                .add(neighborDelegateProvider.get())
                .add(neighborHeaderDelegateProvider.get())
                .build();
          }

          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                instanceModule.neighborhoodAdapter(getSetOfViewHolderDelegateOfAnd()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Uses the same memoized NeighborDelegate that goes into the adapter's delegate set, so
           * the click stream comes from the delegate that actually renders the rows. A separate,
           * unscoped delegate here would emit no clicks.
           */
          private Observable<NeighborListItem> getObservableOfNeighborListItem() {
            return Preconditions.checkNotNull(
                instanceModule.itemClickEvents(neighborDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          private void initialize(final NeighborhoodListFragmentComponentBuilder builder) {
            // DoubleCheck memoizes per component instance: every get() on this component returns
            // one NeighborDelegate, which the adapter set and the click stream both depend on. A
            // new fragment component gets its own delegates.
            this.neighborDelegateProvider =
                DoubleCheck.provider(NeighborDelegate_Factory.create());
            this.neighborHeaderDelegateProvider =
                DoubleCheck.provider(NeighborHeaderDelegate_Factory.create());
            this.instanceModule = builder.instanceModule;
            // Memoized so every list-item stream from this component shares one loader, built on
            // the residence-scoped residence observable and neighborhood manager.
            this.neighborhoodItemDataLoaderProvider =
                DoubleCheck.provider(
                    NeighborhoodItemDataLoader_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider,
                        ResidenceComponentImpl.this.backendNeighborhoodManagerProvider));
            // Must stay after the data loader provider is assigned, because the factory keeps the
            // provider reference it is handed; built earlier, it would hold null and fail only
            // when the fragment first asks for items. This provider is not wrapped in DoubleCheck,
            // so each get() asks the module again rather than reusing one observable.
            this.listItemsProvider =
                NeighborhoodListModule_InstanceModule_ListItemsFactory.create(
                    builder.instanceModule, neighborhoodItemDataLoaderProvider);
          }

          @Override
          public void inject(NeighborhoodListFragment fragment) {
            injectNeighborhoodListFragment(fragment);
          }

          private NeighborhoodListFragment injectNeighborhoodListFragment(
              NeighborhoodListFragment instance) {
            NeighborhoodListFragment_MembersInjector.injectAdapter(
                instance, getDelegateListAdapter());
            NeighborhoodListFragment_MembersInjector.injectItemClicks(
                instance, getObservableOfNeighborListItem());
            // The fragment receives the provider, not a list, so it decides when the
            // backend-backed item stream is built and may ask for it more than once.
            NeighborhoodListFragment_MembersInjector.injectDataLoader(
                instance, listItemsProvider);
            return instance;
          }
        }

        private final class NeighborhoodMapFragmentComponentBuilder
            extends NeighborhoodMapFragmentComponent.Builder {
          private NeighborhoodMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborhoodMapFragment seedInstance;

          /**
           * Default FragmentModule when none was supplied; a missing fragment stops the build with
           * an IllegalStateException.
           */
          @Override
          public NeighborhoodMapFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new NeighborhoodMapFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  NeighborhoodMapFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborhoodMapFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(NeighborhoodMapFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class NeighborhoodMapFragmentComponentImpl
            implements NeighborhoodMapFragmentComponent {
          private NeighborhoodMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborhoodMapFragment seedInstance;

          private NeighborhoodMapFragmentComponentImpl(
              NeighborhoodMapFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * The map adapter is tied to this fragment, the hosting MainActivity and the current
           * user id; a new adapter is built on every call.
           */
          private DelegateMapAdapter getDelegateMapAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    seedInstance, MainActivityComponentImpl.this.seedInstance, provideUserIdProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Only copies fields; this component has no providers of its own, so everything else
           * comes from the enclosing residence, user and app scopes.
           */
          private void initialize(final NeighborhoodMapFragmentComponentBuilder builder) {
            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
          }

          @Override
          public void inject(NeighborhoodMapFragment fragment) {
            injectNeighborhoodMapFragment(fragment);
          }

          private NeighborhoodMapFragment injectNeighborhoodMapFragment(
              NeighborhoodMapFragment instance) {
            // Managers and sharer come from the enclosing residence component, so the map fragment
            // shares them with the other fragments under the same residence.
            NeighborhoodMapFragment_MembersInjector.injectResidenceObservable(
                instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectIncidentManager(
                instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectNeighborhoodManager(
                instance, ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectMapAdapter(
                instance, getDelegateMapAdapter());
            NeighborhoodMapFragment_MembersInjector.injectStreetySharer(
                instance, ResidenceComponentImpl.this.streetySharerProvider.get());
            // Prefs come from the app-level provider and are the same store used for the base-URL
            // lookup.
            NeighborhoodMapFragment_MembersInjector.injectSharedPrefs(
                instance, prefsProvider.get());
            // The handler is asked of the module on each injection, and a null result fails
            // injection immediately.
            NeighborhoodMapFragment_MembersInjector.injectHandler(
                instance,
                Preconditions.checkNotNull(
                    fragmentModule.handler(),
                    "Cannot return null from a non-@Nullable @Provides method"));
            NeighborhoodMapFragment_MembersInjector.injectAnalyticsManager(
                instance, getMixpanelAnalyticsManager());
            return instance;
          }
        }
      }
    }
  }
}
