package com.branetra.streety.injection;

import android.support.v4.app.Fragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.notification.FirebaseNotificationServiceComponent;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer;
import com.branetra.streety.ui.residencecreation.GeoCodeAddressTransformer;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragmentComponent;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.NameEntryFragment;
import com.branetra.streety.ui.residencecreation.NameEntryFragmentComponent;
import com.branetra.streety.ui.residencecreation.NameEntryFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment;
import com.branetra.streety.ui.residencecreation.PinPlacementFragmentComponent;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragment;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragmentComponent;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.ReferralCodeUploadTransformer;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity_MembersInjector;
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer;
import com.branetra.streety.ui.residencecreation.ResidenceCreationTransformer;
import com.branetra.streety.ui.residencecreation.SplatCamCountTransformer;
import com.branetra.streety.ui.residencecreation.SystemSelectFragment;
import com.branetra.streety.ui.residencecreation.SystemSelectFragmentComponent;
import com.branetra.streety.ui.residencecreation.SystemSelectFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.UserImageUploadTransformer;
import com.branetra.streety.ui.residencecreation.UserNameUpdateTransformer;
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<PlacesClient> providePlacesClientProvider;

  private AppModule appModule;

  private Provider<Prefs> prefsProvider;

  private final class UserComponentImpl implements UserComponent {
    private Provider<String> provideUserIdProvider;

    private Provider<Observable<User>> provideUserObservableProvider;

    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private final class ResidenceCreationActivityComponentImpl
        implements ResidenceCreationActivityComponent {
      private Provider<NameEntryFragmentComponent.Builder> nameEntryFragmentComponentBuilderProvider;

      private Provider<ImageSelectionFragmentComponent.Builder> imageSelectionFragmentComponentBuilderProvider;

      private Provider<PinPlacementFragmentComponent.Builder> pinPlacementFragmentComponentBuilderProvider;

      private Provider<ReferralCodeFragmentComponent.Builder> referralCodeFragmentComponentBuilderProvider;

      private Provider<SystemSelectFragmentComponent.Builder> systemSelectFragmentComponentBuilderProvider;

      private ResidenceCreationActivityComponent.ActivityModule activityModule;

      private ResidenceCreationActivity seedInstance;

      private ResidenceCreationActivityComponentImpl(ResidenceCreationActivityComponentBuilder builder) {
        initialize(builder);
      }

      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
          getMapOfClassOfAndProviderOfFactoryOf() {
        // The map holds exactly five entries, one per residence-creation fragment; a fragment
        // class not listed here cannot be injected through this activity's dispatcher. The raw
        // Provider casts are needed because each builder provider is typed to its own Builder
        // rather than to AndroidInjector.Factory.
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(5)
            .put(ReferralCodeFragment.class, (Provider) referralCodeFragmentComponentBuilderProvider)
            .put(SystemSelectFragment.class, (Provider) systemSelectFragmentComponentBuilderProvider)
            .put(NameEntryFragment.class, (Provider) nameEntryFragmentComponentBuilderProvider)
            .put(ImageSelectionFragment.class, (Provider) imageSelectionFragmentComponentBuilderProvider)
            .put(PinPlacementFragment.class, (Provider) pinPlacementFragmentComponentBuilderProvider)
            .build();
      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // A new dispatcher and map are built on every call; the map keeps the same provider
        // instances, but each provider hands out a fresh builder on every get().
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf());
      }

      private BranetraSystemLoadTransformer getBranetraSystemLoadTransformer() {
        // Each getter below builds a new transformer per call, sharing only the provider-supplied
        // backend manager and user observable.
        return new BranetraSystemLoadTransformer(backendAccountManagerProvider.get(), provideUserObservableProvider.get());
      }

      private SplatCamCountTransformer getSplatCamCountTransformer() {
        return new SplatCamCountTransformer(backendAccountManagerProvider.get());
      }

      private ReferralCodeUploadTransformer getReferralCodeUploadTransformer() {
        // The referral upload transformer also takes Prefs from the app-level component.
        return new ReferralCodeUploadTransformer(backendAccountManagerProvider.get(), prefsProvider.get());
      }

      private UserNameUpdateTransformer getUserNameUpdateTransformer() {
        return new UserNameUpdateTransformer(backendAccountManagerProvider.get(), provideUserObservableProvider.get());
      }

      private UserImageUploadTransformer getUserImageUploadTransformer() {
        return new UserImageUploadTransformer(backendAccountManagerProvider.get());
      }

      private ResidenceCreationTransformer getResidenceCreationTransformer() {
        return new ResidenceCreationTransformer(backendAccountManagerProvider.get());
      }

      private GeoCodeAddressTransformer getGeoCodeAddressTransformer() {
        // provideApp is checked for null on each call; a null application here fails fast with a
        // NullPointerException instead of reaching the transformer.
        return new GeoCodeAddressTransformer(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), providePlacesClientProvider.get());
      }

      private ResidenceCreationReducer getResidenceCreationReducer() {
        // The analytics manager and referral code come from the app-level component, while the
        // user observable and account manager come from the enclosing user scope; a reducer built
        // here therefore always sees the signed-in user of that UserComponent.
        return new ResidenceCreationReducer(provideUserObservableProvider.get(), getBranetraSystemLoadTransformer(), getSplatCamCountTransformer(), getReferralCodeUploadTransformer(), getUserNameUpdateTransformer(), getUserImageUploadTransformer(), getResidenceCreationTransformer(), getGeoCodeAddressTransformer(), DaggerAppComponent.this.getMixpanelAnalyticsManager(), DaggerAppComponent.this.getReferralCode());
      }

      private Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel> getReducerOfInteractionAndUiModel() {
        // A fresh ResidenceCreationReducer, with every transformer inside it, is built each time
        // this runs; nothing here caches it, so each inject call wires a new reducer graph bound
        // to this component's activity.
        return Preconditions.checkNotNull(activityModule.residenceCreationReducer(getResidenceCreationReducer(), seedInstance), "Cannot return null from a non-@Nullable @Provides method");
      }

      private void initialize(final ResidenceCreationActivityComponentBuilder builder) {
        this.referralCodeFragmentComponentBuilderProvider = new Provider<ReferralCodeFragmentComponent.Builder>() {
          @Override
          public ReferralCodeFragmentComponent.Builder get() {
            // Each get() returns a new builder, so every fragment injection gets its own
            // subcomponent and its own seed.
            return new ReferralCodeFragmentComponentBuilder();
          }
        };
        this.systemSelectFragmentComponentBuilderProvider = new Provider<SystemSelectFragmentComponent.Builder>() {
          @Override
          public SystemSelectFragmentComponent.Builder get() {
            return new SystemSelectFragmentComponentBuilder();
          }
        };
        this.nameEntryFragmentComponentBuilderProvider = new Provider<NameEntryFragmentComponent.Builder>() {
          @Override
          public NameEntryFragmentComponent.Builder get() {
            return new NameEntryFragmentComponentBuilder();
          }
        };
        this.imageSelectionFragmentComponentBuilderProvider = new Provider<ImageSelectionFragmentComponent.Builder>() {
          @Override
          public ImageSelectionFragmentComponent.Builder get() {
            return new ImageSelectionFragmentComponentBuilder();
          }
        };
        this.pinPlacementFragmentComponentBuilderProvider = new Provider<PinPlacementFragmentComponent.Builder>() {
          @Override
          public PinPlacementFragmentComponent.Builder get() {
            return new PinPlacementFragmentComponentBuilder();
          }
        };
        // The two seeds are copied out of the builder here so the reducer and user-id wiring can
        // reach the activity after build; the builder itself is not kept.
        this.seedInstance = builder.seedInstance;
        this.activityModule = builder.activityModule;
      }

      @Override
      public void inject(ResidenceCreationActivity activity) {
        injectResidenceCreationActivity(activity);
      }

      private ResidenceCreationActivity injectResidenceCreationActivity(ResidenceCreationActivity instance) {
        // The fragment injector is set first, before the reducer and user id, so it is in place
        // however the activity later uses its fragments.
        ResidenceCreationActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ResidenceCreationActivity_MembersInjector.injectReducer(instance, getReducerOfInteractionAndUiModel());
        // The user id is read from the enclosing UserComponent at inject time, so it belongs to
        // the user this component was created for.
        ResidenceCreationActivity_MembersInjector.injectUserId(instance, provideUserIdProvider.get());
        return instance;
      }

      private final class PinPlacementFragmentComponentBuilder extends PinPlacementFragmentComponent.Builder {
        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        private PinPlacementFragment seedInstance;

        @Override
        public PinPlacementFragmentComponent build() {
          // A missing module is created with its no-arg constructor, so callers only ever have to
          // supply the fragment seed.
          if (fragmentModule == null) {
            this.fragmentModule = new PinPlacementFragmentComponent.FragmentModule();
          }
          // build() without a prior seedInstance call throws IllegalStateException naming the
          // fragment class; seedInstance itself rejects null, so a set seed is never null.
          if (seedInstance == null) {
            throw new IllegalStateException(PinPlacementFragment.class.getCanonicalName() + " must be set");
          }
          return new PinPlacementFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(PinPlacementFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class PinPlacementFragmentComponentImpl implements PinPlacementFragmentComponent {
        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        private PinPlacementFragmentComponentImpl(PinPlacementFragmentComponentBuilder builder) {
          initialize(builder);
        }

        private RxPermissions getRxPermissions() {
          // RxPermissions is built from the activity seed, not the fragment, so permission
          // requests are tied to ResidenceCreationActivity.
          return Preconditions.checkNotNull(fragmentModule.rxPermissions(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        private FusedLocationProviderClient getFusedLocationProviderClient() {
          // Both the application and the location client are null-checked, so a null from either
          // provider method stops injection with a NullPointerException.
          return Preconditions.checkNotNull(fragmentModule.locationProvider(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(final PinPlacementFragmentComponentBuilder builder) {
          // Only the module is copied; the seed used by this component is the enclosing activity
          // seed, not the builder's fragment seed.
          this.fragmentModule = builder.fragmentModule;
        }

        @Override
        public void inject(PinPlacementFragment fragment) {
          injectPinPlacementFragment(fragment);
        }

        private PinPlacementFragment injectPinPlacementFragment(PinPlacementFragment instance) {
          // The listener injected here is this component's own seedInstance field, which is the
          // activity seed from the enclosing component, not the fragment passed to inject; the
          // fragment therefore reports back to the activity that built this scope.
          PinPlacementFragment_MembersInjector.injectListener(instance, seedInstance);
          PinPlacementFragment_MembersInjector.injectRxPermissions(instance, getRxPermissions());
          // The handler and the location request come straight from the module on every injection
          // and are not shared between fragments.
          PinPlacementFragment_MembersInjector.injectHandler(instance, Preconditions.checkNotNull(fragmentModule.handler(), "Cannot return null from a non-@Nullable @Provides method"));
          PinPlacementFragment_MembersInjector.injectFusedLocationClient(instance, getFusedLocationProviderClient());
          PinPlacementFragment_MembersInjector.injectLocationRequest(instance, Preconditions.checkNotNull(fragmentModule.locationRequest(), "Cannot return null from a non-@Nullable @Provides method"));
          return instance;
        }
      }

      private final class ImageSelectionFragmentComponentBuilder extends ImageSelectionFragmentComponent.Builder {
        private ImageSelectionFragment seedInstance;

        @Override
        public ImageSelectionFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(ImageSelectionFragment.class.getCanonicalName() + " must be set");
          }
          return new ImageSelectionFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(ImageSelectionFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class ImageSelectionFragmentComponentImpl implements ImageSelectionFragmentComponent {
        /**
         * The builder's fragment seed is checked in build() but never stored here, since injection
         * needs only the enclosing activity.
         */
        private ImageSelectionFragmentComponentImpl(ImageSelectionFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(ImageSelectionFragment fragment) {
          injectImageSelectionFragment(fragment);
        }

        private ImageSelectionFragment injectImageSelectionFragment(ImageSelectionFragment instance) {
          // As with the pin fragment, the listener is the enclosing activity seed, so the fragment
          // talks to ResidenceCreationActivity rather than to itself.
          ImageSelectionFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }

      private final class NameEntryFragmentComponentBuilder extends NameEntryFragmentComponent.Builder {
        private NameEntryFragment seedInstance;

        @Override
        public NameEntryFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(NameEntryFragment.class.getCanonicalName() + " must be set");
          }
          return new NameEntryFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(NameEntryFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class NameEntryFragmentComponentImpl implements NameEntryFragmentComponent {
        /**
         * The fragment seed is validated in the builder but not kept; injection uses only the
         * activity seed.
         */
        private NameEntryFragmentComponentImpl(NameEntryFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(NameEntryFragment fragment) {
          injectNameEntryFragment(fragment);
        }

        private NameEntryFragment injectNameEntryFragment(NameEntryFragment instance) {
          // The listener is the enclosing ResidenceCreationActivity seed, not the fragment passed
          // in.
          NameEntryFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }

      private final class SystemSelectFragmentComponentBuilder extends SystemSelectFragmentComponent.Builder {
        private SystemSelectFragmentComponent.FragmentModule fragmentModule;

        private SystemSelectFragment seedInstance;

        @Override
        public SystemSelectFragmentComponent build() {
          // A missing module gets a default instance; only the fragment seed is mandatory.
          if (fragmentModule == null) {
            this.fragmentModule = new SystemSelectFragmentComponent.FragmentModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(SystemSelectFragment.class.getCanonicalName() + " must be set");
          }
          return new SystemSelectFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(SystemSelectFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class SystemSelectFragmentComponentImpl implements SystemSelectFragmentComponent {
        private SystemSelectFragmentComponent.FragmentModule fragmentModule;

        private SystemSelectFragment seedInstance;

        private SystemSelectFragmentComponentImpl(SystemSelectFragmentComponentBuilder builder) {
          initialize(builder);
        }

        private DelegateListAdapter getDelegateListAdapter() {
          // The adapter is given both the fragment seed and the enclosing activity seed, so this
          // component can only be built inside a ResidenceCreationActivityComponentImpl that
          // already holds its activity.
          return Preconditions.checkNotNull(fragmentModule.dialogAdapter(seedInstance, ResidenceCreationActivityComponentImpl.this.seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(final SystemSelectFragmentComponentBuilder builder) {
          // Unlike the other fragment components, this one keeps its own fragment seed, because
          // the dialog adapter needs the fragment as well as the activity.
          this.seedInstance = builder.seedInstance;
          this.fragmentModule = builder.fragmentModule;
        }

        @Override
        public void inject(SystemSelectFragment fragment) {
          injectSystemSelectFragment(fragment);
        }

        private SystemSelectFragment injectSystemSelectFragment(SystemSelectFragment instance) {
          SystemSelectFragment_MembersInjector.injectRecyclerAdapter(instance, getDelegateListAdapter());
          return instance;
        }
      }

      private final class ReferralCodeFragmentComponentBuilder extends ReferralCodeFragmentComponent.Builder {
        private ReferralCodeFragment seedInstance;

        @Override
        public ReferralCodeFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(ReferralCodeFragment.class.getCanonicalName() + " must be set");
          }
          return new ReferralCodeFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(ReferralCodeFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      private final class ReferralCodeFragmentComponentImpl implements ReferralCodeFragmentComponent {
        /**
         * The fragment seed is validated in the builder but not kept; injection uses only the
         * activity seed.
         */
        private ReferralCodeFragmentComponentImpl(ReferralCodeFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(ReferralCodeFragment fragment) {
          injectReferralCodeFragment(fragment);
        }

        private ReferralCodeFragment injectReferralCodeFragment(ReferralCodeFragment instance) {
          // The listener is the enclosing ResidenceCreationActivity seed, not the fragment passed
          // in.
          ReferralCodeFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }
    }

    private final class ResidenceCreationActivityComponentBuilder extends ResidenceCreationActivityComponent.Builder {
      private ResidenceCreationActivityComponent.ActivityModule activityModule;

      private ResidenceCreationActivity seedInstance;

      @Override
      public ResidenceCreationActivityComponent build() {
        // A missing ActivityModule gets a default instance, while a missing activity seed throws
        // IllegalStateException naming the activity class.
        if (activityModule == null) {
          this.activityModule = new ResidenceCreationActivityComponent.ActivityModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(ResidenceCreationActivity.class.getCanonicalName() + " must be set");
        }
        return new ResidenceCreationActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(ResidenceCreationActivity seedInstance) {
        // Null is rejected here, so the check in build() only catches a seed that was never set.
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<FirebaseNotificationServiceComponent.Builder> firebaseNotificationServiceComponentBuilderProvider;

      private Provider<ConfigureBranetraAccountActivityComponent.Builder> configureBranetraAccountActivityComponentBuilderProvider;

      private Provider<CameraDetailActivityComponent.Builder> cameraDetailActivityComponentBuilderProvider;

      private Provider<CameraApprovalActivityComponent.Builder> cameraApprovalActivityComponentBuilderProvider;

      private Provider<ClipViewActivityComponent.Builder> clipViewActivityComponentBuilderProvider;

      private Provider<CreateIncidentActivityComponent.Builder> createIncidentActivityComponentBuilderProvider;

      private Provider<DvrActivityComponent.Builder> dvrActivityComponentBuilderProvider;

      private Provider<EditLocationActivityComponent.Builder> editLocationActivityComponentBuilderProvider;

      private Provider<BackendResidenceManager> backendResidenceManagerProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private Provider<BackendSharedCamerasManager> backendSharedCamerasManagerProvider;

      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager> backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;

      /**
       * Residence-scoped providers sit beside the activity builder providers so each activity
       * subcomponent can draw on the same residence-level managers.
       */
      private Provider<DvrStatus> getDvrStatusProvider;
    }
  }
}
