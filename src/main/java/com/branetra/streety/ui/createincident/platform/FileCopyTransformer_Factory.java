/*
 * Builds a FileCopyTransformer from an Android Context and two Long sizes, a warning size and a
 * maximum size. All three providers are resolved on each get(), and a new instance is returned
 * every time.
 */
package com.branetra.streety.ui.createincident.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileCopyTransformer_Factory implements Factory<FileCopyTransformer> {
  private final Provider<Context> contextProvider;

  private final Provider<Long> warnSizeProvider;

  private final Provider<Long> maxSizeProvider;

  public FileCopyTransformer_Factory(Provider<Context> contextProvider,
      Provider<Long> warnSizeProvider, Provider<Long> maxSizeProvider) {
    this.contextProvider = contextProvider;
    this.warnSizeProvider = warnSizeProvider;
    this.maxSizeProvider = maxSizeProvider;
  }

  @Override
  public FileCopyTransformer get() {
    // Both sizes share the Long type, so swapping warnSize and maxSize here or in create would
    // still compile.
    return new FileCopyTransformer(contextProvider.get(), warnSizeProvider.get(), maxSizeProvider.get());
  }

  public static Factory<FileCopyTransformer> create(Provider<Context> contextProvider,
      Provider<Long> warnSizeProvider, Provider<Long> maxSizeProvider) {
    return new FileCopyTransformer_Factory(contextProvider, warnSizeProvider, maxSizeProvider);
  }
}
