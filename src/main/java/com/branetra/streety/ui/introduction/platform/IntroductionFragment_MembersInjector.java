/*
 * Populates five fields of an IntroductionFragment: the preferences, the introduction and
 * neighborhood managers, an observable stream of the user's residence, and the analytics manager.
 * The constructor and create() only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers calls each provider once, in field order, and hands the result
 * to the matching static setter. The setters assign directly to the fragment's fields, so those
 * fields must stay visible to this package, and each setter stores whatever it is given, null
 * included.
 */
package com.branetra.streety.ui.introduction.platform;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;
import com.branetra.streety.data.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class IntroductionFragment_MembersInjector implements MembersInjector<IntroductionFragment> {
  private final Provider<StreetWatchApiPrefs> prefsProvider;

  private final Provider<IntroductionManager> introductionManagerProvider;

  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  /**
   * Yields an Observable<UserResidence>, so the fragment is handed the stream rather than a
   * resolved UserResidence value.
   */
  private final Provider<Observable<UserResidence>> residenceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public IntroductionFragment_MembersInjector(
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<NeighborhoodManager> neighborhoodManagerProvider,
      Provider<Observable<UserResidence>> residenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
    // A null provider is accepted here and only fails, with a NullPointerException, when
    // injectMembers calls get() on it.
    this.prefsProvider = prefsProvider;
    this.introductionManagerProvider = introductionManagerProvider;
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
    this.residenceProvider = residenceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<IntroductionFragment> create(
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<IntroductionManager> introductionManagerProvider,
      Provider<NeighborhoodManager> neighborhoodManagerProvider,
      Provider<Observable<UserResidence>> residenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
      return new IntroductionFragment_MembersInjector(prefsProvider, introductionManagerProvider, neighborhoodManagerProvider, residenceProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(IntroductionFragment instance) {
    // If any provider throws, the fields set on earlier lines stay assigned and the later ones
    // keep their previous values; for example, a failure in residenceProvider leaves prefs and
    // both managers set but analyticsManager untouched.
    injectPrefs(instance, prefsProvider.get());
    injectIntroductionManager(instance, introductionManagerProvider.get());
    injectNeighborhoodManager(instance, neighborhoodManagerProvider.get());
    injectResidence(instance, residenceProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPrefs(IntroductionFragment instance, StreetWatchApiPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectIntroductionManager(IntroductionFragment instance, IntroductionManager introductionManager) {
    instance.introductionManager = introductionManager;
  }

  public static void injectNeighborhoodManager(IntroductionFragment instance, NeighborhoodManager neighborhoodManager) {
    instance.neighborhoodManager = neighborhoodManager;
  }

  public static void injectResidence(IntroductionFragment instance, Observable<UserResidence> residence) {
    instance.residence = residence;
  }

  public static void injectAnalyticsManager(IntroductionFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
