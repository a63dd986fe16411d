package com.branetra.streety.injection;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.App;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.ResidenceManager;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.MixpanelAnalyticsManager;
import com.branetra.streety.framework.JobCompletionListener;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.jobs.IncidentCreationJob;
import com.branetra.streety.jobs.IncidentResponseJob;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.jobs.VideoCompressionJobComponent;
import com.branetra.streety.notification.FirebaseNotificationService;
import com.branetra.streety.notification.FirebaseNotificationServiceComponent;
import com.branetra.streety.notification.FirebaseNotificationService_MembersInjector;
import com.branetra.streety.notification.IncidentResolutionNotifier;
import com.branetra.streety.notification.InfoRequestNotifier;
import com.branetra.streety.notification.InfoResponseNotifier;
import com.branetra.streety.notification.InstabugDispatcher;
import com.branetra.streety.notification.IntroductionIncomingNotifier;
import com.branetra.streety.notification.IntroductionResponseNotifier;
import com.branetra.streety.notification.NotificationDispatcher;
import com.branetra.streety.notification.SharedCameraNotification;
import com.branetra.streety.notification.SharedCameraNotification_Builder_Factory;
import com.branetra.streety.notification.SharedCameraNotifier;
import com.branetra.streety.notification.VideoRequestNotifier;
import com.branetra.streety.notification.VideoResponseNotifier;
import com.branetra.streety.ui.notification.IncidentResolvedNotification;
import com.branetra.streety.ui.notification.IncidentResolvedNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageNotification;
import com.branetra.streety.ui.notification.MessageNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.MessageRetryNotification;
import com.branetra.streety.ui.notification.MessageRetryNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageRetryNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageRetryNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.VideoRequestNotification;
import com.branetra.streety.ui.notification.VideoRequestNotificationReceiverComponent;
import com.branetra.streety.ui.notification.VideoRequestNotification_Builder_Factory;
import com.branetra.streety.ui.notification.VideoRequestNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.VideoResponseNotification;
import com.branetra.streety.ui.notification.VideoResponseNotification_Builder_Factory;
import com.branetra.streety.ui.notification.WelcomeNotification;
import com.branetra.streety.ui.notification.WelcomeNotificationReceiverComponent;
import com.branetra.streety.ui.notification.WelcomeNotification_Builder_Factory;
import com.branetra.streety.ui.notification.WelcomeNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.WelcomeResponseNotification;
import com.branetra.streety.ui.notification.WelcomeResponseNotification_Builder_Factory;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Dependency graph for the whole app. Each nested component can read the providers of the
 * components around it, so app-wide singletons reach per-user and per-residence objects without
 * being passed in.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  private Provider<MixpanelAnalyticsManager> mixpanelAnalyticsManagerProvider;

  private Provider<App> provideAppProvider;

  private Provider<OkHttpClient> provideBaseOkClientProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<Subject<PushEvent>> providePushSubjectProvider;

  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  /**
   * Per-user scope inside the app graph. It holds the session subscriptions and the account
   * manager, and both are shared by every residence component created under this user.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    private Provider<BackendAccountManager> backendAccountManagerProvider;

    /**
     * Per-residence scope. Anything that needs the current residence, its incident manager or its
     * camera status has to be built from this scope. The app-level graph cannot supply those
     * values.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private final ResidenceModule residenceModule;

      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager>
          backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      private Provider<BackendResidenceManager> backendResidenceManagerProvider;

      /**
       * Builder for one job's subcomponent. build() fails fast when seedInstance was never called,
       * so a job cannot be injected without its instance.
       */
      private final class VideoCompressionJobComponentBuilder
          extends VideoCompressionJobComponent.Builder {
        private VideoCompressionJob seedInstance;

        @Override
        public VideoCompressionJobComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.jobs.VideoCompressionJob must be set");
          }
          return new VideoCompressionJobComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoCompressionJob instance) {
          // The null check fails right here, where the caller passes the instance, and not later
          // in build().
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * inject() does nothing, so VideoCompressionJob gets no fields from this graph. Any
       * dependency added to the job has to be wired in here, or it will stay null.
       */
      private final class VideoCompressionJobComponentImpl
          implements VideoCompressionJobComponent {
        private VideoCompressionJobComponentImpl(VideoCompressionJobComponentBuilder builder) {
        }

        @Override
        public void inject(VideoCompressionJob job) {
        }
      }

      private final class FirebaseNotificationServiceComponentBuilder
          extends FirebaseNotificationServiceComponent.Builder {
        private FirebaseNotificationService seedInstance;

        @Override
        public FirebaseNotificationServiceComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.notification.FirebaseNotificationService must be set");
          }
          return new FirebaseNotificationServiceComponentImpl(this);
        }

        @Override
        public void seedInstance(FirebaseNotificationService instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Wires FirebaseNotificationService for one service instance. Every call to inject builds a
       * new set of dispatchers from the residence-scoped managers.
       */
      private final class FirebaseNotificationServiceComponentImpl
          implements FirebaseNotificationServiceComponent {
        private Provider<IncidentResolvedNotification.Builder> builderProvider;

        private Provider<MessageNotification.Builder> builderProvider2;

        private Provider<WelcomeNotification.Builder> builderProvider3;

        private Provider<WelcomeResponseNotification.Builder> builderProvider4;

        private Provider<VideoRequestNotification.Builder> builderProvider5;

        private Provider<VideoResponseNotification.Builder> builderProvider6;

        private Provider<SharedCameraNotification.Builder> builderProvider7;

        private FirebaseNotificationServiceComponentImpl(
            FirebaseNotificationServiceComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The notification builder factories are created once for each component instance. The
         * factories only hold providers, so each get() on them can still produce a fresh builder.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final FirebaseNotificationServiceComponentBuilder builder) {
          this.builderProvider =
              IncidentResolvedNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider);

          // The message builder reads the user residence observable. That is why this component
          // has to live under a ResidenceComponent and not directly under the app graph.
          this.builderProvider2 =
              MessageNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.provideUserResidenceObservableProvider);

          this.builderProvider3 =
              WelcomeNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  DaggerAppComponent.this.mixpanelAnalyticsManagerProvider);

          this.builderProvider4 =
              WelcomeResponseNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider);

          // Video request, video response and shared camera notifications all use the same
          // playback coordinator provider. As a result they share whatever scope that provider
          // carries in the residence component.
          this.builderProvider5 =
              VideoRequestNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);

          this.builderProvider6 =
              VideoResponseNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);

          this.builderProvider7 =
              SharedCameraNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);
        }

        /**
         * Each notifier getter makes a new notifier on every call. Only the values taken from the
         * residence providers may be shared between calls, depending on how those providers are
         * scoped.
         */
        private IncidentResolutionNotifier getIncidentResolutionNotifier() {
          return new IncidentResolutionNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider);
        }

        private InfoRequestNotifier getInfoRequestNotifier() {
          return new InfoRequestNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider2);
        }

        private InfoResponseNotifier getInfoResponseNotifier() {
          return new InfoResponseNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider2);
        }

        private IntroductionIncomingNotifier getIntroductionIncomingNotifier() {
          return new IntroductionIncomingNotifier(
              ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(), builderProvider3);
        }

        private IntroductionResponseNotifier getIntroductionResponseNotifier() {
          return new IntroductionResponseNotifier(
              ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(), builderProvider4);
        }

        private VideoRequestNotifier getVideoRequestNotifier() {
          // The video request notifier gets two builders: builderProvider5 for the request
          // notification and builderProvider2, the message builder. It also gets the camera status
          // streams as they are when the notifier is built, not as providers.
          return new VideoRequestNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(),
              builderProvider5,
              builderProvider2,
              ResidenceComponentImpl.this.provideCamerasStatusProvider.get(),
              ResidenceComponentImpl.this.provideArloStatusProvider.get());
        }

        private VideoResponseNotifier getVideoResponseNotifier() {
          return new VideoResponseNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider6);
        }

        private SharedCameraNotifier getSharedCameraNotifier() {
          return new SharedCameraNotifier(
              ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get(),
              builderProvider7);
        }

        /**
         * The set holds nine dispatchers, so the capacity hint matches the count. Adding or
         * removing a dispatcher means changing the 9 to keep the hint exact. Each dispatcher type
         * appears once, so a set and a list would hold the same members here.
         */
        private Set<NotificationDispatcher<?>> getSetOfNotificationDispatcherOf() {
          return SetBuilder.<NotificationDispatcher<?>>newSetBuilder(9)
              .add(getIncidentResolutionNotifier())
              .add(getInfoRequestNotifier())
              .add(getInfoResponseNotifier())
              .add(new InstabugDispatcher())
              .add(getIntroductionIncomingNotifier())
              .add(getIntroductionResponseNotifier())
              .add(getVideoRequestNotifier())
              .add(getVideoResponseNotifier())
              .add(getSharedCameraNotifier())
              .build();
        }

        @Override
        public void inject(FirebaseNotificationService instance) {
          injectFirebaseNotificationService(instance);
        }

        /**
         * The push subject is injected before the dispatchers. Both are plain field assignments,
         * so swapping the order would have no effect unless the injector methods have side
         * effects.
         */
        private FirebaseNotificationService injectFirebaseNotificationService(
            FirebaseNotificationService instance) {
          FirebaseNotificationService_MembersInjector.injectPushSubject(
              instance, DaggerAppComponent.this.providePushSubjectProvider.get());
          FirebaseNotificationService_MembersInjector.injectDispatchers(
              instance, getSetOfNotificationDispatcherOf());
          return instance;
        }
      }

      /**
       * Builder for the retry receiver's subcomponent. It follows the same seed-then-build rule as
       * the other builders: build() throws IllegalStateException until a non-null receiver has
       * been seeded.
       */
      private final class MessageRetryNotificationReceiverComponentBuilder
          extends MessageRetryNotificationReceiverComponent.Builder {
        private MessageRetryNotification.Receiver seedInstance;

        @Override
        public MessageRetryNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.MessageRetryNotification.Receiver must be set");
          }
          return new MessageRetryNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(MessageRetryNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Gives the retry receiver the incident manager and a provider of retry notification
       * builders. The receiver can then build a new retry notification each time it is needed.
       */
      private final class MessageRetryNotificationReceiverComponentImpl
          implements MessageRetryNotificationReceiverComponent {
        private Provider<MessageRetryNotification.Builder> builderProvider;

        private MessageRetryNotificationReceiverComponentImpl(
            MessageRetryNotificationReceiverComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MessageRetryNotificationReceiverComponentBuilder builder) {
          // The retry builder depends on the app and on NotificationManager, both from the
          // app-level graph. Only the incident manager injected below comes from the residence
          // scope.
          this.builderProvider =
              MessageRetryNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  DaggerAppComponent.this.provideNotificationManagerProvider);
        }

        @Override
        public void inject(MessageRetryNotification.Receiver instance) {
          injectReceiver(instance);
        }

        private MessageRetryNotification.Receiver injectReceiver(
            MessageRetryNotification.Receiver instance) {
          MessageRetryNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          MessageRetryNotification_Receiver_MembersInjector.injectRetryNotificationFactory(
              instance, builderProvider);
          return instance;
        }
      }

      private final class MessageNotificationReceiverComponentBuilder
          extends MessageNotificationReceiverComponent.Builder {
        private MessageNotification.Receiver seedInstance;

        @Override
        public MessageNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.MessageNotification.Receiver must be set");
          }
          return new MessageNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(MessageNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * The message receiver also gets MessageRetryNotification builders, not MessageNotification
       * builders. A failed message can then be turned into a retry notification.
       */
      private final class MessageNotificationReceiverComponentImpl
          implements MessageNotificationReceiverComponent {
        private Provider<MessageRetryNotification.Builder> builderProvider;

        private MessageNotificationReceiverComponentImpl(
            MessageNotificationReceiverComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MessageNotificationReceiverComponentBuilder builder) {
          this.builderProvider =
              MessageRetryNotification_Builder_Factory.create(
                  DaggerAppComponent.this.provideAppProvider,
                  DaggerAppComponent.this.provideNotificationManagerProvider);
        }

        @Override
        public void inject(MessageNotification.Receiver instance) {
          injectReceiver(instance);
        }

        private MessageNotification.Receiver injectReceiver(MessageNotification.Receiver instance) {
          MessageNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          MessageNotification_Receiver_MembersInjector.injectRetryNotificationFactory(
              instance, builderProvider);
          return instance;
        }
      }

      private final class WelcomeNotificationReceiverComponentBuilder
          extends WelcomeNotificationReceiverComponent.Builder {
        private WelcomeNotification.Receiver seedInstance;

        @Override
        public WelcomeNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.WelcomeNotification.Receiver must be set");
          }
          return new WelcomeNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(WelcomeNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * The welcome receiver needs only the introduction manager, so there are no builder
       * providers to set up.
       */
      private final class WelcomeNotificationReceiverComponentImpl
          implements WelcomeNotificationReceiverComponent {
        private WelcomeNotificationReceiverComponentImpl(
            WelcomeNotificationReceiverComponentBuilder builder) {
        }

        @Override
        public void inject(WelcomeNotification.Receiver instance) {
          injectReceiver(instance);
        }

        private WelcomeNotification.Receiver injectReceiver(WelcomeNotification.Receiver instance) {
          WelcomeNotification_Receiver_MembersInjector.injectIntroMan(
              instance, ResidenceComponentImpl.this.backendIntroductionManagerProvider.get());
          return instance;
        }
      }

      private final class VideoRequestNotificationReceiverComponentBuilder
          extends VideoRequestNotificationReceiverComponent.Builder {
        private VideoRequestNotification.Receiver seedInstance;

        @Override
        public VideoRequestNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.VideoRequestNotification.Receiver must be set");
          }
          return new VideoRequestNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoRequestNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * The video request receiver gets the camera status observables as they are at injection
       * time, taken from the residence providers.
       */
      private final class VideoRequestNotificationReceiverComponentImpl
          implements VideoRequestNotificationReceiverComponent {
        private VideoRequestNotificationReceiverComponentImpl(
            VideoRequestNotificationReceiverComponentBuilder builder) {
        }

        @Override
        public void inject(VideoRequestNotification.Receiver instance) {
          injectReceiver(instance);
        }

        private VideoRequestNotification.Receiver injectReceiver(
            VideoRequestNotification.Receiver instance) {
          VideoRequestNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          VideoRequestNotification_Receiver_MembersInjector.injectCamerasStatus(
              instance, ResidenceComponentImpl.this.provideCamerasStatusProvider.get());
          VideoRequestNotification_Receiver_MembersInjector.injectArloStatus(
              instance, ResidenceComponentImpl.this.provideArloStatusProvider.get());
          return instance;
        }
      }

      /**
       * Each call builds a new DispatchingAndroidInjector over the activity factory map. Callers
       * that need the same injector every time should keep the returned one.
       */
      @Override
      public DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf());
      }

      @Override
      public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf2());
      }

      @Override
      public DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf3());
      }

      /**
       * Fragments are given an empty map, so any attempt to inject a support Fragment through this
       * injector finds no factory and fails.
       */
      @Override
      public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            Collections.emptyMap());
      }

      @Override
      public AccountManager accountManager() {
        return UserComponentImpl.this.backendAccountManagerProvider.get();
      }

      @Override
      public OkHttpClient baseClient() {
        return DaggerAppComponent.this.provideBaseOkClientProvider.get();
      }

      @Override
      public StreetyBaseUrlProvider baseUrlProvider() {
        return DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get();
      }

      /**
       * The session subscriptions come from the user scope, not from this residence scope.
       * Disposables added here therefore belong to the user session.
       */
      @Override
      public CompositeDisposable getSessionSubscriptions() {
        return UserComponentImpl.this.sessionSubscriptionsProvider.get();
      }

      /**
       * dvrStatus is read straight from the module on every call and is not cached. The module
       * method must never return null, or this call throws NullPointerException with the message
       * shown.
       */
      @Override
      public DvrStatus dvrStatus() {
        return Preconditions.checkNotNull(
            residenceModule.getDvrStatus(), "Cannot return null from a non-@Nullable @Provides method");
      }

      @Override
      public Observable<CamerasStatus> camerasStatus() {
        return provideCamerasStatusProvider.get();
      }

      @Override
      public ResidenceManager residenceManager() {
        return backendResidenceManagerProvider.get();
      }

      @Override
      public IncidentManager incidentManager() {
        return backendIncidentManagerProvider.get();
      }

      /**
       * The job completion listener and the job scheduler both come from the same
       * ObservableJobScheduler provider. Callers that complete jobs and callers that schedule them
       * reach that one provider.
       */
      @Override
      public JobCompletionListener jobCompletionListener() {
        return DaggerAppComponent.this.jobSchedulerProvider.get();
      }

      @Override
      public JobScheduler jobScheduler() {
        return DaggerAppComponent.this.jobSchedulerProvider.get();
      }

      @Override
      public IncidentCreationJob.Scheduler incidentCreationScheduler() {
        return getSchedulerImpl();
      }

      @Override
      public IncidentResponseJob.Scheduler incidentResponseScheduler() {
        return getSchedulerImpl2();
      }
    }
  }
}
