package com.branetra.streety.injection;

import com.branetra.smsdk.api.SpaceMonkeyDirectory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the directory from the module's provider method and resolves a fresh OkHttpClient from
 * its provider on each get().
 */
public final class DvrModule_ProvideSMDirectory$app_productionReleaseFactory implements Factory<SpaceMonkeyDirectory> {
  private final DvrModule module;

  private final Provider<OkHttpClient> clientProvider;

  public DvrModule_ProvideSMDirectory$app_productionReleaseFactory(DvrModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SpaceMonkeyDirectory get() {
    // A null from the module method fails here with NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideSMDirectory$app_productionRelease(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used to wire this factory; it only wraps the arguments.
   */
  public static Factory<SpaceMonkeyDirectory> create(DvrModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DvrModule_ProvideSMDirectory$app_productionReleaseFactory(module, clientProvider);
  }
}
