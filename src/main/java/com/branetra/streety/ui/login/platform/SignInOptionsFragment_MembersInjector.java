/*
 * Injects seven dependencies into a SignInOptionsFragment: a GoogleApiClient, the account manager,
 * a sign-in listener, the EmailPhoneIdentityProvider, the session manager, a host for the progress
 * dialog, and analytics. The injector keeps only providers; injectMembers calls each one in
 * declaration order and writes the result into the fragment's field through the matching static
 * setter. The setters do nothing but assign, so a caller can use them to place a single
 * dependency, null included, without building the injector.
 */
package com.branetra.streety.ui.login.platform;

import com.google.android.gms.common.api.GoogleApiClient;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.authentication.EmailPhoneIdentityProvider;
import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.ui.shared.dialog.ProgressDialog;
import com.branetra.streety.ui.splash.SignInListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInOptionsFragment_MembersInjector implements MembersInjector<SignInOptionsFragment> {
  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SignInListener> signInListenerProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix, yet it still holds a
   * Provider<EmailPhoneIdentityProvider>, and injectMembers unwraps it with get().
   */
  private final Provider<EmailPhoneIdentityProvider> emailPhoneIdentityProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The fragment receives whatever ProgressDialog.Host implementation the component binds, not a
   * dialog instance.
   */
  private final Provider<ProgressDialog.Host> progressDialogHostProvider;

  /**
   * Named analyticsProvider, but it is a Provider<AnalyticsManager>; its value lands in the
   * fragment's analytics field via injectAnalytics.
   */
  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * A null provider is stored without complaint and fails with a NullPointerException only when
   * injectMembers calls get() on it.
   */
  public SignInOptionsFragment_MembersInjector(
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SignInListener> signInListenerProvider,
      Provider<EmailPhoneIdentityProvider> emailPhoneIdentityProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ProgressDialog.Host> progressDialogHostProvider,
      Provider<AnalyticsManager> analyticsProvider) {  
    this.googleApiClientProvider = googleApiClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.signInListenerProvider = signInListenerProvider;
    this.emailPhoneIdentityProvider = emailPhoneIdentityProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.progressDialogHostProvider = progressDialogHostProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SignInOptionsFragment> create(
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SignInListener> signInListenerProvider,
      Provider<EmailPhoneIdentityProvider> emailPhoneIdentityProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ProgressDialog.Host> progressDialogHostProvider,
      Provider<AnalyticsManager> analyticsProvider) {  
      return new SignInOptionsFragment_MembersInjector(googleApiClientProvider, accountManagerProvider, signInListenerProvider, emailPhoneIdentityProvider, sessionManagerProvider, progressDialogHostProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SignInOptionsFragment instance) {
    // The GoogleApiClient provider runs first, so if it throws, none of the seven fields are
    // assigned; a failure further down, for example in sessionManagerProvider, leaves the first
    // four set and the last three unchanged.
    injectGoogleApiClient(instance, googleApiClientProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSignInListener(instance, signInListenerProvider.get());
    injectEmailPhoneIdentityProvider(instance, emailPhoneIdentityProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectProgressDialogHost(instance, progressDialogHostProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectGoogleApiClient(SignInOptionsFragment instance, GoogleApiClient googleApiClient) {
    instance.googleApiClient = googleApiClient;
  }

  public static void injectAccountManager(SignInOptionsFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSignInListener(SignInOptionsFragment instance, SignInListener signInListener) {
    instance.signInListener = signInListener;
  }

  public static void injectEmailPhoneIdentityProvider(SignInOptionsFragment instance, EmailPhoneIdentityProvider emailPhoneIdentityProvider) {
    instance.emailPhoneIdentityProvider = emailPhoneIdentityProvider;
  }

  public static void injectSessionManager(SignInOptionsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectProgressDialogHost(SignInOptionsFragment instance, ProgressDialog.Host progressDialogHost) {
    instance.progressDialogHost = progressDialogHost;
  }

  public static void injectAnalytics(SignInOptionsFragment instance, AnalyticsManager analytics) {
    instance.analytics = analytics;
  }
}
