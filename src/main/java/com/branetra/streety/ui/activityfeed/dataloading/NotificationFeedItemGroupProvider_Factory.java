/*
 * Supplies NotificationFeedItemGroupProvider instances for Dagger by resolving the current
 * residence id string and an AccountManager at each get() call.
 */
package com.branetra.streety.ui.activityfeed.dataloading;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationFeedItemGroupProvider_Factory
    implements Factory<NotificationFeedItemGroupProvider> {
  /**
   * The id is read from this Provider on every get(). A residence change seen by the Provider
   * reaches the next group provider built here, not ones already built.
   */
  private final Provider<String> currentResidenceIdProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public NotificationFeedItemGroupProvider_Factory(
      Provider<String> currentResidenceIdProvider, Provider<AccountManager> accountManagerProvider) {
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public NotificationFeedItemGroupProvider get() {
    return new NotificationFeedItemGroupProvider(
        currentResidenceIdProvider.get(), accountManagerProvider.get());
  }

  public static Factory<NotificationFeedItemGroupProvider> create(
      Provider<String> currentResidenceIdProvider, Provider<AccountManager> accountManagerProvider) {
    return new NotificationFeedItemGroupProvider_Factory(
        currentResidenceIdProvider, accountManagerProvider);
  }
}
