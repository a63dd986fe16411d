/*
 * Provides the stream of VideoResponseListItem clicks by handing a VideoResponseDelegate to the
 * module's guestAccessClicks method. The returned Observable is checked to be non-null.
 */
package com.branetra.streety.ui.activityfeed.injection;

import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule.InstanceModule;
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ActivityFeedDelegateModule_InstanceModule_GuestAccessClicksFactory
    implements Factory<Observable<VideoResponseListItem.Click>> {
  private final InstanceModule module;

  private final Provider<VideoResponseDelegate> delegateProvider;

  public ActivityFeedDelegateModule_InstanceModule_GuestAccessClicksFactory(
      InstanceModule module, Provider<VideoResponseDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public Observable<VideoResponseListItem.Click> get() {
    // Each get() resolves the delegate again. If that Provider returns a new delegate each time,
    // the observable returned here is tied to that new instance rather than to one shared with
    // other users of the delegate. A null return makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.guestAccessClicks(delegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<VideoResponseListItem.Click>> create(
      InstanceModule module, Provider<VideoResponseDelegate> delegateProvider) {
    return new ActivityFeedDelegateModule_InstanceModule_GuestAccessClicksFactory(
        module, delegateProvider);
  }
}
