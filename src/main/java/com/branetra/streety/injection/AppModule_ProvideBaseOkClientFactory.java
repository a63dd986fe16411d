/*
 * Builds the base OkHttpClient through AppModule.provideBaseOkClient from two interceptor sets,
 * each fetched from its own provider on every get().
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideBaseOkClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  /**
   * Both providers have the same type Set<Interceptor>, so only the constructor argument order
   * tells them apart. Swapping them would hand each set to the other's parameter.
   */
  private final Provider<Set<Interceptor>> netInterceptorsProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public AppModule_ProvideBaseOkClientFactory(
      AppModule module,
      Provider<Set<Interceptor>> netInterceptorsProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.netInterceptorsProvider = netInterceptorsProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The set from netInterceptorsProvider is the first argument and the set from
    // interceptorsProvider the second. A null client throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBaseOkClient(netInterceptorsProvider.get(), interceptorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<Set<Interceptor>> netInterceptorsProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new AppModule_ProvideBaseOkClientFactory(
        module, netInterceptorsProvider, interceptorsProvider);
  }
}
