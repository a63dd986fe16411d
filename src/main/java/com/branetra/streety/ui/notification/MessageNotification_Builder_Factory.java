/*
 * Creates a new MessageNotification.Builder on each get call from the Application and an
 * Observable of UserResidence, both fetched from their providers at that moment. Nothing is cached
 * between calls, so each builder gets whatever the providers return at the time.
 */
package com.branetra.streety.ui.notification;

import android.app.Application;

import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class MessageNotification_Builder_Factory implements Factory<MessageNotification.Builder> {
  private final Provider<Application> appProvider;

  /**
   * Only the Observable object is passed on, with no subscription made here; any subscribing is
   * left to the builder.
   */
  private final Provider<Observable<UserResidence>> activeObservableProvider;

  public MessageNotification_Builder_Factory(Provider<Application> appProvider,
      Provider<Observable<UserResidence>> activeObservableProvider) {
    this.appProvider = appProvider;
    this.activeObservableProvider = activeObservableProvider;
  }

  @Override
  public MessageNotification.Builder get() {
    return new MessageNotification.Builder(appProvider.get(), activeObservableProvider.get());
  }

  public static Factory<MessageNotification.Builder> create(Provider<Application> appProvider,
      Provider<Observable<UserResidence>> activeObservableProvider) {
    return new MessageNotification_Builder_Factory(appProvider, activeObservableProvider);
  }
}
