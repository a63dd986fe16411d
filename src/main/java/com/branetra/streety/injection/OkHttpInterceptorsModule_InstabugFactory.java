/*
 * Hands out the OkHttp Interceptor built by OkHttpInterceptorsModule.instabug(), calling that
 * method on every get() and throwing NullPointerException if it yields null.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class OkHttpInterceptorsModule_InstabugFactory implements Factory<Interceptor> {
  private final OkHttpInterceptorsModule module;

  public OkHttpInterceptorsModule_InstabugFactory(OkHttpInterceptorsModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        module.instabug(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as calling the constructor directly.
   */
  public static Factory<Interceptor> create(OkHttpInterceptorsModule module) {
    return new OkHttpInterceptorsModule_InstabugFactory(module);
  }
}
