/*
 * Supplies a DvrPersistentDataManager by asking the module for one on every get(), with no caching
 * in this class, and refuses to hand back null.
 */
package com.branetra.streety.injection;

import com.branetra.dvr.DvrPersistentDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDvrPersistentDataManagerFactory implements Factory<DvrPersistentDataManager> {
  private final AppModule module;

  public AppModule_ProvideDvrPersistentDataManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DvrPersistentDataManager get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a caller either gets a real manager or an exception.
    return Preconditions.checkNotNull(module.provideDvrPersistentDataManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DvrPersistentDataManager> create(AppModule module) {
    return new AppModule_ProvideDvrPersistentDataManagerFactory(module);
  }
}
