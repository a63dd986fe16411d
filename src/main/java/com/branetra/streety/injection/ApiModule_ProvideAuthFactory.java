/*
 * Produces the Auth object by delegating to ApiModule.provideAuth with an OkHttpClient and the
 * Application, both taken from providers when get() is called.
 */
package com.branetra.streety.injection;

import com.branetra.auth.Auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.Application;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideAuthFactory implements Factory<Auth> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okClientProvider;

  private final Provider<Application> appProvider;

  public ApiModule_ProvideAuthFactory(
      ApiModule module,
      Provider<OkHttpClient> okClientProvider, Provider<Application> appProvider) {
    this.module = module;
    this.okClientProvider = okClientProvider;
    this.appProvider = appProvider;
  }

  @Override
  public Auth get() {
    // Java evaluates the arguments left to right, so the client is fetched before the Application.
    // A null result is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideAuth(okClientProvider.get(), appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Auth> create(ApiModule module, Provider<OkHttpClient> okClientProvider,
      Provider<Application> appProvider) {
    return new ApiModule_ProvideAuthFactory(module, okClientProvider, appProvider);
  }
}
