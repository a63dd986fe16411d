/*
 * Supplies menu click events as an Observable of Pair values, each pairing an ActivityFeedListItem
 * with a View. It calls the module's menuClicks method with an IncidentMessageDelegate and an
 * IncidentReporterRootDelegate. The module is stored directly, and the delegates are resolved
 * through Providers at each get().
 */
package com.branetra.streety.ui.activityfeed.injection;

import android.view.View;

import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule.InstanceModule;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

import kotlin.Pair;

public final class ActivityFeedDelegateModule_InstanceModule_MenuClicksFactory
    implements Factory<Observable<Pair<ActivityFeedListItem, View>>> {
  private final InstanceModule module;

  private final Provider<IncidentMessageDelegate> incidentMessageDelegateProvider;

  private final Provider<IncidentReporterRootDelegate> incidentReporterRootDelegateProvider;

  public ActivityFeedDelegateModule_InstanceModule_MenuClicksFactory(
      InstanceModule module,
      Provider<IncidentMessageDelegate> incidentMessageDelegateProvider,
      Provider<IncidentReporterRootDelegate> incidentReporterRootDelegateProvider) {
    this.module = module;
    this.incidentMessageDelegateProvider = incidentMessageDelegateProvider;
    this.incidentReporterRootDelegateProvider = incidentReporterRootDelegateProvider;
  }

  @Override
  public Observable<Pair<ActivityFeedListItem, View>> get() {
    // The Pair carries the View alongside the item, so a subscriber receives both with each click.
    // The delegates are passed message first and reporter root second. A null observable from
    // menuClicks makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.menuClicks(
            incidentMessageDelegateProvider.get(), incidentReporterRootDelegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<Pair<ActivityFeedListItem, View>>> create(
      InstanceModule module,
      Provider<IncidentMessageDelegate> incidentMessageDelegateProvider,
      Provider<IncidentReporterRootDelegate> incidentReporterRootDelegateProvider) {
    return new ActivityFeedDelegateModule_InstanceModule_MenuClicksFactory(
        module, incidentMessageDelegateProvider, incidentReporterRootDelegateProvider);
  }
}
