/*
 * Supplies the fragment module's ticker stream of ZonedDateTime values through Dagger's Factory
 * interface. Each get() asks the module for an Observable and throws a NullPointerException
 * carrying the quoted message if the module returns null.
 */
package com.branetra.streety.ui.activityfeed.platform.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import org.threeten.bp.ZonedDateTime;

public final class ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory implements Factory<Observable<ZonedDateTime>> {
  private final ActivityFeedFragmentComponent.FragmentModule module;

  public ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory(ActivityFeedFragmentComponent.FragmentModule module) {
    this.module = module;
  }

  @Override
  public Observable<ZonedDateTime> get() {
    // Nothing is cached here, so two calls to get() reach module.elapsedTimeTicker() twice.
    return Preconditions.checkNotNull(
        module.elapsedTimeTicker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<ZonedDateTime>> create(ActivityFeedFragmentComponent.FragmentModule module) {
    return new ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory(module);
  }
}
