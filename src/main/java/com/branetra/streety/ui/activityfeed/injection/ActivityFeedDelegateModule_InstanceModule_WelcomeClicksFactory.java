/*
 * Provides the Observable of IntroductionReceivedListItem clicks by passing an
 * IntroductionReceivedDelegate to the module's welcomeClicks method.
 */
package com.branetra.streety.ui.activityfeed.injection;

import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule.InstanceModule;
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ActivityFeedDelegateModule_InstanceModule_WelcomeClicksFactory
    implements Factory<Observable<IntroductionReceivedListItem.Click>> {
  private final InstanceModule module;

  private final Provider<IntroductionReceivedDelegate> delegateProvider;

  public ActivityFeedDelegateModule_InstanceModule_WelcomeClicksFactory(
      InstanceModule module, Provider<IntroductionReceivedDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public Observable<IntroductionReceivedListItem.Click> get() {
    // welcomeClicks receives a delegate freshly resolved from its Provider on each call. A null
    // return makes checkNotNull throw a NullPointerException carrying the message below, so this
    // factory never hands out null.
    return Preconditions.checkNotNull(
        module.welcomeClicks(delegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<IntroductionReceivedListItem.Click>> create(
      InstanceModule module, Provider<IntroductionReceivedDelegate> delegateProvider) {
    return new ActivityFeedDelegateModule_InstanceModule_WelcomeClicksFactory(
        module, delegateProvider);
  }
}
