package com.branetra.streety.injection;
import android.support.v4.app.Fragment;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.authentication.ArloCameraStatusTransformer_Factory;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer_Factory;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity_MembersInjector;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionDataLoader;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionDataLoader_Factory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragment;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragmentComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragment_MembersInjector;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragment;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragmentComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragment_MembersInjector;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer_Factory;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity;
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment;
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment_MembersInjector;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.PrivacyFaqDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAccountSettingsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileEmailDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileFooterDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLoadingDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLocationDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileTextItemDelegate;
import com.branetra.streety.ui.shared.FloatingPaddingDelegate;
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
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import kotlin.Unit;

/**
 * Component graph for the app, arranged as nested scopes: each inner component implementation is a
 * non-static inner class, so it reads the providers of every enclosing scope directly instead of
 * receiving them as arguments. This is how fragment-level bindings reach residence-level and
 * user-level providers without being passed them.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * User scope. Its providers for the user observable and the backend account manager are read
     * by the residence scope and by the profile fragment scope nested inside it.
     */
    private final class UserComponentImpl implements UserComponent {
        private Provider<Observable<User>> provideUserObservableProvider;
        private Provider<BackendAccountManager> backendAccountManagerProvider;

        /**
         * Residence scope, nested in the user scope. The residence id, residence observable,
         * invalidation buses, DVR status and playback coordinator held here are shared by every
         * activity and fragment component created beneath it.
         */
        private final class ResidenceComponentImpl implements ResidenceComponent {
            private Provider<StreetySharer> streetySharerProvider;

            private Provider<CamerasStatusInvalidationBus> provideCamerasStatusInvalidationBusProvider;
            private Provider<DvrStatus> getDvrStatusProvider;
            private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;
            private Provider<String> provideUserResidenceIdProvider;
            private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;
            private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;
            private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;
            private Provider<ArloStatusInvalidationBus> provideArloStatusInvalidationBusProvider;

            /**
             * Builder for the profile activity component. The activity must be seeded before
             * build(), and the component keeps that activity as its seed instance.
             */
            private final class ProfileActivityComponentBuilder extends ProfileActivityComponent.Builder {
                private ProfileActivity seedInstance;

                @Override
                public ProfileActivityComponent build() {
                    // Calling build() without a seeded activity fails here at once. Without this
                    // check the error would only appear later, as a null seed inside the
                    // component.
                    if (this.seedInstance == null) {
                        throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
                    }
                    return new ProfileActivityComponentImpl(this);
                }

                @Override
                public void seedInstance(ProfileActivity activity) {
                    // A null activity is rejected at seeding time, so a non-null seedInstance
                    // always means a real activity was supplied.
                    this.seedInstance = Preconditions.checkNotNull(activity);
                }
            }

            private final class ProfileActivityComponentImpl implements ProfileActivityComponent {
                private ProfileActivity seedInstance;

                /**
                 * Builder for the profile fragment component. The fragment module is optional and
                 * gets a default; the fragment itself is required.
                 */
                private final class ProfileFragmentComponentBuilder extends ProfileFragmentComponent.Builder {
                    private ProfileFragment seedInstance;
                    private ProfileFragmentComponent.FragmentModule fragmentModule;

                    @Override
                    public void seedInstance(ProfileFragment fragment) {
                        this.seedInstance = Preconditions.checkNotNull(fragment);
                    }

                    @Override
                    public ProfileFragmentComponent build() {
                        // The module is created lazily, so callers never have to supply one. A
                        // module that was set explicitly is kept as given.
                        if (this.fragmentModule == null) {
                            this.fragmentModule = new ProfileFragmentComponent.FragmentModule();
                        }
                        // The module default is applied before the seed check, but either way
                        // build() throws when no fragment was seeded.
                        if (this.seedInstance == null) {
                            throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
                        }
                        return new ProfileFragmentComponentImpl(this);
                    }
                }

                /**
                 * Per-fragment graph for the profile screen. The two whitelist delegates are
                 * memoized for the life of this component. The transformers and the list adapter
                 * are made fresh wherever they are asked for.
                 */
                private final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {
                    private Provider<CameraWhitelistDelegate> cameraWhitelistDelegateProvider;
                    private Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;
                    private Provider<StreetyCamerasStatusTransformer> streetyCamerasStatusTransformerProvider;
                    private Provider<ArloCameraStatusTransformer> arloCameraStatusTransformerProvider;
                    private Provider<StreetyWhitelistAddRemoveTransformer> streetyWhitelistAddRemoveTransformerProvider;
                    private ProfileFragmentComponent.FragmentModule fragmentModule;
                    private ProfileFragment seedInstance;

                    @SuppressWarnings("unchecked")
                    private void initialize(final ProfileFragmentComponentBuilder builder) {

                        this.seedInstance = builder.seedInstance;
                        this.fragmentModule = builder.fragmentModule;
                        this.streetyCamerasStatusTransformerProvider = StreetyCamerasStatusTransformer_Factory.create(backendAccountManagerProvider);

                        this.streetyWhitelistAddRemoveTransformerProvider = StreetyWhitelistAddRemoveTransformer_Factory.create(backendCameraWhitelistManagerProvider);

                        // Wrapping in DoubleCheck makes every get() on this component return the
                        // same CameraWhitelistDelegate, so the adapter and any later request share
                        // one instance. The raw Provider casts only re-type the transformer
                        // providers as the ObservableTransformer providers the factory expects.
                        // They do not change the objects that are provided.
                        this.cameraWhitelistDelegateProvider = DoubleCheck.provider(CameraWhitelistDelegate_Factory.create(providePlaybackComponentCoordinatorProvider,
                                getDvrStatusProvider,
                                (Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>) (Provider) streetyCamerasStatusTransformerProvider,
                                provideCamerasStatusInvalidationBusProvider,
                                provideUserResidenceIdProvider,
                                provideUserObservableProvider,
                                (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>) (Provider) streetyWhitelistAddRemoveTransformerProvider));

                        this.arloCameraStatusTransformerProvider = ArloCameraStatusTransformer_Factory.create(backendAccountManagerProvider);

                        // The same StreetyWhitelistAddRemoveTransformer provider feeds both
                        // whitelist delegates. It is not memoized, though, so each delegate gets
                        // its own transformer instance from its own get().
                        this.arloWhitelistDelegateProvider = DoubleCheck.provider(ArloWhitelistDelegate_Factory.create((Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>) (Provider) streetyWhitelistAddRemoveTransformerProvider,
                                (Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>) (Provider) arloCameraStatusTransformerProvider,
                                provideArloStatusInvalidationBusProvider,
                                provideUserResidenceIdProvider));
                    }

                    @Override
                    public void inject(ProfileFragment fragment) {
                        injectProfileFragment(fragment);
                    }

                    /**
                     * Field order here: reducer, then adapter, then residence id. The adapter call
                     * is where the memoized whitelist delegates are first created, if nothing
                     * asked for them earlier.
                     */
                    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
                        ProfileFragment_MembersInjector.injectReducer(instance, getReducerOfInteractionAndUiModel());
                        ProfileFragment_MembersInjector.injectRecyclerAdapter(instance, getDelegateListAdapter());
                        // The residence id is read from the residence scope at injection time, so
                        // the fragment receives whatever value that provider gives at that moment.
                        ProfileFragment_MembersInjector.injectCurrentResidenceId(instance, provideUserResidenceIdProvider.get());
                        return instance;
                    }

                    /**
                     * Builds a new adapter on every call. Most delegates are new instances each
                     * time, while the two whitelist delegates come from their memoized providers.
                     * The last two arguments pass both the fragment seed and the enclosing
                     * activity seed.
                     */
                    private DelegateListAdapter getDelegateListAdapter() {
                        // A module method that returns null fails here with a NullPointerException
                        // carrying this message, rather than passing a null adapter on to the
                        // fragment.
                        return Preconditions.checkNotNull(
                                fragmentModule.adapter(getProfileAddNeighborsDelegate(),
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
                                        ProfileActivityComponentImpl.this.seedInstance),
                                "Cannot return null from a non-@Nullable @Provides method");
                    }

                    private PrivacyFaqDelegate getPrivacyFaqDelegate() {
                        // Uses the activity seed, not the fragment seed. The qualified this
                        // selects the enclosing activity component's field, which the fragment's
                        // own seedInstance field shadows.
                        return new PrivacyFaqDelegate(ProfileActivityComponentImpl.this.seedInstance);
                    }

                    private ProfileLocationDelegate getProfileLocationDelegate() {
                        // Gets a fresh PrivacyFaqDelegate on each call, and reads the residence id
                        // again on each call too.
                        return new ProfileLocationDelegate(ProfileActivityComponentImpl.this.seedInstance, provideUserResidenceIdProvider.get());
                    }
                }
            }

            /**
             * Builder for the neighbor selection activity component. It holds the activity module
             * and the seeded activity, and the component reads both directly in initialize.
             */
            private final class NeighborSelectionActivityComponentBuilder extends NeighborSelectionActivityComponent.Builder {
                private NeighborSelectionActivityComponent.ActivityModule activityModule;
                private NeighborSelectionActivity seedInstance;
            }

            /**
             * Activity-level graph for neighbor selection. The data loader, refresh events and
             * data items are memoized, so the list fragment and map fragment observe the same
             * streams.
             */
            private final class NeighborSelectionActivityComponentImpl implements NeighborSelectionActivityComponent {
                private Provider<BehaviorSubject<String>> searchQueriesProvider;
                private Provider<Observable<List<SelectableNeighborListItem>>> dataItemsProvider;
                private Provider<NeighborSelectionDataLoader> neighborSelectionDataLoaderProvider;
                private Provider<Set<String>> existingSelectionProvider;
                private Provider<NeighborSelectionActivity> seedInstanceProvider;
                private Provider<PublishSubject<Unit>> refreshEventsProvider;
                private Provider<NeighborSelectionListFragmentComponent.Builder> neighborSelectionListFragmentComponentBuilderProvider;
                private Provider<NeighborSelectionMapFragmentComponent.Builder> neighborSelectionMapFragmentComponentBuilderProvider;
                private NeighborSelectionActivityComponent.ActivityModule activityModule;
                private NeighborSelectionActivity seedInstance;

                private NeighborSelectionActivityComponentImpl(final NeighborSelectionActivityComponentBuilder builder) {
                    initialize(builder);
                }

                @SuppressWarnings("unchecked")
                private void initialize(final NeighborSelectionActivityComponentBuilder builder) {
                    // Every get() returns a new builder, so each fragment injection gets its own
                    // fragment component.
                    this.neighborSelectionListFragmentComponentBuilderProvider = new Provider<NeighborSelectionListFragmentComponent.Builder>() {
                        @Override
                        public NeighborSelectionListFragmentComponent.Builder get() {
                            return new NeighborSelectionListFragmentComponentBuilder();
                        }
                    };
                    this.neighborSelectionMapFragmentComponentBuilderProvider = new Provider<NeighborSelectionMapFragmentComponent.Builder>() {
                        @Override
                        public NeighborSelectionMapFragmentComponent.Builder get() {
                            return new NeighborSelectionMapFragmentComponentBuilder();
                        }
                    };
                    // Wraps the seeded activity so factories can take it as a provider. Every
                    // get() returns this one instance.
                    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
                    this.existingSelectionProvider = NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory.create(builder.activityModule, seedInstanceProvider);
                    // Memoized, so the loader used for the data items and the loader used for the
                    // selected set are the same object.
                    this.neighborSelectionDataLoaderProvider = DoubleCheck.<NeighborSelectionDataLoader>provider(NeighborSelectionDataLoader_Factory.create(backendNeighborhoodManagerProvider, provideUserResidenceIdProvider, existingSelectionProvider));
                    this.activityModule = builder.activityModule;
                    // Memoized, so the list fragment and the data items pipeline share one refresh
                    // subject. An event the fragment emits reaches the pipeline that consumes it.
                    this.refreshEventsProvider = DoubleCheck.provider((Provider) NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory.create(builder.activityModule));
                    this.seedInstance = builder.seedInstance;
                    // Not memoized: every get() asks the module for the search queries again.
                    // Whether that returns a shared subject depends on the module.
                    this.searchQueriesProvider = NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory.create(builder.activityModule, seedInstanceProvider);
                    // Memoized, so both fragments receive the same data items observable. The raw
                    // casts only adapt generic types for the factory signature.
                    this.dataItemsProvider = DoubleCheck.provider((Provider) NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory.create(builder.activityModule, (Provider) neighborSelectionDataLoaderProvider, seedInstanceProvider, (Provider) refreshEventsProvider, (Provider) searchQueriesProvider));
                }

                @Override
                public void inject(NeighborSelectionActivity activity) {
                    injectNeighborSelectionActivity(activity);
                }

                /**
                 * Fragment injector first, then the selected set. Calling
                 * getObservableOfSetOfString() here may be the first request for the memoized data
                 * loader.
                 */
                private NeighborSelectionActivity injectNeighborSelectionActivity(NeighborSelectionActivity instance) {
                    NeighborSelectionActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                    NeighborSelectionActivity_MembersInjector.injectSelected(instance, getObservableOfSetOfString());
                    return instance;
                }

                /**
                 * Maps each fragment class to the builder provider for its component. A fragment
                 * of any other class has no entry in this map.
                 */
                private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                    // Capacity 2 matches the two entries put in. The raw casts re-type the builder
                    // providers as AndroidInjector factory providers.
                    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2).put(NeighborSelectionListFragment.class, (Provider) neighborSelectionListFragmentComponentBuilderProvider).put(NeighborSelectionMapFragment.class, (Provider) neighborSelectionMapFragmentComponentBuilderProvider).build();
                }

                private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
                    // A new dispatching injector is built on every call, backed by a new map each
                    // time.
                    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
                }

                private Observable<Set<String>> getObservableOfSetOfString() {
                    // Passes the memoized loader, so the selected set comes from the same loader
                    // that feeds the data items.
                    return Preconditions.checkNotNull(activityModule.selected(neighborSelectionDataLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
                }

                /**
                 * Builder for the list fragment component. Only the fragment seed is required.
                 */
                private final class NeighborSelectionListFragmentComponentBuilder extends NeighborSelectionListFragmentComponent.Builder {
                    private NeighborSelectionListFragment seedInstance;

                    @Override
                    public void seedInstance(NeighborSelectionListFragment fragment) {
                        this.seedInstance = Preconditions.checkNotNull(fragment);
                    }

                    @Override
                    public NeighborSelectionListFragmentComponent build() {
                        // Throws when no fragment was seeded. The component keeps nothing from the
                        // builder, but the check still runs.
                        if (this.seedInstance == null) {
                            throw new IllegalStateException(NeighborSelectionListFragment.class.getCanonicalName() + " must be set");
                        }
                        return new NeighborSelectionListFragmentComponentImpl(this);
                    }
                }

                /**
                 * Builder for the map fragment component. Its module gets a default and the
                 * fragment seed is required.
                 */
                private final class NeighborSelectionMapFragmentComponentBuilder extends NeighborSelectionMapFragmentComponent.Builder {
                    private NeighborSelectionMapFragmentComponent.FragmentModule fragmentModule;
                    private NeighborSelectionMapFragment seedInstance;

                    @Override
                    public void seedInstance(NeighborSelectionMapFragment fragment) {
                        this.seedInstance = Preconditions.checkNotNull(fragment);
                    }

                    @Override
                    public NeighborSelectionMapFragmentComponent build() {
                        // Creates the default module when none was set, before the seed check.
                        if (this.fragmentModule == null) {
                            this.fragmentModule = new NeighborSelectionMapFragmentComponent.FragmentModule();
                        }
                        if (this.seedInstance == null) {
                            throw new IllegalStateException(NeighborSelectionMapFragment.class.getCanonicalName() + " must be set");
                        }
                        return new NeighborSelectionMapFragmentComponentImpl(this);
                    }
                }

                /**
                 * Asks the module on every call, so whether the list and map fragments share one
                 * click subject depends on activityModule.itemClickSubject.
                 */
                private PublishSubject<String> getPublishSubjectOfString() {
                    return Preconditions.checkNotNull(activityModule.itemClickSubject(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
                }

                /**
                 * Distinct from searchQueriesProvider. This helper calls the module directly with
                 * the activity seed each time it runs.
                 */
                private BehaviorSubject<String> getBehaviorSubjectOfString() {
                    return Preconditions.checkNotNull(activityModule.searchQueries(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
                }

                /**
                 * Holds no state of its own. Everything it injects comes from the enclosing
                 * activity and residence scopes.
                 */
                private final class NeighborSelectionListFragmentComponentImpl implements NeighborSelectionListFragmentComponent {
                    private NeighborSelectionListFragmentComponentImpl(NeighborSelectionListFragmentComponentBuilder builder) {
                    }

                    @Override
                    public void inject(NeighborSelectionListFragment fragment) {
                        injectNeighborSelectionListFragment(fragment);
                    }

                    /**
                     * Refresh events and data items are the memoized activity-level instances.
                     * Item clicks and queries come from a new module call on each injection.
                     */
                    private NeighborSelectionListFragment injectNeighborSelectionListFragment(NeighborSelectionListFragment instance) {
                        NeighborSelectionListFragment_MembersInjector.injectRefreshEvents(instance, refreshEventsProvider.get());
                        NeighborSelectionListFragment_MembersInjector.injectItemClicks(instance, getPublishSubjectOfString());
                        NeighborSelectionListFragment_MembersInjector.injectDataItems(instance, dataItemsProvider.get());
                        NeighborSelectionListFragment_MembersInjector.injectQueries(instance, getBehaviorSubjectOfString());
                        NeighborSelectionListFragment_MembersInjector.injectStreetySharer(instance, streetySharerProvider.get());
                        return instance;
                    }
                }

                /**
                 * Per-map-fragment component. It keeps the fragment seed and module that its
                 * adapter needs.
                 */
                private final class NeighborSelectionMapFragmentComponentImpl implements NeighborSelectionMapFragmentComponent {
                    private NeighborSelectionMapFragmentComponent.FragmentModule fragmentModule;
                    private NeighborSelectionMapFragment seedInstance;

                    private NeighborSelectionMapFragmentComponentImpl(NeighborSelectionMapFragmentComponentBuilder builder) {
                        initialize(builder);
                    }

                    @SuppressWarnings("unchecked")
                    private void initialize(final NeighborSelectionMapFragmentComponentBuilder builder) {

                        this.seedInstance = builder.seedInstance;
                        this.fragmentModule = builder.fragmentModule;
                    }

                    @Override
                    public void inject(NeighborSelectionMapFragment fragment) {
                        injectNeighborSelectionMapFragment(fragment);
                    }

                    /**
                     * The list data is the same memoized data items observable the list fragment
                     * receives. The residence observable comes from the residence scope.
                     */
                    private NeighborSelectionMapFragment injectNeighborSelectionMapFragment(NeighborSelectionMapFragment instance) {
                        NeighborSelectionMapFragment_MembersInjector.injectListData(instance, dataItemsProvider.get());
                        NeighborSelectionMapFragment_MembersInjector.injectCurrentResidenceObservable(instance, provideUserResidenceObservableProvider.get());
                        NeighborSelectionMapFragment_MembersInjector.injectMapAdapter(instance, getDelegateMapAdapter());
                        return instance;
                    }

                    private DelegateMapAdapter getDelegateMapAdapter() {
                        // The adapter is built from this fragment's seed and a click subject
                        // obtained by calling the module again. A null result is rejected with
                        // this message.
                        return Preconditions.checkNotNull(fragmentModule.adapter(seedInstance, getPublishSubjectOfString()), "Cannot return null from a non-@Nullable @Provides method");
                    }
                }
            }
        }

    }
}
