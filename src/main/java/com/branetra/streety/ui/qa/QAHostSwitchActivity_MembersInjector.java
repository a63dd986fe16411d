/*
 * Sets the base-URL provider field on a QAHostSwitchActivity once the activity exists.
 * injectMembers reads the held Provider each time it runs and passes the result to the static
 * injectUrlProvider. Other code may also call that setter directly to set the field.
 */
package com.branetra.streety.ui.qa;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QAHostSwitchActivity_MembersInjector
    implements MembersInjector<QAHostSwitchActivity> {
  private final Provider<StreetyBaseUrlProvider> urlProvider;

  public QAHostSwitchActivity_MembersInjector(Provider<StreetyBaseUrlProvider> urlProvider) {
    this.urlProvider = urlProvider;
  }

  public static MembersInjector<QAHostSwitchActivity> create(
      Provider<StreetyBaseUrlProvider> urlProvider) {
    return new QAHostSwitchActivity_MembersInjector(urlProvider);
  }

  @Override
  public void injectMembers(QAHostSwitchActivity instance) {
    injectUrlProvider(instance, urlProvider.get());
  }

  public static void injectUrlProvider(
      QAHostSwitchActivity instance, StreetyBaseUrlProvider urlProvider) {
    instance.urlProvider = urlProvider;
  }
}
