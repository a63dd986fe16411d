package com.branetra.streety.injection;
import android.support.v4.app.Fragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionActivity;
import com.branetra.streety.ui.introduction.platform.IntroductionActivityComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionActivity_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionFragmentComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionFragment_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragmentComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragment_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionStageConfirmFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionStageConfirmFragmentComponent;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.mediaupload.ImageViewActivity;
import com.branetra.streety.ui.mediaupload.ImageViewActivityComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity_MembersInjector;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragment;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragmentComponent;
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.EditLocationReducer;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment;
import com.branetra.streety.ui.residencecreation.PinPlacementFragmentComponent;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment_MembersInjector;
import com.branetra.streety.util.StreetySharer;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<Prefs> prefsProvider;

  private final class UserComponentImpl implements UserComponent {

  private final class ResidenceComponentImpl implements ResidenceComponent {

    private final class MainActivityComponentImpl implements MainActivityComponent {
      private MainActivity seedInstance;

      private final class ActivityFeedFragmentComponentBuilder extends ActivityFeedFragmentComponent.Builder {
        private ActivityFeedFragment seedInstance;

        private ActivityFeedDelegateModule.InstanceModule instanceModule;

        private ActivityFeedDataLoadingModule.InstanceModule instanceModule2;

        private ActivityFeedFragmentComponent.FragmentModule fragmentModule;

        @Override
        public ActivityFeedFragmentComponent build() {
          // The three module defaults are filled in before the seed check, so a missing seed still
          // fails here even though the modules never do.
          if (fragmentModule == null) {
            this.fragmentModule = new ActivityFeedFragmentComponent.FragmentModule();
          }
          if (instanceModule == null) {
            this.instanceModule = new ActivityFeedDelegateModule.InstanceModule();
          }
          if (instanceModule2 == null) {
            this.instanceModule2 = new ActivityFeedDataLoadingModule.InstanceModule();
          }
          // Every builder follows the same rule: the seed instance is the only required input, and
          // build() refuses to produce a component without it.
          if (seedInstance == null) {
            throw new IllegalStateException(ActivityFeedFragment.class.getCanonicalName() + " must be set");
          }
          return new ActivityFeedFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(ActivityFeedFragment instance) {
          // A null seed is rejected at the moment of seeding rather than later in build(), so the
          // failure points at the caller that passed it.
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }
    }

    private final class MainActivityComponentBuilder extends MainActivityComponent.Builder {
      private MainActivity seedInstance;

      @Override
      public MainActivityComponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
        }
        return new MainActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(MainActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class IntroductionActivityComponentBuilder extends IntroductionActivityComponent.Builder {
      private IntroductionActivity seedInstance;

      @Override
      public IntroductionActivityComponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(IntroductionActivity.class.getCanonicalName() + " must be set");
        }
        return new IntroductionActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(IntroductionActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class IntroductionActivityComponentImpl implements IntroductionActivityComponent {
      private IntroductionActivityComponentImpl(
          IntroductionActivityComponentBuilder introductionActivityComponentBuilder) {
        initialize(introductionActivityComponentBuilder);
      }

      /**
       * Only these three fragment classes can be injected under an IntroductionActivity; any other
       * fragment type asking this activity's injector finds no entry.
       */
      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
          ) {
        // The raw Provider casts are needed because each field is typed by its own Builder, while
        // the map's value type is the common factory wildcard.
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(IntroductionFragment.class, (Provider) introductionFragmentComponentBuilderProvider).put(IntroductionStageConfirmFragment.class, (Provider) introductionStageConfirmFragmentComponentBuilderProvider).put(IntroductionInviteFragment.class, (Provider) introductionInviteFragmentComponentBuilderProvider).build();
      }

      /**
       * A new dispatching injector is built on each call, wrapping the same builder providers set
       * up in initialize().
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * Each provider returns a fresh builder on every get(), so every fragment instance gets its
       * own component and no fragment state is shared.
       */
      private void initialize(
          final IntroductionActivityComponentBuilder introductionActivityComponentBuilder) {
        // The providers must be assigned here, in the constructor path, because the fragment map
        // reads these fields and would hold nulls if it were built first.
        this.introductionFragmentComponentBuilderProvider = new Provider<IntroductionFragmentComponent.Builder>() {
          @Override
          public IntroductionFragmentComponent.Builder get() {
            return new IntroductionFragmentComponentBuilder();
          }
        };
        this.introductionStageConfirmFragmentComponentBuilderProvider = new Provider<IntroductionStageConfirmFragmentComponent.Builder>() {
          @Override
          public IntroductionStageConfirmFragmentComponent.Builder get() {
            return new IntroductionStageConfirmFragmentComponentBuilder();
          }
        };
        this.introductionInviteFragmentComponentBuilderProvider = new Provider<IntroductionInviteFragmentComponent.Builder>() {
          @Override
          public IntroductionInviteFragmentComponent.Builder get() {
            return new IntroductionInviteFragmentComponentBuilder();
          }
        };
      }

      @Override
      public void inject(IntroductionActivity activity) {
        injectIntroductionActivity(activity);
      }

      /**
       * Prefs comes from the application-level provider and the fragment injector from this
       * activity component, so fragments under this activity resolve through the map above.
       */
      private IntroductionActivity injectIntroductionActivity(IntroductionActivity instance) {
        IntroductionActivity_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
        IntroductionActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }

      private Provider<IntroductionFragmentComponent.Builder> introductionFragmentComponentBuilderProvider;

      private Provider<IntroductionStageConfirmFragmentComponent.Builder> introductionStageConfirmFragmentComponentBuilderProvider;

      private Provider<IntroductionInviteFragmentComponent.Builder> introductionInviteFragmentComponentBuilderProvider;

      private final class IntroductionFragmentComponentBuilder extends IntroductionFragmentComponent.Builder {
        private IntroductionFragment seedInstance;

        @Override
        public IntroductionFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(IntroductionFragment.class.getCanonicalName() + " must be set");
          }
          return new IntroductionFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(IntroductionFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class IntroductionStageConfirmFragmentComponentBuilder extends IntroductionStageConfirmFragmentComponent.Builder {
        private IntroductionStageConfirmFragment seedInstance;

        @Override
        public IntroductionStageConfirmFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(IntroductionStageConfirmFragment.class.getCanonicalName() + " must be set");
          }
          return new IntroductionStageConfirmFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(IntroductionStageConfirmFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class IntroductionInviteFragmentComponentBuilder extends IntroductionInviteFragmentComponent.Builder {
        private IntroductionInviteFragment seedInstance;

        @Override
        public IntroductionInviteFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(IntroductionInviteFragment.class.getCanonicalName() + " must be set");
          }
          return new IntroductionInviteFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(IntroductionInviteFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class IntroductionFragmentComponentImpl implements IntroductionFragmentComponent {
        private IntroductionFragmentComponentImpl(
            IntroductionFragmentComponentBuilder introductionFragmentComponentBuilder) {
        }

        @Override
        public void inject(IntroductionFragment fragment) {
          injectIntroductionFragment(fragment);
        }

        /**
         * Managers, the residence stream and the sharer are taken from the enclosing
         * ResidenceComponentImpl, so these fragments only exist inside a residence scope.
         */
        private IntroductionFragment injectIntroductionFragment(IntroductionFragment instance) {
          IntroductionFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
          IntroductionFragment_MembersInjector.injectIntroductionManager(instance, ResidenceComponentImpl.this.backendIntroductionManagerProvider.get());
          IntroductionFragment_MembersInjector.injectNeighborhoodManager(instance, ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());
          // The residence arrives as an Observable, so the fragment receives later changes instead
          // of a single snapshot.
          IntroductionFragment_MembersInjector.injectResidence(instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
          IntroductionFragment_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
          return instance;
        }
      }

      private final class IntroductionInviteFragmentComponentImpl implements IntroductionInviteFragmentComponent {
        private IntroductionInviteFragmentComponentImpl(
            IntroductionInviteFragmentComponentBuilder introductionInviteFragmentComponentBuilder) {
        }

        @Override
        public void inject(IntroductionInviteFragment fragment) {
          injectIntroductionInviteFragment(fragment);
        }

        private IntroductionInviteFragment injectIntroductionInviteFragment(
            IntroductionInviteFragment instance) {
          // This fragment takes only the sharer; nothing from the application level is injected.
          IntroductionInviteFragment_MembersInjector.injectStreetySharer(instance, ResidenceComponentImpl.this.streetySharerProvider.get());
          return instance;
        }
      }

      private final class IntroductionStageConfirmFragmentComponentImpl implements IntroductionStageConfirmFragmentComponent {
        private IntroductionStageConfirmFragmentComponentImpl(
            IntroductionStageConfirmFragmentComponentBuilder introductionStageConfirmFragmentComponentBuilder) {
        }

        @Override
        public void inject(IntroductionStageConfirmFragment fragment) {
          // This class has no members to inject.
        }
      }
    }

    private final class EditLocationActivityComponentBuilder extends EditLocationActivityComponent.Builder {
      private EditLocationActivity seedInstance;

      @Override
      public EditLocationActivityComponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(EditLocationActivity.class.getCanonicalName() + " must be set");
        }
        return new EditLocationActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(EditLocationActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Unlike the other activity components this one keeps its seed activity, because the pin
     * placement fragment needs it as a listener and to build its permissions helper.
     */
    private final class EditLocationActivityComponentImpl implements EditLocationActivityComponent {
      private EditLocationActivity seedInstance;

      private EditLocationActivityComponentImpl(
          EditLocationActivityComponentBuilder editLocationActivityComponentBuilder) {
        initialize(editLocationActivityComponentBuilder);
      }

      /**
       * PinPlacementFragment is the only fragment class this activity's injector can serve.
       */
      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
          ) {
        return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(PinPlacementFragment.class, (Provider) pinPlacementFragmentComponentBuilderProvider);
      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * A new transformer, and through it a new reducer, is built for each injection, over the
       * current residence stream and residence manager.
       */
      private LocationEditTransformer getLocationEditTransformer() {
        return new LocationEditTransformer(ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(), ResidenceComponentImpl.this.backendResidenceManagerProvider.get());
      }

      private EditLocationReducer getEditLocationReducer() {
        return new EditLocationReducer(getLocationEditTransformer());
      }

      private void initialize(
          final EditLocationActivityComponentBuilder editLocationActivityComponentBuilder) {
        this.pinPlacementFragmentComponentBuilderProvider = new Provider<PinPlacementFragmentComponent.Builder>() {
          @Override
          public PinPlacementFragmentComponent.Builder get() {
            return new PinPlacementFragmentComponentBuilder();
          }
        };
        // The seed is copied out of the builder here; the fragment-level methods below read this
        // field, so it must be set before any fragment is injected.
        this.seedInstance = editLocationActivityComponentBuilder.seedInstance;
      }

      @Override
      public void inject(EditLocationActivity activity) {
        injectEditLocationActivity(activity);
      }

      private EditLocationActivity injectEditLocationActivity(EditLocationActivity instance) {
        EditLocationActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        EditLocationActivity_MembersInjector.injectReducer(instance, getEditLocationReducer());
        return instance;
      }

      private Provider<PinPlacementFragmentComponent.Builder> pinPlacementFragmentComponentBuilderProvider;

      private final class PinPlacementFragmentComponentBuilder extends PinPlacementFragmentComponent.Builder {
        private PinPlacementFragment seedInstance;

        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        /**
         * The fragment module default is filled in before the seed check, in the same order as the
         * other fragment builders.
         */
        @Override
        public PinPlacementFragmentComponent build() {
          if (fragmentModule == null) {
            this.fragmentModule = new PinPlacementFragmentComponent.FragmentModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(PinPlacementFragment.class.getCanonicalName() + " must be set");
          }
          return new PinPlacementFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(PinPlacementFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class PinPlacementFragmentComponentImpl implements PinPlacementFragmentComponent {
        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        private PinPlacementFragmentComponentImpl(
            PinPlacementFragmentComponentBuilder pinPlacementFragmentComponentBuilder) {
          initialize(pinPlacementFragmentComponentBuilder);
        }

        private RxPermissions getRxPermissions() {
          // RxPermissions is built around the enclosing EditLocationActivity, not the fragment, so
          // permission requests go through the activity.
          return Preconditions.checkNotNull(fragmentModule.rxPermissions(EditLocationActivityComponentImpl.this.seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        private FusedLocationProviderClient getFusedLocationProviderClient() {
          // The location client is built from the application object that AppModule provides, and
          // both steps fail fast if a provides method returns null.
          return Preconditions.checkNotNull(fragmentModule.locationProvider(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
        }

        private void initialize(
            final PinPlacementFragmentComponentBuilder pinPlacementFragmentComponentBuilder) {
          // The module is read from the builder, which has already filled in a default, so it is
          // never null here.
          this.fragmentModule = pinPlacementFragmentComponentBuilder.fragmentModule;
        }

        @Override
        public void inject(PinPlacementFragment fragment) {
          injectPinPlacementFragment(fragment);
        }

        private PinPlacementFragment injectPinPlacementFragment(PinPlacementFragment instance) {
          // The activity itself is injected as the fragment's listener, so the fragment reports
          // back to the activity that hosts it.
          PinPlacementFragment_MembersInjector.injectListener(instance, EditLocationActivityComponentImpl.this.seedInstance);
          PinPlacementFragment_MembersInjector.injectRxPermissions(instance, getRxPermissions());
          // Each provided value is checked for null at injection time, so a module returning null
          // fails here with the stated message and not later inside the fragment.
          PinPlacementFragment_MembersInjector.injectHandler(instance, Preconditions.checkNotNull(fragmentModule.handler(), "Cannot return null from a non-@Nullable @Provides method"));
          PinPlacementFragment_MembersInjector.injectFusedLocationClient(instance, getFusedLocationProviderClient());
          PinPlacementFragment_MembersInjector.injectLocationRequest(instance, Preconditions.checkNotNull(fragmentModule.locationRequest(), "Cannot return null from a non-@Nullable @Provides method"));
          return instance;
        }
      }
    }

    private final class ImageViewActivityComponentBuilder extends ImageViewActivityComponent.Builder {
      private ImageViewActivity seedInstance;

      @Override
      public ImageViewActivityComponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ImageViewActivity.class.getCanonicalName() + " must be set");
        }
        return new ImageViewActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(ImageViewActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ImageViewActivityComponentImpl implements ImageViewActivityComponent {
      private ImageViewActivityComponentImpl(
          ImageViewActivityComponentBuilder imageViewActivityComponentBuilder) {
      }

      @Override
      public void inject(ImageViewActivity activity) {
        // This class has no members to inject.
      }
    }

    private final class DvrActivityComponentImpl implements DvrActivityComponent {
      private DvrActivityComponentImpl(DvrActivityComponentBuilder dvrActivityComponentBuilder) {
        initialize(dvrActivityComponentBuilder);
      }

      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
          ) {
        // CreateClipDialogFragment is the only fragment this DVR activity's injector can serve.
        return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(CreateClipDialogFragment.class, (Provider) createClipDialogFragmentComponentBuilderProvider);
      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * Only the fragment builder provider is set up here; the coordinator and analytics handler
       * are looked up again on each injection.
       */
      private void initialize(final DvrActivityComponentBuilder dvrActivityComponentBuilder) {
        this.createClipDialogFragmentComponentBuilderProvider = new Provider<CreateClipDialogFragmentComponent.Builder>() {
          @Override
          public CreateClipDialogFragmentComponent.Builder get() {
            return new CreateClipDialogFragmentComponentBuilder();
          }
        };
      }

      @Override
      public void inject(DvrActivity activity) {
        injectDvrActivity(activity);
      }

      private DvrActivity injectDvrActivity(DvrActivity instance) {
        // The playback coordinator is taken from the residence scope, so playback objects are tied
        // to the current residence component.
        DvrActivity_MembersInjector.injectPlaybackComponentCoordinator(instance, ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider.get());
        DvrActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        DvrActivity_MembersInjector.injectDvrAnalyticsHandler(instance, DaggerAppComponent.this.getDvrAnalyticsHandler());
        return instance;
      }

      private Provider<CreateClipDialogFragmentComponent.Builder> createClipDialogFragmentComponentBuilderProvider;
    }

    /**
     * These residence-scoped providers are shared by every activity and fragment component nested
     * inside ResidenceComponentImpl.
     */
    private Provider<BackendResidenceManager> backendResidenceManagerProvider;

    private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

    private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

    private Provider<StreetySharer> streetySharerProvider;

    private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

    private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;
  }
  }
}
