/*
 * Creates IntroductionFeedItemGroupProvider instances for Dagger from an IntroductionManager and
 * an observable of UserResidence. Both dependencies are held as Providers and resolved only inside
 * get(). Building the factory through its constructor or create() therefore does not touch them.
 */
package com.branetra.streety.ui.activityfeed.dataloading;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.introduction.IntroductionManager;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class IntroductionFeedItemGroupProvider_Factory
    implements Factory<IntroductionFeedItemGroupProvider> {
  private final Provider<IntroductionManager> introductionManagerProvider;

  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  public IntroductionFeedItemGroupProvider_Factory(
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<Observable<UserResidence>> residenceObservableProvider) {
    this.introductionManagerProvider = introductionManagerProvider;
    this.residenceObservableProvider = residenceObservableProvider;
  }

  @Override
  public IntroductionFeedItemGroupProvider get() {
    // The manager comes first, then the residence observable, matching the constructor's parameter
    // order. Each call resolves both and yields a new instance.
    return new IntroductionFeedItemGroupProvider(
        introductionManagerProvider.get(), residenceObservableProvider.get());
  }

  public static Factory<IntroductionFeedItemGroupProvider> create(
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<Observable<UserResidence>> residenceObservableProvider) {
    return new IntroductionFeedItemGroupProvider_Factory(
        introductionManagerProvider, residenceObservableProvider);
  }
}
