/*
 * Creates ForegroundListener instances on demand, handing each one the Application taken from the
 * provider given at construction.
 */
package com.branetra.streety.framework;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundListener_Factory implements Factory<ForegroundListener> {
  private final Provider<Application> appProvider;

  public ForegroundListener_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ForegroundListener get() {
    // A new listener is built per call, so a single shared instance can only come from whatever
    // wraps this factory.
    return new ForegroundListener(appProvider.get());
  }

  public static Factory<ForegroundListener> create(Provider<Application> appProvider) {
    return new ForegroundListener_Factory(appProvider);
  }
}
