/*
 * Fills the two injectable fields of an IntroductionActivity: the account preferences and the
 * dispatcher that later injects its fragments. The providers are held from construction, and
 * injectMembers pulls one value from each, preferences first. It writes each value straight into
 * the activity's field through the static setters, which other code can also call with a ready
 * value.
 */
package com.branetra.streety.ui.introduction.platform;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class IntroductionActivity_MembersInjector implements MembersInjector<IntroductionActivity> {
  private final Provider<StreetWatchApiPrefs> prefsProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public IntroductionActivity_MembersInjector(
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {  
    this.prefsProvider = prefsProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<IntroductionActivity> create(
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {  
      return new IntroductionActivity_MembersInjector(prefsProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(IntroductionActivity instance) {
    // Injecting the same activity twice calls both providers again and overwrites both fields with
    // whatever they return.
    injectPrefs(instance, prefsProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectPrefs(IntroductionActivity instance, StreetWatchApiPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFragmentInjector(IntroductionActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
