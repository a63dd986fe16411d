/*
 * Wires seven dependencies into a ConfigureBranetraActivity: the account and residence managers, a
 * stream of the user's residence, the fragment injection dispatcher, the current residence id as a
 * String, a user invalidation bus and the session manager. Providers are stored at construction
 * and only read in injectMembers. That method fetches one value from each, in the order the fields
 * are declared, and passes it to the matching static setter. Each setter is a plain field
 * assignment with no checks, so it can be used on its own to set one dependency by hand.
 */
package com.branetra.streety.ui.login.platform;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.ResidenceManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.authentication.SessionManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Member injector for ConfigureBranetraActivity. The seven providers must be passed to the
 * constructor and to create() in the same order, because both are positional and several share
 * generic types.
 */
public final class ConfigureBranetraActivity_MembersInjector implements MembersInjector<ConfigureBranetraActivity> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ResidenceManager> residenceManagerProvider;

  private final Provider<Observable<UserResidence>> userResidenceObservableProvider;

  /**
   * A DispatchingAndroidInjector<Fragment> injects a fragment by looking up the
   * AndroidInjector.Factory registered under that fragment's class.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  /**
   * Bound as a bare String, so get() returns whatever String binding the component supplies;
   * nothing here checks it for null or emptiness before it reaches the activity.
   */
  private final Provider<String> currentResidenceIdProvider;

  private final Provider<UserInvalidationBus> userInvalidatorProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Stores the providers without calling any of them, so building the injector fetches no
   * dependency.
   */
  public ConfigureBranetraActivity_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<ResidenceManager> residenceManagerProvider,
      Provider<Observable<UserResidence>> userResidenceObservableProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    this.accountManagerProvider = accountManagerProvider;
    this.residenceManagerProvider = residenceManagerProvider;
    this.userResidenceObservableProvider = userResidenceObservableProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.userInvalidatorProvider = userInvalidatorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ConfigureBranetraActivity> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<ResidenceManager> residenceManagerProvider,
      Provider<Observable<UserResidence>> userResidenceObservableProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider,
      Provider<SessionManager> sessionManagerProvider) {  
      return new ConfigureBranetraActivity_MembersInjector(accountManagerProvider, residenceManagerProvider, userResidenceObservableProvider, fragmentInjectorProvider, currentResidenceIdProvider, userInvalidatorProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(ConfigureBranetraActivity instance) {
    // The order below only matters when a provider throws; for example, if
    // currentResidenceIdProvider.get() throws, the first four fields are assigned and the
    // invalidator and session manager are not.
    injectAccountManager(instance, accountManagerProvider.get());
    injectResidenceManager(instance, residenceManagerProvider.get());
    injectUserResidenceObservable(instance, userResidenceObservableProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectCurrentResidenceId(instance, currentResidenceIdProvider.get());
    injectUserInvalidator(instance, userInvalidatorProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectAccountManager(ConfigureBranetraActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectResidenceManager(ConfigureBranetraActivity instance, ResidenceManager residenceManager) {
    instance.residenceManager = residenceManager;
  }

  public static void injectUserResidenceObservable(ConfigureBranetraActivity instance, Observable<UserResidence> userResidenceObservable) {
    instance.userResidenceObservable = userResidenceObservable;
  }

  public static void injectFragmentInjector(ConfigureBranetraActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * Accepts null, and the id stored is a snapshot: a later change to the current residence does
   * not reach this field until it is injected or set again.
   */
  public static void injectCurrentResidenceId(ConfigureBranetraActivity instance, String currentResidenceId) {
    instance.currentResidenceId = currentResidenceId;
  }

  public static void injectUserInvalidator(ConfigureBranetraActivity instance, UserInvalidationBus userInvalidator) {
    instance.userInvalidator = userInvalidator;
  }

  public static void injectSessionManager(ConfigureBranetraActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
