/*
 * Sets four fields on a SignInFragment: the account manager, a sign-in listener, a fragment
 * injection dispatcher, and an RxJava transformer from StreetyLoginStatusTransformer requests to
 * login statuses. injectMembers reads each provider once, in declaration order, and assigns the
 * results through the static setters. Those setters are plain field writes that can also be called
 * directly.
 */
package com.branetra.streety.ui.login.platform;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.authentication.StreetyLoginStatusTransformer;
import com.branetra.streety.ui.splash.SignInListener;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SignInListener> listenerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  /**
   * Because this is an ObservableTransformer, the fragment can apply it with compose() to turn an
   * Observable of Request values into an Observable of LoginStatus values.
   */
  private final Provider<ObservableTransformer<StreetyLoginStatusTransformer.Request, StreetyLoginStatusTransformer.LoginStatus>> loginTransformerProvider;

  public SignInFragment_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<SignInListener> listenerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ObservableTransformer<StreetyLoginStatusTransformer.Request, StreetyLoginStatusTransformer.LoginStatus>> loginTransformerProvider) {  
    this.accountManagerProvider = accountManagerProvider;
    this.listenerProvider = listenerProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.loginTransformerProvider = loginTransformerProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SignInListener> listenerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ObservableTransformer<StreetyLoginStatusTransformer.Request, StreetyLoginStatusTransformer.LoginStatus>> loginTransformerProvider) {  
      return new SignInFragment_MembersInjector(accountManagerProvider, listenerProvider, fragmentInjectorProvider, loginTransformerProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
    // If this get() throws, accountManager is already assigned while listener, fragmentInjector
    // and loginTransformer keep their previous values.
    injectListener(instance, listenerProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectLoginTransformer(instance, loginTransformerProvider.get());
  }

  public static void injectAccountManager(SignInFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectListener(SignInFragment instance, SignInListener listener) {
    instance.listener = listener;
  }

  public static void injectFragmentInjector(SignInFragment instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * Assigns the transformer as given, with no null check, replacing any transformer set earlier.
   */
  public static void injectLoginTransformer(SignInFragment instance, ObservableTransformer<StreetyLoginStatusTransformer.Request, StreetyLoginStatusTransformer.LoginStatus> loginTransformer) {
    instance.loginTransformer = loginTransformer;
  }
}
