package com.branetra.streety.injection;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.branetra.auth.Auth;
import com.branetra.dvr.DvrPersistentDataManager;
import com.branetra.persistentcookiejar.ClearableCookieJar;
import com.branetra.persistentcookiejar.PersistentCookieJar;
import com.branetra.streety.App;
import com.branetra.streety.App_MembersInjector;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendAccountManager_Factory;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.data.ReferralCode;
import com.branetra.streety.attribution.OssActivity;
import com.branetra.streety.attribution.OssActivityComponent;
import com.branetra.streety.attribution.OssActivity_MembersInjector;
import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.authentication.CamerasInfoTransformer;
import com.branetra.streety.authentication.EmailPhoneIdentityProvider;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.authentication.StreetyDvrStatusTransformer;
import com.branetra.streety.data.MixpanelAnalyticsManager;
import com.branetra.streety.data.MixpanelAnalyticsManager_Factory;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.data.Prefs_Factory;
import com.branetra.streety.framework.JobSchedulerEvent;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.framework.analytics.DvrAnalyticsHandler;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver_Factory;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInFragment;
import com.branetra.streety.ui.login.platform.SignInFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment;
import com.branetra.streety.ui.login.platform.SignInOptionsFragmentComponent;
import com.branetra.streety.ui.qa.QAHostSwitchActivity;
import com.branetra.streety.ui.qa.QAHostSwitchActivityComponent;
import com.branetra.streety.ui.qa.QAHostSwitchActivity_MembersInjector;
import com.branetra.streety.ui.splash.RootActivity;
import com.branetra.streety.ui.splash.RootActivityComponent;
import com.branetra.streety.ui.splash.RootActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Root Dagger component for the app. Providers wrapped in DoubleCheck hand out one shared instance
 * per component; the others build a new object on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<PersistentCookieJar> providePersistentCookieJarProvider;

  private Provider<DvrPersistentDataManager> provideDvrPersistentDataManagerProvider;

  private Provider<App> provideAppProvider;

  private Provider<Prefs> prefsProvider;

  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  private Provider<Interceptor> instabugProvider;

  private Provider<Set<Interceptor>> networkInterceptorSetOfInterceptorProvider;

  private Provider<OkHttpClient> provideBaseOkClientProvider;

  private Provider<QAHostSwitchActivityComponent.Builder>
      qAHostSwitchActivityComponentBuilderProvider;

  private Provider<OssActivityComponent.Builder> ossActivityComponentBuilderProvider;

  private Provider<Subject<PushEvent>> providePushSubjectProvider;

  private Provider<Observable<PushEvent>> providePushObservableProvider;

  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  private Provider<MixpanelAnalyticsManager> mixpanelAnalyticsManagerProvider;

  private Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<PlacesClient> providePlacesClientProvider;

  private AppModule appModule;

  /**
   * Fields are only assigned through initialize, so a component is usable only after the builder
   * has supplied its modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new handler is built on each call, but it wraps the single FirebaseAnalytics instance, so
   * every handler reports to the same analytics object.
   */
  private DvrAnalyticsHandler getDvrAnalyticsHandler() {
    return new DvrAnalyticsHandler(provideFirebaseAnalyticsProvider.get());
  }

  /**
   * The river is created first and its DVR handler is set afterwards by field injection. Anything
   * in its constructor therefore runs before the handler is present.
   */
  private FirebaseAnalyticsRiver getFirebaseAnalyticsRiver() {
    return injectFirebaseAnalyticsRiver(
        FirebaseAnalyticsRiver_Factory.newFirebaseAnalyticsRiver(
            provideFirebaseAnalyticsProvider.get()));
  }

  /**
   * Unlike mixpanelAnalyticsManagerProvider, this builds the manager directly. Each caller gets
   * its own manager, but all of them share the one MixpanelAPI.
   */
  private MixpanelAnalyticsManager getMixpanelAnalyticsManager() {
    return new MixpanelAnalyticsManager(provideMixpanelAPIProvider.get());
  }

  /**
   * A null from firebaseCode fails here with a NullPointerException instead of passing null on to
   * a consumer.
   */
  private ReferralCode getReferralCode() {
    return Preconditions.checkNotNull(
        appModule.firebaseCode(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePersistentCookieJarProvider =
        DoubleCheck.provider(
            AppModule_ProvidePersistentCookieJarFactory.create(builder.appModule));

    this.provideDvrPersistentDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDvrPersistentDataManagerFactory.create(builder.appModule));

    // This provider is not memoized. It calls the module on every get(), so the module itself
    // decides whether the App is a single instance.
    this.provideAppProvider = AppModule_ProvideAppFactory.create(builder.appModule);

    this.prefsProvider =
        DoubleCheck.provider(
            Prefs_Factory.create((Provider<Application>) (Provider) provideAppProvider));

    this.provideGoogleApiClientProvider =
        DoubleCheck.provider(AppModule_ProvideGoogleApiClientFactory.create(builder.appModule));

    this.streetyBaseUrlProviderSharedPrefsImlProvider =
        DoubleCheck.provider(
            StreetyBaseUrlProviderSharedPrefsIml_Factory.create(
                (Provider<Application>) (Provider) provideAppProvider));

    this.provideFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvideFirebaseAnalyticsFactory.create(
                builder.appModule, (Provider<Application>) (Provider) provideAppProvider));

    this.provideMixpanelAPIProvider =
        DoubleCheck.provider(AppModule_ProvideMixpanelAPIFactory.create(builder.appModule));

    this.instabugProvider =
        OkHttpInterceptorsModule_InstabugFactory.create(builder.okHttpInterceptorsModule);

    // The builder is sized for 1 single provider and 0 collection providers. Adding another
    // network interceptor binding means changing these counts as well as adding the provider.
    this.networkInterceptorSetOfInterceptorProvider =
        SetFactory.<Interceptor>builder(1, 0).addProvider(instabugProvider).build();

    // The base client is memoized, so all users share one OkHttpClient and its interceptors. The
    // second set is always empty.
    this.provideBaseOkClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideBaseOkClientFactory.create(
                builder.appModule,
                networkInterceptorSetOfInterceptorProvider,
                SetFactory.<Interceptor>empty()));

    // Each get() returns a fresh builder, so every QAHostSwitchActivity injection gets its own
    // subcomponent.
    this.qAHostSwitchActivityComponentBuilderProvider =
        new Provider<QAHostSwitchActivityComponent.Builder>() {
          @Override
          public QAHostSwitchActivityComponent.Builder get() {
            return new QAHostSwitchActivityComponentBuilder();
          }
        };

    this.ossActivityComponentBuilderProvider =
        new Provider<OssActivityComponent.Builder>() {
          @Override
          public OssActivityComponent.Builder get() {
            return new OssActivityComponentBuilder();
          }
        };

    // The module is kept because getReferralCode and RootActivity injection call it directly after
    // initialize has returned.
    this.appModule = builder.appModule;

    // The subject is memoized, while the observable provider is not. Each observable is derived
    // again, but always from the same subject, so all subscribers see the same push events.
    this.providePushSubjectProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushSubjectFactory.create(builder.appModule));

    this.providePushObservableProvider =
        AppModule_ProvidePushObservableFactory.create(builder.appModule, providePushSubjectProvider);

    this.jobSchedulerProvider =
        DoubleCheck.provider(AppModule_JobSchedulerFactory.create(builder.appModule));

    // This provider is not memoized, so each get() builds a new manager over the shared
    // MixpanelAPI.
    this.mixpanelAnalyticsManagerProvider =
        MixpanelAnalyticsManager_Factory.create(provideMixpanelAPIProvider);

    this.pendingJobChangesProvider =
        AppModule_PendingJobChangesFactory.create(builder.appModule, jobSchedulerProvider);

    this.provideNotificationManagerProvider =
        AppModule_ProvideNotificationManagerFactory.create(
            builder.appModule, (Provider<Application>) (Provider) provideAppProvider);

    this.providePlacesClientProvider =
        DoubleCheck.provider(AppModule_ProvidePlacesClientFactory.create(builder.appModule));
  }

  /**
   * Injection fills the App fields in the order set by injectApp.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public ApiComponent.Builder apiComponent() {
    return new ApiComponentBuilder();
  }

  @Override
  public OkHttpClient httpClient() {
    return provideBaseOkClientProvider.get();
  }

  @Override
  public UserComponent userComponent(UserModule userModule) {
    return new UserComponentImpl(userModule);
  }

  private FirebaseAnalyticsRiver injectFirebaseAnalyticsRiver(FirebaseAnalyticsRiver instance) {
    FirebaseAnalyticsRiver_MembersInjector.injectDvrHandler(instance, getDvrAnalyticsHandler());
    return instance;
  }

  /**
   * getFirebaseAnalyticsRiver and getMixpanelAnalyticsManager build new instances each time this
   * runs. Injecting the App twice replaces those fields with new objects.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectPersistentCookieJar(
        instance, providePersistentCookieJarProvider.get());
    App_MembersInjector.injectDvrData(
        instance, provideDvrPersistentDataManagerProvider.get());
    App_MembersInjector.injectPrefs(instance, prefsProvider.get());
    App_MembersInjector.injectGoogleApiClient(instance, provideGoogleApiClientProvider.get());
    App_MembersInjector.injectStreetyBaseUrlProvider(
        instance, streetyBaseUrlProviderSharedPrefsImlProvider.get());
    App_MembersInjector.injectFirebaseAnalyticsRiver(instance, getFirebaseAnalyticsRiver());
    App_MembersInjector.injectAnalyticsManager(instance, getMixpanelAnalyticsManager());
    return instance;
  }

  /**
   * This subcomponent can use the parent's providers directly because it is an inner class. It
   * inherits the parent's single instances, such as the base client and URL provider.
   */
  private final class ApiComponentImpl implements ApiComponent {
    private Provider<ClearableCookieJar> provideClearableCookieJarProvider;

    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    private Provider<OkHttpClient> provideApiClientProvider;

    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;

    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<Auth> provideAuthProvider;

    private Provider<RootActivityComponent.Builder> rootActivityComponentBuilderProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ApiComponentImpl(ApiComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApiComponentBuilder builder) {

      // Assigned first so the activity map can reference it, since nothing else in this initialize
      // depends on it.
      this.rootActivityComponentBuilderProvider =
          new Provider<RootActivityComponent.Builder>() {
            @Override
            public RootActivityComponent.Builder get() {
              return new RootActivityComponentBuilder();
            }
          };

      this.provideClearableCookieJarProvider =
          DoubleCheck.provider(ApiModule_ProvideClearableCookieJarFactory.create(builder.apiModule));

      this.sessionSubscriptionsProvider =
          DoubleCheck.provider(ApiModule_SessionSubscriptionsFactory.create(builder.apiModule));

      // The API client is built from the shared base client, the App and the URL provider. It is
      // memoized once per ApiComponent, not for the whole app.
      this.provideApiClientProvider =
          DoubleCheck.provider(
              ApiModule_ProvideApiClientFactory.create(
                  builder.apiModule,
                  provideBaseOkClientProvider,
                  provideAppProvider,
                  streetyBaseUrlProviderSharedPrefsImlProvider));

      this.provideStreetWatchAPIProvider =
          DoubleCheck.provider(
              ApiModule_ProvideStreetWatchAPIFactory.create(
                  builder.apiModule,
                  provideApiClientProvider,
                  streetyBaseUrlProviderSharedPrefsImlProvider));

      // The account manager depends on provideStreetWatchAPIProvider, so it must be assigned after
      // that provider.
      this.backendAccountManagerProvider =
          DoubleCheck.provider(
              BackendAccountManager_Factory.create(provideStreetWatchAPIProvider, provideAppProvider));

      this.provideEmailPhoneIdentityProvider =
          DoubleCheck.provider(
              ApiModule_ProvideEmailPhoneIdentityProviderFactory.create(builder.apiModule));

      // Auth gets the same memoized API client as StreetWatchAPI, so both share its interceptors
      // and cookies.
      this.provideAuthProvider =
          DoubleCheck.provider(
              ApiModule_ProvideAuthFactory.create(builder.apiModule, provideApiClientProvider));
    }

    @Override
    public AccountManager accountManager() {
      return backendAccountManagerProvider.get();
    }

    @Override
    public CompositeDisposable getSessionSubscriptions() {
      return sessionSubscriptionsProvider.get();
    }

    @Override
    public OkHttpClient baseClient() {
      return provideBaseOkClientProvider.get();
    }

    @Override
    public StreetyBaseUrlProvider baseUrlProvider() {
      return streetyBaseUrlProviderSharedPrefsImlProvider.get();
    }

    /**
     * Each call returns new transformers, but the Streety and Arlo transformers both hold the same
     * memoized BackendAccountManager.
     */
    @Override
    public CamerasInfoTransformer camerasInfoTransformer() {
      return new CamerasInfoTransformer(getStreetyCamerasStatusTransformer(), new StreetyDvrStatusTransformer(), getArloCameraStatusTransformer());
    }

    private StreetyCamerasStatusTransformer getStreetyCamerasStatusTransformer() {
      return new StreetyCamerasStatusTransformer(backendAccountManagerProvider.get());
    }

    private ArloCameraStatusTransformer getArloCameraStatusTransformer() {
      return new ArloCameraStatusTransformer(backendAccountManagerProvider.get());
    }

    /**
     * The map capacity of 3 matches the three puts. An activity class missing from this map cannot
     * be injected through activityInjector.
     */
    private
    Map<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
              .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                      newMapBuilder(3)
              .put(
                      QAHostSwitchActivity.class,
                      (Provider) qAHostSwitchActivityComponentBuilderProvider)
              .put(OssActivity.class, (Provider) ossActivityComponentBuilderProvider)
              .put(
                      RootActivity.class,
                      (Provider) rootActivityComponentBuilderProvider)
              .build();
    }

    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
      return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              Collections.<Class<? extends Fragment>,
                      Provider<AndroidInjector.Factory<? extends Fragment>>>
                      emptyMap());
    }

    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<android.app.Service> serviceInjector() {
      return DispatchingAndroidInjector_Factory
              .<android.app.Service>newDispatchingAndroidInjector(
                      Collections.<Class<? extends android.app.Service>,
                              Provider<AndroidInjector.Factory<? extends android.app.Service>>>
                              emptyMap());
    }

    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
      return DispatchingAndroidInjector_Factory
              .<BroadcastReceiver>newDispatchingAndroidInjector(
                      Collections
                              .<Class<? extends BroadcastReceiver>,
                                      Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
                      emptyMap());
    }

    /**
     * Created once for each injected RootActivity. The fragment builders below make a new fragment
     * component for each injection.
     */
    private final class RootActivityComponentImpl implements RootActivityComponent {
      private Provider<SignInOptionsFragmentComponent.Builder>
          signInOptionsFragmentComponentBuilderProvider;

      private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;

      private RootActivity seedInstance;

      @SuppressWarnings("unchecked")
      private RootActivityComponentImpl(RootActivityComponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final RootActivityComponentBuilder builder) {
        this.signInOptionsFragmentComponentBuilderProvider =
            new Provider<SignInOptionsFragmentComponent.Builder>() {
              @Override
              public SignInOptionsFragmentComponent.Builder get() {
                return new SignInOptionsFragmentComponentBuilder();
              }
            };

        this.signInFragmentComponentBuilderProvider =
            new Provider<SignInFragmentComponent.Builder>() {
              @Override
              public SignInFragmentComponent.Builder get() {
                return new SignInFragmentComponentBuilder();
              }
            };

        this.seedInstance = builder.seedInstance;
      }

      /**
       * The map capacity of 2 matches the two puts. Fragments of other types under RootActivity
       * have no injector here.
       */
      private
      Map<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder
                .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                        newMapBuilder(2)
                .put(SignInFragment.class, (Provider) signInFragmentComponentBuilderProvider)
                .put(
                        SignInOptionsFragment.class,
                        (Provider) signInOptionsFragmentComponentBuilderProvider)
                .build();
      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
      }

      private RootActivity injectRootActivity(RootActivity instance) {
        // This calls the module directly each time, with no provider, and requires the result to
        // be non-null.
        RootActivity_MembersInjector.injectSessionManager(
                instance, Preconditions.checkNotNull(
                        appModule.provideApp(),
                        "Cannot return null from a non-@Nullable @Provides method"));
        RootActivity_MembersInjector.injectFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        RootActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
        RootActivity_MembersInjector.injectAnalyticsManager(instance, getMixpanelAnalyticsManager());
        return instance;
      }

      @Override
      public void inject(RootActivity target) {
        injectRootActivity(target);
      }

      private final class SignInOptionsFragmentComponentImpl
          implements SignInOptionsFragmentComponent {
        private SignInOptionsFragmentComponentImpl(SignInOptionsFragmentComponentBuilder builder) {}

        @Override
        public void inject(SignInOptionsFragment target) {
          injectSignInOptionsFragment(target);
        }
      }
    }
  }

  private final class OssActivityComponentBuilder extends OssActivityComponent.Builder {
    private OssActivityComponent.ActivityModule activityModule;

    private OssActivity seedInstance;

    /**
     * A missing module is defaulted to a new instance, but a missing seed instance is an error.
     * seedInstance must be called before build.
     */
    @Override
    public OssActivityComponent build() {
      if (activityModule == null) {
        this.activityModule = new OssActivityComponent.ActivityModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(OssActivity.class.getCanonicalName() + " must be set");
      }
      return new OssActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(OssActivity seedInstance) {
      // Passing null here fails at once, so build never sees a null seed that was set explicitly.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class OssActivityComponentImpl implements OssActivityComponent {
    private OssActivityComponent.ActivityModule activityModule;

    private OssActivityComponentImpl(OssActivityComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OssActivityComponentBuilder builder) {
      this.activityModule = builder.activityModule;
    }

    @Override
    public void inject(OssActivity target) {
      injectOssActivity(target);
    }

    private OssActivity injectOssActivity(OssActivity instance) {
      // The adapter comes from this component's module on every injection and must not be null.
      OssActivity_MembersInjector.injectAdapter(
          instance,
          Preconditions.checkNotNull(
              activityModule.adapter(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }
  }

  private final class QAHostSwitchActivityComponentBuilder
      extends QAHostSwitchActivityComponent.Builder {
    private QAHostSwitchActivity seedInstance;

    @Override
    public QAHostSwitchActivityComponent build() {
      // This builder has no module, so a seed instance is the only requirement for build.
      if (seedInstance == null) {
        throw new IllegalStateException(
            QAHostSwitchActivity.class.getCanonicalName() + " must be set");
      }
      return new QAHostSwitchActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(QAHostSwitchActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class QAHostSwitchActivityComponentImpl implements QAHostSwitchActivityComponent {
    private QAHostSwitchActivityComponentImpl(QAHostSwitchActivityComponentBuilder builder) {}

    @Override
    public void inject(QAHostSwitchActivity target) {
      injectQAHostSwitchActivity(target);
    }

    private QAHostSwitchActivity injectQAHostSwitchActivity(QAHostSwitchActivity instance) {
      // QA host switching writes to the same memoized URL provider that the API components read.
      // Base-URL changes are therefore seen by ApiComponents built afterwards, while clients
      // already memoized keep the URL state they were built with.
      QAHostSwitchActivity_MembersInjector.injectUrlProvider(
          instance, streetyBaseUrlProviderSharedPrefsImlProvider.get());
      return instance;
    }
  }
}
