/*
 * Supplies a PersistentCookieJar from the module's providePersistentCookieJar on each get(). This
 * class holds no instance of its own, so any sharing of one jar depends on the module.
 */
package com.branetra.streety.injection;

import com.branetra.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePersistentCookieJarFactory implements Factory<PersistentCookieJar> {
  private final AppModule module;

  public AppModule_ProvidePersistentCookieJarFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PersistentCookieJar get() {
    // Throws a NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(module.providePersistentCookieJar(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentCookieJar> create(AppModule module) {
    return new AppModule_ProvidePersistentCookieJarFactory(module);
  }
}
