package com.branetra.streety.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.branetra.auth.Auth;
import com.branetra.persistentcookiejar.ClearableCookieJar;
import com.branetra.streety.App;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendAccountManager_Factory;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.incident.IncidentInstanceManager;
import com.branetra.streety.attribution.OssActivity;
import com.branetra.streety.attribution.OssActivityComponent;
import com.branetra.streety.authentication.AuthHandshakeTransformer;
import com.branetra.streety.authentication.EmailPhoneIdentityProvider;
import com.branetra.streety.authentication.GetUserTransformer;
import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.authentication.StreetWatchAuthenticator;
import com.branetra.streety.authentication.StreetyLoginStatusTransformer;
import com.branetra.streety.ui.login.platform.SignInFragment;
import com.branetra.streety.ui.login.platform.SignInFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment;
import com.branetra.streety.ui.login.platform.SignInOptionsFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialogComponent;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog_MembersInjector;
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer;
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer;
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityBindingModule_ContributesInjector;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityModule;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivityComponent;
import com.branetra.streety.ui.qa.QAHostSwitchActivity;
import com.branetra.streety.ui.qa.QAHostSwitchActivityComponent;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent;
import com.branetra.streety.ui.splash.RootActivity;
import com.branetra.streety.ui.splash.RootActivityComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Generated dependency injection component for the app.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Provider<OssActivityComponent.Builder> ossActivityComponentBuilderProvider;

  private Provider<App> provideAppProvider;

  private Provider<OkHttpClient> provideBaseOkClientProvider;

  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  private Provider<Observable<PushEvent>> providePushObservableProvider;

  private Provider<QAHostSwitchActivityComponent.Builder> qAHostSwitchActivityComponentBuilderProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  private final class UserComponentImpl implements UserComponent {
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder> accountSettingsActivitySubcomponentBuilderProvider;

    private Provider<EditProfileImageActivityComponent.Builder> editProfileImageActivityComponentBuilderProvider;

    private Provider<OkHttpClient> provideApiClientProvider;

    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    private Provider<IncidentInstanceManager.Factory> provideIncidentInstanceManagerProvider;

    private Provider<Auth> provideAuthProvider;

    private Provider<String> provideUserIdProvider;

    private Provider<ClearableCookieJar> provideClearableCookieJarProvider;

    private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;

    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;

    private Provider<Observable<User>> provideUserObservableProvider;

    private Provider<ResidenceCreationActivityComponent.Builder> residenceCreationActivityComponentBuilderProvider;

    private Provider<RootActivityComponent.Builder> rootActivityComponentBuilderProvider;

    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    private final UserModule userModule;

    /**
     * userModule must not be null; the check throws before initialize() reads it. initialize()
     * runs from the constructor, so every provider field is set before any accessor can be called.
     */
    private UserComponentImpl(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      initialize();
    }

    /**
     * Maps each Activity class to the provider of its injector builder. Six entries: two come from
     * the outer component (QA host switch, OSS attribution) and four are scoped to this user
     * component. An Activity class missing from this map cannot be injected through
     * activityInjector().
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(6)
      .put(QAHostSwitchActivity.class, DaggerAppComponent.this.qAHostSwitchActivityComponentBuilderProvider)
      .put(OssActivity.class, DaggerAppComponent.this.ossActivityComponentBuilderProvider)
      .put(ResidenceCreationActivity.class, residenceCreationActivityComponentBuilderProvider)
      .put(EditProfileImageActivity.class, editProfileImageActivityComponentBuilderProvider)
      .put(RootActivity.class, rootActivityComponentBuilderProvider)
      .put(AccountSettingsActivity.class, accountSettingsActivitySubcomponentBuilderProvider)
      .build();
    }

    /**
     * Builder providers for the four user-scoped activities return a fresh builder on every get(),
     * so each Activity instance gets its own subcomponent.
     */
    private void initialize() {
      this.residenceCreationActivityComponentBuilderProvider = new Provider<ResidenceCreationActivityComponent.Builder>() {
        @Override
        public ResidenceCreationActivityComponent.Builder get() {
          return new ResidenceCreationActivityComponentBuilder();
        }
      };
      this.editProfileImageActivityComponentBuilderProvider = new Provider<EditProfileImageActivityComponent.Builder>() {
        @Override
        public EditProfileImageActivityComponent.Builder get() {
          return new EditProfileImageActivityComponentBuilder();
        }
      };
      this.rootActivityComponentBuilderProvider = new Provider<RootActivityComponent.Builder>() {
        @Override
        public RootActivityComponent.Builder get() {
          return new RootActivityComponentBuilder();
        }
      };
      this.accountSettingsActivitySubcomponentBuilderProvider = new Provider<AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder>() {
        @Override
        public AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder get() {
          return new AccountSettingsActivitySubcomponentBuilder();
        }
      };
      // Cached with DoubleCheck, so one OkHttpClient is built per UserComponentImpl and reused by
      // the StreetWatch API factory and Auth below. It is assigned before
      // provideStreetWatchAPIProvider and provideAuthProvider because those factories capture this
      // field's value at creation; reordering would hand them null.
      this.provideApiClientProvider = DoubleCheck.provider(ApiModule_ProvideApiClientFactory.create(userModule, DaggerAppComponent.this.provideBaseOkClientProvider, DaggerAppComponent.this.provideAppProvider, DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider));
      // Depends on provideApiClientProvider, so it must stay after line 164. It also captures
      // backendAccountManagerProvider's input: line 166 reads this field and has to come after it.
      this.provideStreetWatchAPIProvider = DoubleCheck.provider(ApiModule_ProvideStreetWatchAPIFactory.create(userModule, provideApiClientProvider, DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider));
      this.backendAccountManagerProvider = DoubleCheck.provider(BackendAccountManager_Factory.create(provideStreetWatchAPIProvider, DaggerAppComponent.this.provideAppProvider));
      this.sessionSubscriptionsProvider = DoubleCheck.provider(ApiModule_SessionSubscriptionsFactory.create(userModule));
      this.provideUserObservableProvider = DoubleCheck.provider(UserModule_ProvideUserObservableFactory.create(userModule));
      this.provideUserInvalidationBusProvider = DoubleCheck.provider(UserModule_ProvideUserInvalidationBusFactory.create(userModule));
      // Not wrapped in DoubleCheck, unlike its neighbours. Every get() asks the factory again, so
      // each caller can receive a separate IncidentInstanceManager.Factory. It reuses the session
      // CompositeDisposable from line 167, so that provider must already be set here.
      this.provideIncidentInstanceManagerProvider = ApiModule_ProvideIncidentInstanceManagerFactory.create(userModule, DaggerAppComponent.this.providePushObservableProvider, sessionSubscriptionsProvider);
      this.provideAuthProvider = DoubleCheck.provider(ApiModule_ProvideAuthFactory.create(userModule, provideApiClientProvider));
      this.provideUserIdProvider = DoubleCheck.provider(UserModule_ProvideUserIdFactory.create(userModule));
      this.provideClearableCookieJarProvider = DoubleCheck.provider(ApiModule_ProvideClearableCookieJarFactory.create(userModule));
      this.provideEmailPhoneIdentityProvider = DoubleCheck.provider(ApiModule_ProvideEmailPhoneIdentityProviderFactory.create(userModule));
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
      // A new DispatchingAndroidInjector is built on every call, but the providers it wraps are
      // the same fields, so cached bindings are still shared.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
      // Empty map: no BroadcastReceiver, Service or support Fragment is injectable at this level,
      // and dispatching to any of them fails.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public DispatchingAndroidInjector<Service> serviceInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public AccountManager accountManager() {
      return backendAccountManagerProvider.get();
    }

    @Override
    public OkHttpClient baseClient() {
      return DaggerAppComponent.this.provideBaseOkClientProvider.get();
    }

    @Override
    public StreetyBaseUrlProvider baseUrlProvider() {
      return DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get();
    }

    @Override
    public CompositeDisposable getSessionSubscriptions() {
      return sessionSubscriptionsProvider.get();
    }

    @Override
    public Observable<User> userObservable() {
      return provideUserObservableProvider.get();
    }

    @Override
    public SessionManager sessionManager() {
      // appModule.provideApp() is called directly on each request and not through a cached
      // provider. A null return throws NullPointerException with this message instead of handing
      // null to the caller.
      return Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ResidenceComponent residenceComponent(ResidenceModule residenceModule, DvrModule dvrModule) {
      // A new ResidenceComponentImpl is created per call; nothing is cached across calls with the
      // same modules.
      return new ResidenceComponentImpl(residenceModule, dvrModule);
    }

    private final class AccountSettingsActivitySubcomponentImpl implements AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent {

      private AccountSettingsActivityModule accountSettingsActivityModule;

      private AccountSettingsActivity seedInstance;

      private AccountSettingsActivitySubcomponentImpl(AccountSettingsActivitySubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Each getter below builds a new transformer per call, all sharing the single cached
       * BackendAccountManager of the enclosing user component.
       */
      private GetUserTransformer getGetUserTransformer() {
        return new GetUserTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      private IdpAssociateTransformer getIdpAssociateTransformer() {
        return new IdpAssociateTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      private IdpLoadingTransformer getIdpLoadingTransformer() {
        return new IdpLoadingTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      private AssociateHeadersTransformer getAssociateHeadersTransformer() {
        return new AssociateHeadersTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

    }
  }

  private final class ApiComponentBuilder implements ApiComponent.Builder {
    private ApiModule apiModule;

    @Override
    public ApiComponent build() {
      // build() requires apiModule to have been set; apiModule(null) is rejected earlier by
      // checkNotNull, so the only way to reach this throw is never calling apiModule().
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new ApiComponentImpl(this);
    }

    @Override
    public ApiComponentBuilder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }

  private final class ApiComponentImpl implements ApiComponent {
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    private Provider<Auth> provideAuthProvider;

    private Provider<ClearableCookieJar> provideClearableCookieJarProvider;

    private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;

    private final class RootActivityComponentBuilder extends RootActivityComponent.Builder {
      private RootActivity seedInstance;

      @Override
      public RootActivityComponent build() {
        // A builder without a seeded RootActivity cannot produce a component; the seed is later
        // handed to sign-in fragments as their listener and progress dialog host.
        if (seedInstance == null) {
          throw new IllegalStateException(RootActivity.class.getCanonicalName() + " must be set");
        }
        return new RootActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(RootActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class RootActivityComponentImpl implements RootActivityComponent {
      private RootActivity seedInstance;

      private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;

      private Provider<SignInOptionsFragmentComponent.Builder> signInOptionsFragmentComponentBuilderProvider;

      private final class SignInFragmentComponentBuilder extends SignInFragmentComponent.Builder {
        private SignInFragment seedInstance;

        @Override
        public SignInFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(SignInFragment.class.getCanonicalName() + " must be set");
          }
          return new SignInFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(SignInFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
        private SignInFragment seedInstance;

        private Provider<CredentialPickerDialogComponent.Builder> credentialPickerDialogComponentBuilderProvider;

        private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Three fragment types are dispatchable from a SignInFragment: the two sign-in fragments
         * use builders owned by RootActivityComponentImpl, while the credential picker dialog uses
         * this component's own builder, so its listener is the seeded SignInFragment.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3)
          .put(SignInFragment.class, RootActivityComponentImpl.this.signInFragmentComponentBuilderProvider)
          .put(SignInOptionsFragment.class, RootActivityComponentImpl.this.signInOptionsFragmentComponentBuilderProvider)
          .put(CredentialPickerDialog.class, credentialPickerDialogComponentBuilderProvider)
          .build();
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        private AuthHandshakeTransformer getAuthHandshakeTransformer() {
          return new AuthHandshakeTransformer(ApiComponentImpl.this.backendAccountManagerProvider.get());
        }

        private StreetWatchAuthenticator getStreetWatchAuthenticator() {
          // Builds a new StreetWatchAuthenticator on every call, combining cached API-level
          // singletons with a fresh AuthHandshakeTransformer.
          return new StreetWatchAuthenticator(ApiComponentImpl.this.provideStreetWatchAPIProvider.get(), ApiComponentImpl.this.backendAccountManagerProvider.get(), ApiComponentImpl.this.provideAuthProvider.get(), ApiComponentImpl.this.provideClearableCookieJarProvider.get(), DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), getAuthHandshakeTransformer());
        }

        private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
          return new StreetyLoginStatusTransformer(getStreetWatchAuthenticator());
        }

        /**
         * The seed is copied from the builder here; build() has already refused a null seed, so
         * seedInstance is non-null afterwards.
         */
        private void initialize(final SignInFragmentComponentBuilder builder) {
          this.credentialPickerDialogComponentBuilderProvider = new Provider<CredentialPickerDialogComponent.Builder>() {
            @Override
            public CredentialPickerDialogComponent.Builder get() {
              return new CredentialPickerDialogComponentBuilder();
            }
          };
          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(SignInFragment signInFragment) {
          injectSignInFragment(signInFragment);
        }

        /**
         * The RootActivity seed is injected as the fragment's listener, so the activity must have
         * been seeded before any fragment injection. A fresh fragment injector and login
         * transformer are built per injection.
         */
        private SignInFragment injectSignInFragment(SignInFragment instance) {
          SignInFragment_MembersInjector.injectAccountManager(instance, ApiComponentImpl.this.backendAccountManagerProvider.get());
          SignInFragment_MembersInjector.injectListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInFragment_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          SignInFragment_MembersInjector.injectLoginTransformer(instance, getStreetyLoginStatusTransformer());
          return instance;
        }

        private final class CredentialPickerDialogComponentBuilder extends CredentialPickerDialogComponent.Builder {
          private CredentialPickerDialog seedInstance;

          @Override
          public CredentialPickerDialogComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(CredentialPickerDialog.class.getCanonicalName() + " must be set");
            }
            return new CredentialPickerDialogComponentImpl(this);
          }

          @Override
          public void seedInstance(CredentialPickerDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        private final class CredentialPickerDialogComponentImpl implements CredentialPickerDialogComponent {
          /**
           * Keeps no state of its own; injection reads the enclosing SignInFragment seed directly.
           */
          private CredentialPickerDialogComponentImpl(CredentialPickerDialogComponentBuilder builder) {

          }

          @Override
          public void inject(CredentialPickerDialog credentialPickerDialog) {
            injectCredentialPickerDialog(credentialPickerDialog);
          }

          private CredentialPickerDialog injectCredentialPickerDialog(CredentialPickerDialog instance) {
            // The dialog reports back to the SignInFragment that created this component, not to
            // the activity.
            CredentialPickerDialog_MembersInjector.injectListener(instance, SignInFragmentComponentImpl.this.seedInstance);
            return instance;
          }
        }
      }

      private final class SignInOptionsFragmentComponentBuilder extends SignInOptionsFragmentComponent.Builder {
        private SignInOptionsFragment seedInstance;

        @Override
        public SignInOptionsFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(SignInOptionsFragment.class.getCanonicalName() + " must be set");
          }
          return new SignInOptionsFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(SignInOptionsFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class SignInOptionsFragmentComponentImpl implements SignInOptionsFragmentComponent {

        private SignInOptionsFragment injectSignInOptionsFragment(SignInOptionsFragment instance) {
          // The GoogleApiClient comes from the outer application-level provider, while account
          // manager and identity provider are the per-API-component instances.
          SignInOptionsFragment_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
          SignInOptionsFragment_MembersInjector.injectAccountManager(instance, ApiComponentImpl.this.backendAccountManagerProvider.get());
          // The same RootActivity seed fills two roles, sign-in listener and progress dialog host,
          // so it must implement both.
          SignInOptionsFragment_MembersInjector.injectSignInListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInOptionsFragment_MembersInjector.injectEmailPhoneIdentityProvider(instance, ApiComponentImpl.this.provideEmailPhoneIdentityProvider.get());
          // As in sessionManager(), provideApp() is called fresh and a null result throws rather
          // than being injected.
          SignInOptionsFragment_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"));
          SignInOptionsFragment_MembersInjector.injectProgressDialogHost(instance, RootActivityComponentImpl.this.seedInstance);
          SignInOptionsFragment_MembersInjector.injectAnalytics(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
          return instance;
        }
      }
    }

  }
}
