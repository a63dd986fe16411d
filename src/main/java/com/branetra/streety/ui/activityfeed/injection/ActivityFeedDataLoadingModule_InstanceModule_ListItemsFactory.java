/*
 * Exposes the activity feed's list items as an Observable<List<ActivityFeedListItem>> by calling
 * the module's listItems method with a FeedItemDataLoader and the ActivityFeedFragment. The module
 * instance is held directly, while the two arguments come from Providers resolved on each get().
 * The result is checked for null before it is handed out.
 */
package com.branetra.streety.ui.activityfeed.injection;

import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule.InstanceModule;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

public final class ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory
    implements Factory<Observable<List<ActivityFeedListItem>>> {
  /**
   * The module object is kept as is, not behind a Provider, because listItems is an instance
   * method called on it.
   */
  private final InstanceModule module;

  private final Provider<FeedItemDataLoader> dataLoaderProvider;

  private final Provider<ActivityFeedFragment> fragmentProvider;

  public ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory(
      InstanceModule module,
      Provider<FeedItemDataLoader> dataLoaderProvider,
      Provider<ActivityFeedFragment> fragmentProvider) {
    this.module = module;
    this.dataLoaderProvider = dataLoaderProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Observable<List<ActivityFeedListItem>> get() {
    // If listItems returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null observable.
    return Preconditions.checkNotNull(
        module.listItems(dataLoaderProvider.get(), fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<List<ActivityFeedListItem>>> create(
      InstanceModule module,
      Provider<FeedItemDataLoader> dataLoaderProvider,
      Provider<ActivityFeedFragment> fragmentProvider) {
    return new ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory(
        module, dataLoaderProvider, fragmentProvider);
  }
}
