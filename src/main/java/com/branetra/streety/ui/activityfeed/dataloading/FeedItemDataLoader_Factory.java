/*
 * Builds a FeedItemDataLoader for Dagger. Each get() call reads the current set of feed item group
 * providers from the injected Provider and passes it to a new loader, so nothing is cached in this
 * factory.
 */
package com.branetra.streety.ui.activityfeed.dataloading;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class FeedItemDataLoader_Factory implements Factory<FeedItemDataLoader> {
  private final Provider<Set<FeedItemGroupProvider<?>>> feedItemGroupProvidersProvider;

  public FeedItemDataLoader_Factory(
      Provider<Set<FeedItemGroupProvider<?>>> feedItemGroupProvidersProvider) {
    this.feedItemGroupProvidersProvider = feedItemGroupProvidersProvider;
  }

  @Override
  public FeedItemDataLoader get() {
    return new FeedItemDataLoader(feedItemGroupProvidersProvider.get());
  }

  public static Factory<FeedItemDataLoader> create(
      Provider<Set<FeedItemGroupProvider<?>>> feedItemGroupProvidersProvider) {
    return new FeedItemDataLoader_Factory(feedItemGroupProvidersProvider);
  }
}
