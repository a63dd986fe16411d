/*
 * Builds StreetWatchAuthenticator instances for Dagger from six dependencies: the StreetWatch API
 * factory, the account manager, Auth, a clearable cookie jar, the base URL provider and the auth
 * handshake transformer. The factory stores only providers, so nothing is resolved until get()
 * runs. Each get() then resolves all six and passes them in the order shown here.
 */
package com.branetra.streety.authentication;

import com.branetra.auth.Auth;
import com.branetra.persistentcookiejar.ClearableCookieJar;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;

public final class StreetWatchAuthenticator_Factory implements Factory<StreetWatchAuthenticator> {
  private final Provider<StreetWatchAPI.Factory> swApiProvider;

  private final Provider<AccountManager> swAccountsProvider;

  private final Provider<Auth> authProvider;

  private final Provider<ClearableCookieJar> cookieJarProvider;

  private final Provider<StreetyBaseUrlProvider> baseUrlProvider;

  /**
   * The handshake step is supplied as a transformer from Unit to AuthHandshakeTransformer.Status,
   * so it is matched by that exact generic type.
   */
  private final Provider<ObservableTransformer<Unit, AuthHandshakeTransformer.Status>> authHandshakeTransformerProvider;

  public StreetWatchAuthenticator_Factory(
      Provider<StreetWatchAPI.Factory> swApiProvider,
      Provider<AccountManager> swAccountsProvider,
      Provider<Auth> authProvider,
      Provider<ClearableCookieJar> cookieJarProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<ObservableTransformer<Unit, AuthHandshakeTransformer.Status>> authHandshakeTransformerProvider) {
    this.swApiProvider = swApiProvider;
    this.swAccountsProvider = swAccountsProvider;
    this.authProvider = authProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.authHandshakeTransformerProvider = authHandshakeTransformerProvider;
  }

  @Override
  public StreetWatchAuthenticator get() {
    // Java evaluates these six provider calls left to right, so earlier dependencies are obtained
    // before later ones. If any call throws, the remaining calls are skipped and no authenticator
    // is built.
    return new StreetWatchAuthenticator(swApiProvider.get(), swAccountsProvider.get(), authProvider.get(), cookieJarProvider.get(), baseUrlProvider.get(), authHandshakeTransformerProvider.get());
  }

  public static Factory<StreetWatchAuthenticator> create(
      Provider<StreetWatchAPI.Factory> swApiProvider,
      Provider<AccountManager> swAccountsProvider,
      Provider<Auth> authProvider,
      Provider<ClearableCookieJar> cookieJarProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<ObservableTransformer<Unit, AuthHandshakeTransformer.Status>> authHandshakeTransformerProvider) {
    // Passes the same six providers through unchanged and returns the result typed as the Factory
    // interface.
    return new StreetWatchAuthenticator_Factory(swApiProvider, swAccountsProvider, authProvider, cookieJarProvider, baseUrlProvider, authHandshakeTransformerProvider);
  }
}
