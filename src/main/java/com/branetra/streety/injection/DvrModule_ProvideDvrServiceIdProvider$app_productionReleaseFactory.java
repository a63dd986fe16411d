/*
 * Supplies the DvrServiceIdProvider that the DvrFactory factory consumes, built by the module from
 * the current DvrStatus. DvrStatus is also an input of DvrModule_PlaybackComponentsFactory, so
 * both paths depend on that binding.
 */
package com.branetra.streety.injection;

import com.branetra.smsdk.provider.DvrServiceIdProvider;
import com.branetra.streety.data.DvrStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory implements Factory<DvrServiceIdProvider> {
  private final DvrModule module;

  /**
   * Queried on each get(), so a new DvrServiceIdProvider is built from whatever DvrStatus the
   * provider returns at that moment.
   */
  private final Provider<DvrStatus> dvrStatusProvider;

  public DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory(DvrModule module,
      Provider<DvrStatus> dvrStatusProvider) {
    this.module = module;
    this.dvrStatusProvider = dvrStatusProvider;
  }

  @Override
  public DvrServiceIdProvider get() {
    // A null result from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideDvrServiceIdProvider$app_productionRelease(dvrStatusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DvrServiceIdProvider> create(DvrModule module,
      Provider<DvrStatus> dvrStatusProvider) {
    return new DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory(module, dvrStatusProvider);
  }
}
