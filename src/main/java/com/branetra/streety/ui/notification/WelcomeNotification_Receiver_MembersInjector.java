/*
 * Fills the single non-private introMan field of a WelcomeNotification.Receiver with the
 * IntroductionManager from its provider.
 */
package com.branetra.streety.ui.notification;

import com.branetra.streety.api.contract.introduction.IntroductionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeNotification_Receiver_MembersInjector implements MembersInjector<WelcomeNotification.Receiver> {
  private final Provider<IntroductionManager> introManProvider;

  public WelcomeNotification_Receiver_MembersInjector(
      Provider<IntroductionManager> introManProvider) {
    this.introManProvider = introManProvider;
  }

  public static MembersInjector<WelcomeNotification.Receiver> create(
      Provider<IntroductionManager> introManProvider) {
    return new WelcomeNotification_Receiver_MembersInjector(introManProvider);
  }

  @Override
  public void injectMembers(WelcomeNotification.Receiver instance) {
    // The provider is queried on each injectMembers call, so repeated injections receive whatever
    // it returns each time.
    injectIntroMan(instance, introManProvider.get());
  }

  /**
   * Stores the value as given, null included, and can be called directly without an injector
   * instance.
   */
  public static void injectIntroMan(WelcomeNotification.Receiver instance,
      IntroductionManager introMan) {
    instance.introMan = introMan;
  }
}
