package com.branetra.streety.notification;

import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.ui.notification.WelcomeNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates IntroductionIncomingNotifier objects for dependency injection. Each get() resolves the
 * IntroductionManager provider once and passes the WelcomeNotification.Builder provider on without
 * calling it, so the notifier holds a fixed manager but obtains its welcome notification builders
 * itself.
 */
public final class IntroductionIncomingNotifier_Factory
    implements Factory<IntroductionIncomingNotifier> {
  private final Provider<IntroductionManager> introManProvider;

  private final Provider<WelcomeNotification.Builder> welcomeNotiFactoryProvider;

  public IntroductionIncomingNotifier_Factory(
      Provider<IntroductionManager> introManProvider,
      Provider<WelcomeNotification.Builder> welcomeNotiFactoryProvider) {
    this.introManProvider = introManProvider;
    this.welcomeNotiFactoryProvider = welcomeNotiFactoryProvider;
  }

  @Override
  public IntroductionIncomingNotifier get() {
    // Mixed argument kinds: a resolved manager, then the unresolved builder provider.
    return new IntroductionIncomingNotifier(
        introManProvider.get(), welcomeNotiFactoryProvider);
  }

  public static Factory<IntroductionIncomingNotifier> create(
      Provider<IntroductionManager> introManProvider,
      Provider<WelcomeNotification.Builder> welcomeNotiFactoryProvider) {
    return new IntroductionIncomingNotifier_Factory(introManProvider, welcomeNotiFactoryProvider);
  }
}
