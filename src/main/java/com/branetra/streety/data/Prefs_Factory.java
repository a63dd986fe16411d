/*
 * Supplies Prefs objects to the injection graph, each built from the Application obtained through
 * the stored provider.
 */
package com.branetra.streety.data;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Prefs_Factory implements Factory<Prefs> {
  private final Provider<Application> applicationProvider;

  public Prefs_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Prefs get() {
    // Nothing is cached here, so every call constructs a fresh Prefs.
    return new Prefs(applicationProvider.get());
  }

  public static Factory<Prefs> create(Provider<Application> applicationProvider) {
    return new Prefs_Factory(applicationProvider);
  }
}
