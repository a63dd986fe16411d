/*
 * Builds the Observable of ActivityFeedClick.Reply events from two button delegates, one for
 * replying to an incident and one for resolving it. Both are passed to the module's
 * incidentReplyClicks method. The delegates are resolved from their Providers on each get(), and a
 * null result is rejected.
 */
package com.branetra.streety.ui.activityfeed.injection;

import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule.InstanceModule;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ActivityFeedDelegateModule_InstanceModule_IncidentReplyClicksFactory
    implements Factory<Observable<ActivityFeedClick.Reply>> {
  private final InstanceModule module;

  private final Provider<IncidentReplyButtonDelegate> replyDelegateProvider;

  private final Provider<IncidentResolveButtonDelegate> resolveDelegateProvider;

  public ActivityFeedDelegateModule_InstanceModule_IncidentReplyClicksFactory(
      InstanceModule module,
      Provider<IncidentReplyButtonDelegate> replyDelegateProvider,
      Provider<IncidentResolveButtonDelegate> resolveDelegateProvider) {
    this.module = module;
    this.replyDelegateProvider = replyDelegateProvider;
    this.resolveDelegateProvider = resolveDelegateProvider;
  }

  @Override
  public Observable<ActivityFeedClick.Reply> get() {
    // The reply delegate comes first and the resolve delegate second, matching the
    // incidentReplyClicks parameters. The output type is Reply even though the resolve delegate is
    // also an input, so how the two delegates' clicks combine is decided inside
    // incidentReplyClicks.
    return Preconditions.checkNotNull(
        module.incidentReplyClicks(replyDelegateProvider.get(), resolveDelegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<ActivityFeedClick.Reply>> create(
      InstanceModule module,
      Provider<IncidentReplyButtonDelegate> replyDelegateProvider,
      Provider<IncidentResolveButtonDelegate> resolveDelegateProvider) {
    return new ActivityFeedDelegateModule_InstanceModule_IncidentReplyClicksFactory(
        module, replyDelegateProvider, resolveDelegateProvider);
  }
}
