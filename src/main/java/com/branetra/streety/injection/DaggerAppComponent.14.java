package com.branetra.streety.injection;

import android.app.job.JobScheduler;
import android.support.v4.app.Fragment;
import com.jakewharton.rxrelay2.PublishRelay;
import com.branetra.auth.Auth;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.ResidenceManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.data.IncidentType;
import com.branetra.streety.authentication.AssociateWithBranetraTransformer;
import com.branetra.streety.authentication.StreetyLoginStatusTransformer;
import com.branetra.streety.authentication.StreetyBranetraAssociator;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity_MembersInjector;
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer;
import com.branetra.streety.ui.createincident.platform.IncidentTypeDelegate;
import com.branetra.streety.ui.createincident.platform.IncidentTypeDelegate_Factory;
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity;
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInFragment;
import com.branetra.streety.ui.login.platform.SignInFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialogComponent;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog_MembersInjector;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragment;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragmentComponent;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragmentComponent;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment_MembersInjector;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectReducer;
import com.branetra.streety.ui.videopreview.ClipViewActivity;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component for the whole app. User and residence scopes nest inside it as inner classes, so each
 * inner component reaches its parent's providers through the enclosing instance instead of getting
 * them passed in.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;
  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  /**
   * Child of the app component for a signed-in user. The account manager, auth, invalidation bus
   * and user stream are read from these providers by every component nested below.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<BackendAccountManager> backendAccountManagerProvider;
    private Provider<Auth> provideAuthProvider;
    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;
    private Provider<Observable<User>> provideUserObservableProvider;

    /**
     * Child of the user component for one selected residence. The residence id, manager and
     * residence stream held here are shared by the activity and fragment components inside it.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<BackendResidenceManager> backendResidenceManagerProvider;
      private Provider<String> provideUserResidenceIdProvider;
      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      /**
       * Has no bindings of its own and is built only so a clip dialog component can be nested
       * under it.
       */
      private final class DvrActivityComponentImpl implements DvrActivityComponent {

        private final class CreateClipDialogFragmentComponentImpl
            implements CreateClipDialogFragmentComponent {
          private CreateClipDialogFragmentComponentImpl(
              CreateClipDialogFragmentComponentBuilder builder) {}

          /**
           * Injects nothing. The fragment gets no members from this component, so calling inject
           * has no effect on it.
           */
          @Override
          public void inject(CreateClipDialogFragment fragment) {}
        }

        /**
         * Rejects a build without a seed fragment, even though the built component never reads
         * that fragment.
         */
        private final class CreateClipDialogFragmentComponentBuilder
            extends CreateClipDialogFragmentComponent.Builder {
          private CreateClipDialogFragment seedInstance;

          @Override
          public CreateClipDialogFragmentComponent build() {
            // Every builder in this file fails at build time, not at injection time, when no seed
            // was given. The message names the missing type by its canonical class name.
            if (seedInstance == null) {
              throw new IllegalStateException(
                  CreateClipDialogFragment.class.getCanonicalName() + " must be set");
            }
            return new CreateClipDialogFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(CreateClipDialogFragment fragment) {
            // Rejects null at the moment of seeding, so build only has to handle the case where
            // seedInstance was never called.
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }
      }

      /**
       * Same seed rule as the other builders: the activity must be set before build, and null is
       * rejected when seeding.
       */
      private final class DvrActivityComponentBuilder extends DvrActivityComponent.Builder {
        private DvrActivity seedInstance;

        @Override
        public DvrActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(DvrActivity.class.getCanonicalName() + " must be set");
          }
          return new DvrActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(DvrActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Its bindings are scoped to one create-incident activity instance. A new component, with a
       * new incident type delegate, is built for each activity that is injected.
       */
      private final class CreateIncidentActivityComponentImpl
          implements CreateIncidentActivityComponent {
        private CreateIncidentActivityComponent.ActivityModule activityModule;
        private Provider<IncidentTypeDelegate> incidentTypeDelegateProvider;
        private CreateIncidentActivity seedInstance;
        private Provider<CreateIncidentActivity> seedInstanceProvider;
        private Provider<PublishRelay<IncidentType>> selectedIncidentTypeProvider;

        /**
         * Sets every field here once, so the getters below can rely on activityModule and
         * seedInstance being non-null. The builder has already checked both.
         */
        private CreateIncidentActivityComponentImpl(CreateIncidentActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * A new transformer is built on each call. The app module supplies the warn size and the
         * max size, and the app instance must not be null.
         */
        private FileCopyTransformer getFileCopyTransformer() {
          return new FileCopyTransformer(
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"),
              DaggerAppComponent.this.appModule.provideFileWarnSize(),
              DaggerAppComponent.this.appModule.provideFileMaxSize());
        }

        /**
         * Takes the job scheduler from the app-wide provider and the residence id from the
         * enclosing residence component. This ties scheduled compression jobs to the residence
         * that is current when the component is built.
         */
        private VideoCompressionJob.SchedulerImpl getSchedulerImpl() {
          return new VideoCompressionJob.SchedulerImpl(
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"),
              (JobScheduler) DaggerAppComponent.this.jobSchedulerProvider.get(),
              ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
        }

        /**
         * Takes two scheduler instances: the residence component's own getSchedulerImpl and this
         * component's local one. Their order follows the parameter order of
         * activityModule.reducer, so do not swap them.
         */
        private ReducerWithSideEffects<
                CreateIncidentActivity.Interaction,
                CreateIncidentActivity.UiModel,
                CreateIncidentActivity.SideEffect>
            getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
          // A null from the provides method throws a NullPointerException here. A missing reducer
          // therefore fails during injection and not later when it is used.
          return Preconditions.checkNotNull(
              activityModule.reducer(
                  getFileCopyTransformer(),
                  ResidenceComponentImpl.this.getSchedulerImpl(),
                  getSchedulerImpl(),
                  seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Builds a new adapter on each call, but it shares the one incident type delegate that
         * DoubleCheck caches for this component.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.incidentTypeAdapter(incidentTypeDelegateProvider.get(), seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The order matters. seedInstanceProvider must exist before the selected-type factory that
         * reads it, and that factory must exist before the delegate provider that wraps it.
         */
        private void initialize(final CreateIncidentActivityComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
          // Wraps the already checked seed activity so factories can ask for it as a Provider.
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.selectedIncidentTypeProvider =
              CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory.create(
                  builder.activityModule, seedInstanceProvider);
          // DoubleCheck makes the delegate a single instance for this component, so the adapter
          // and anything else that asks for it share the same selected-type relay.
          this.incidentTypeDelegateProvider =
              DoubleCheck.provider(
                  IncidentTypeDelegate_Factory.create(selectedIncidentTypeProvider));
        }

        @Override
        public void inject(CreateIncidentActivity activity) {
          injectCreateIncidentActivity(activity);
        }

        /**
         * The reducer is injected before the residence id and the adapter. Each is taken fresh
         * from its getter or provider at the time of this call, so a second inject would produce
         * new reducer and adapter instances.
         */
        private CreateIncidentActivity injectCreateIncidentActivity(CreateIncidentActivity activity) {
          CreateIncidentActivity_MembersInjector.injectReducer(
              activity, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
          CreateIncidentActivity_MembersInjector.injectCurrentResidenceId(
              activity, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          CreateIncidentActivity_MembersInjector.injectIncidentTypeAdapter(
              activity, getDelegateListAdapter());
          return activity;
        }
      }

      /**
       * Build fails only for a missing activity. A missing activity module is filled with a
       * default instance, so callers need to set a module only to override it.
       */
      private final class CreateIncidentActivityComponentBuilder
          extends CreateIncidentActivityComponent.Builder {
        private CreateIncidentActivityComponent.ActivityModule activityModule;
        private CreateIncidentActivity seedInstance;

        @Override
        public CreateIncidentActivityComponent build() {
          // Creates a default module when none was given. This keeps activityModule non-null for
          // the component's initialize step.
          if (activityModule == null) {
            this.activityModule = new CreateIncidentActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CreateIncidentActivity.class.getCanonicalName() + " must be set");
          }
          return new CreateIncidentActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CreateIncidentActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Its bindings are scoped to the configure activity. It builds fragment sub-components for
       * sign-in and system selection, and those children reach back to its seed activity as their
       * listener.
       */
      private final class ConfigureBranetraAccountActivityComponentImpl
          implements ConfigureBranetraAccountActivityComponent {
        private ConfigureBranetraActivity seedInstance;
        private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;
        private Provider<BranetraSystemSelectFragmentComponent.Builder>
            branetraSystemSelectFragmentComponentBuilderProvider;

        /**
         * initialize must run before any getter, because the fragment builder providers are
         * created there.
         */
        private ConfigureBranetraAccountActivityComponentImpl(
            ConfigureBranetraAccountActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Fragment injector map for this activity: sign-in and system-select only. The capacity of
         * 2 matches the number of entries added. A fragment class that is not in this map cannot
         * be injected through the activity's injector.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                  newMapBuilder(2)
              .put(SignInFragment.class, signInFragmentComponentBuilderProvider)
              .put(BranetraSystemSelectFragment.class, branetraSystemSelectFragmentComponentBuilderProvider)
              .build();
        }

        /**
         * A new dispatching injector is built on each call from a fresh map. The providers in that
         * map are the same field instances each time.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        private void initialize(final ConfigureBranetraAccountActivityComponentBuilder builder) {
          // Each get() returns a new builder, so every fragment injection starts from an unseeded
          // builder. Reusing one builder would carry over the previous fragment as its seed.
          this.signInFragmentComponentBuilderProvider =
              new Provider<SignInFragmentComponent.Builder>() {
                @Override
                public SignInFragmentComponent.Builder get() {
                  return new SignInFragmentComponentBuilder();
                }
              };
          this.branetraSystemSelectFragmentComponentBuilderProvider =
              new Provider<BranetraSystemSelectFragmentComponent.Builder>() {
                @Override
                public BranetraSystemSelectFragmentComponent.Builder get() {
                  return new BranetraSystemSelectFragmentComponentBuilder();
                }
              };
          // Kept so that child fragment components can pass the activity itself as their listener.
          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(ConfigureBranetraActivity activity) {
          injectConfigureBranetraActivity(activity);
        }

        /**
         * Injects the managers and streams from the parent scopes, the fragment injector, the
         * residence id, the invalidation bus and the session manager, in that order. The session
         * manager is the app instance, and a null app throws here.
         */
        private ConfigureBranetraActivity injectConfigureBranetraActivity(
            ConfigureBranetraActivity activity) {
          // The backend account manager is cast to the AccountManager contract type before it is
          // injected.
          ConfigureBranetraActivity_MembersInjector.injectAccountManager(
              activity, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectResidenceManager(
              activity,
              (ResidenceManager) ResidenceComponentImpl.this.backendResidenceManagerProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectUserResidenceObservable(
              activity, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectFragmentInjector(
              activity, getDispatchingAndroidInjectorOfFragment());
          ConfigureBranetraActivity_MembersInjector.injectCurrentResidenceId(
              activity, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectUserInvalidator(
              activity, UserComponentImpl.this.provideUserInvalidationBusProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectSessionManager(
              activity,
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"));
          return activity;
        }

        /**
         * Its bindings are scoped to one system-select fragment. Its builder is accepted but not
         * kept, because everything it needs comes from the enclosing components.
         */
        private final class BranetraSystemSelectFragmentComponentImpl
            implements BranetraSystemSelectFragmentComponent {
          private BranetraSystemSelectFragmentComponentImpl(
              BranetraSystemSelectFragmentComponentBuilder builder) {}

          /**
           * Builds a new transformer and reducer on each injection, from the account manager and
           * the user stream of the user component.
           */
          private BranetraSystemLoadTransformer getBranetraSystemLoadTransformer() {
            return new BranetraSystemLoadTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                UserComponentImpl.this.provideUserObservableProvider.get());
          }

          private BranetraSystemSelectReducer getBranetraSystemSelectReducer() {
            return new BranetraSystemSelectReducer(getBranetraSystemLoadTransformer());
          }

          @Override
          public void inject(BranetraSystemSelectFragment fragment) {
            injectBranetraSystemSelectFragment(fragment);
          }

          private BranetraSystemSelectFragment injectBranetraSystemSelectFragment(
              BranetraSystemSelectFragment fragment) {
            BranetraSystemSelectFragment_MembersInjector.injectReducer(
                fragment, getBranetraSystemSelectReducer());
            BranetraSystemSelectFragment_MembersInjector.injectAccountManager(
                fragment, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
            // The listener is the configure activity that seeded the enclosing component, not the
            // fragment itself.
            BranetraSystemSelectFragment_MembersInjector.injectSystemSelectListener(
                fragment, ConfigureBranetraAccountActivityComponentImpl.this.seedInstance);
            return fragment;
          }
        }

        /**
         * Build fails if no fragment was seeded, although the built component does not store it.
         */
        private final class BranetraSystemSelectFragmentComponentBuilder
            extends BranetraSystemSelectFragmentComponent.Builder {
          private BranetraSystemSelectFragment seedInstance;

          @Override
          public BranetraSystemSelectFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  BranetraSystemSelectFragment.class.getCanonicalName() + " must be set");
            }
            return new BranetraSystemSelectFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(BranetraSystemSelectFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }

        /**
         * Its bindings are scoped to one sign-in fragment. It keeps the seed fragment so a
         * credential picker dialog nested under it can report back to that fragment.
         */
        private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
          private Provider<CredentialPickerDialogComponent.Builder>
              credentialPickerDialogComponentBuilderProvider;
          private SignInFragment seedInstance;

          private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * Holds three entries: the activity's two fragment builders plus the credential picker.
           * Capacity 3 matches. Because the fragment injector is built from this map, the sign-in
           * fragment's child fragments can still be injected through it.
           */
          private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              getMapOfClassOfAndProviderOfFactoryOf() {
            return MapBuilder
                .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                    newMapBuilder(3)
                .put(
                    SignInFragment.class,
                    ConfigureBranetraAccountActivityComponentImpl.this.signInFragmentComponentBuilderProvider)
                .put(
                    BranetraSystemSelectFragment.class,
                    ConfigureBranetraAccountActivityComponentImpl.this
                        .branetraSystemSelectFragmentComponentBuilderProvider)
                .put(CredentialPickerDialog.class, credentialPickerDialogComponentBuilderProvider)
                .build();
          }

          private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
          }

          private AssociateWithBranetraTransformer getAssociateWithBranetraTransformer() {
            return new AssociateWithBranetraTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
          }

          /**
           * Builds the associator chain: account manager, association transformer and auth. The
           * account manager is obtained twice, once directly and once through the transformer, and
           * both calls go through the same provider.
           */
          private StreetyBranetraAssociator getStreetyBranetraAssociator() {
            return new StreetyBranetraAssociator(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                getAssociateWithBranetraTransformer(),
                UserComponentImpl.this.provideAuthProvider.get());
          }

          private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
            return new StreetyLoginStatusTransformer(getStreetyBranetraAssociator());
          }

          private void initialize(final SignInFragmentComponentBuilder builder) {
            // Each get() returns a new, unseeded dialog builder, for the same reason as the
            // fragment builders above.
            this.credentialPickerDialogComponentBuilderProvider =
                new Provider<CredentialPickerDialogComponent.Builder>() {
                  @Override
                  public CredentialPickerDialogComponent.Builder get() {
                    return new CredentialPickerDialogComponentBuilder();
                  }
                };
            // Stored so that injected credential picker dialogs get this fragment as their
            // listener.
            this.seedInstance = builder.seedInstance;
          }

          @Override
          public void inject(SignInFragment fragment) {
            injectSignInFragment(fragment);
          }

          /**
           * The listener is the enclosing activity, but the login transformer and the fragment
           * injector are built fresh for this fragment.
           */
          private SignInFragment injectSignInFragment(SignInFragment fragment) {
            SignInFragment_MembersInjector.injectAccountManager(
                fragment, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
            SignInFragment_MembersInjector.injectListener(
                fragment, ConfigureBranetraAccountActivityComponentImpl.this.seedInstance);
            SignInFragment_MembersInjector.injectFragmentInjector(
                fragment, getDispatchingAndroidInjectorOfFragment());
            SignInFragment_MembersInjector.injectLoginTransformer(
                fragment, getStreetyLoginStatusTransformer());
            return fragment;
          }

          private final class CredentialPickerDialogComponentImpl
              implements CredentialPickerDialogComponent {
            private CredentialPickerDialogComponentImpl(
                CredentialPickerDialogComponentBuilder builder) {}

            @Override
            public void inject(CredentialPickerDialog dialog) {
              injectCredentialPickerDialog(dialog);
            }

            private CredentialPickerDialog injectCredentialPickerDialog(
                CredentialPickerDialog dialog) {
              // The dialog reports to the sign-in fragment that seeded the enclosing component,
              // not to the activity.
              CredentialPickerDialog_MembersInjector.injectListener(
                  dialog, SignInFragmentComponentImpl.this.seedInstance);
              return dialog;
            }
          }

          private final class CredentialPickerDialogComponentBuilder
              extends CredentialPickerDialogComponent.Builder {
            private CredentialPickerDialog seedInstance;

            /**
             * Same seed rule as the other builders. The built dialog component ignores the builder
             * it is given.
             */
            @Override
            public CredentialPickerDialogComponent build() {
              if (seedInstance == null) {
                throw new IllegalStateException(
                    CredentialPickerDialog.class.getCanonicalName() + " must be set");
              }
              return new CredentialPickerDialogComponentImpl(this);
            }

            @Override
            public void seedInstance(CredentialPickerDialog dialog) {
              this.seedInstance = Preconditions.checkNotNull(dialog);
            }
          }
        }

        /**
         * Created only by the provider in the activity component's initialize step, so each
         * injected sign-in fragment gets its own builder.
         */
        private final class SignInFragmentComponentBuilder extends SignInFragmentComponent.Builder {
          private SignInFragment seedInstance;

          @Override
          public SignInFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  SignInFragment.class.getCanonicalName() + " must be set");
            }
            return new SignInFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(SignInFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }
      }

      /**
       * Fails at build time if no configure activity was seeded. The component's listeners depend
       * on that activity.
       */
      private final class ConfigureBranetraAccountActivityComponentBuilder
          extends ConfigureBranetraAccountActivityComponent.Builder {
        private ConfigureBranetraActivity seedInstance;

        @Override
        public ConfigureBranetraAccountActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                ConfigureBranetraActivity.class.getCanonicalName() + " must be set");
          }
          return new ConfigureBranetraAccountActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ConfigureBranetraActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Declares a reducer provider and a seed provider. The constructor forwards to initialize,
       * which sets them up.
       */
      private final class ClipViewActivityComponentImpl implements ClipViewActivityComponent {
        private Provider<Reducer<ClipViewActivity.Interaction, ClipViewActivity.UiModel>>
            reducerProvider;
        private Provider<ClipViewActivity> seedInstanceProvider;

        private ClipViewActivityComponentImpl(ClipViewActivityComponentBuilder builder) {
          initialize(builder);
        }
      }
    }
  }
}
