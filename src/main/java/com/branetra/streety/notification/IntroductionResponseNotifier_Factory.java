/*
 * Creates IntroductionResponseNotifier objects from an IntroductionManager provider and a
 * WelcomeResponseNotification.Builder provider. The manager is resolved when get() runs; the
 * builder provider is given to the notifier unresolved, so every builder request is made by the
 * notifier itself and none happens here.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.ui.notification.WelcomeResponseNotification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroductionResponseNotifier_Factory
    implements Factory<IntroductionResponseNotifier> {
  private final Provider<IntroductionManager> introManProvider;

  private final Provider<WelcomeResponseNotification.Builder> welcomeResponseNotiFactoryProvider;

  public IntroductionResponseNotifier_Factory(
      Provider<IntroductionManager> introManProvider,
      Provider<WelcomeResponseNotification.Builder> welcomeResponseNotiFactoryProvider) {
    this.introManProvider = introManProvider;
    this.welcomeResponseNotiFactoryProvider = welcomeResponseNotiFactoryProvider;
  }

  @Override
  public IntroductionResponseNotifier get() {
    // Each get() call yields a new notifier with the manager current at this call.
    return new IntroductionResponseNotifier(
        introManProvider.get(), welcomeResponseNotiFactoryProvider);
  }

  public static Factory<IntroductionResponseNotifier> create(
      Provider<IntroductionManager> introManProvider,
      Provider<WelcomeResponseNotification.Builder> welcomeResponseNotiFactoryProvider) {
    return new IntroductionResponseNotifier_Factory(
        introManProvider, welcomeResponseNotiFactoryProvider);
  }
}
