/*
 * Supplies the DvrFactory by resolving seven dependencies and passing them to the module's
 * provideDVRFactory$app_productionRelease: the Application, a base OkHttpClient, the
 * SpaceMonkeyDirectory and SpaceMonkeyAccounts, a DvrServiceIdProvider, an SMClientInfo and a
 * NetworkTimeoutSpec. The constructor only stores the providers, and none is read until get(). The
 * DvrFactory it returns is the input of DvrModule_ProvidePlaybackComponentCoordinatorFactory, so
 * one coordinator request runs through this class.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.smsdk.api.DvrFactory;
import com.branetra.smsdk.api.SpaceMonkeyAccounts;
import com.branetra.smsdk.api.SpaceMonkeyDirectory;
import com.branetra.smsdk.model.SMClientInfo;
import com.branetra.smsdk.network.client.NetworkTimeoutSpec;
import com.branetra.smsdk.provider.DvrServiceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DvrModule_ProvideDVRFactory$app_productionReleaseFactory implements Factory<DvrFactory> {
  private final DvrModule module;

  private final Provider<Application> appProvider;

  /**
   * Holds the base client, not the authenticated one, since its type is OkHttpClient and the
   * binding is chosen by whoever calls create.
   */
  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<SpaceMonkeyDirectory> directoryProvider;

  private final Provider<SpaceMonkeyAccounts> accountsProvider;

  /**
   * Has the type that DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory supplies,
   * which in turn reads the DvrStatus on every call.
   */
  private final Provider<DvrServiceIdProvider> serviceIdProvider;

  private final Provider<SMClientInfo> clientInfoProvider;

  private final Provider<NetworkTimeoutSpec> networkTimeoutSpecProvider;

  public DvrModule_ProvideDVRFactory$app_productionReleaseFactory(DvrModule module,
      Provider<Application> appProvider,
      Provider<OkHttpClient> baseClientProvider,
      Provider<SpaceMonkeyDirectory> directoryProvider,
      Provider<SpaceMonkeyAccounts> accountsProvider,
      Provider<DvrServiceIdProvider> serviceIdProvider,
      Provider<SMClientInfo> clientInfoProvider,
      Provider<NetworkTimeoutSpec> networkTimeoutSpecProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.baseClientProvider = baseClientProvider;
    this.directoryProvider = directoryProvider;
    this.accountsProvider = accountsProvider;
    this.serviceIdProvider = serviceIdProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.networkTimeoutSpecProvider = networkTimeoutSpecProvider;
  }

  @Override
  public DvrFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in the order
    // application, base client, directory, accounts, service id, client info, timeout spec. An
    // exception from any of them stops the later ones from being called, and checkNotNull throws
    // if the module returns null.
    return Preconditions.checkNotNull(module.provideDVRFactory$app_productionRelease(appProvider.get(), baseClientProvider.get(), directoryProvider.get(), accountsProvider.get(), serviceIdProvider.get(), clientInfoProvider.get(), networkTimeoutSpecProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order must match the constructor's. All but the first are of different Provider
   * types, so a swap would not compile, but reordering the module method's parameters needs both
   * changed together.
   */
  public static Factory<DvrFactory> create(DvrModule module, Provider<Application> appProvider,
      Provider<OkHttpClient> baseClientProvider,
      Provider<SpaceMonkeyDirectory> directoryProvider,
      Provider<SpaceMonkeyAccounts> accountsProvider,
      Provider<DvrServiceIdProvider> serviceIdProvider,
      Provider<SMClientInfo> clientInfoProvider,
      Provider<NetworkTimeoutSpec> networkTimeoutSpecProvider) {
    return new DvrModule_ProvideDVRFactory$app_productionReleaseFactory(module, appProvider, baseClientProvider, directoryProvider, accountsProvider, serviceIdProvider, clientInfoProvider, networkTimeoutSpecProvider);
  }
}
