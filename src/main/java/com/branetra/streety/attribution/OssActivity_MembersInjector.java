/*
 * Fills in the adapter field of an OssActivity that already exists, for Dagger member injection.
 * The activity is created elsewhere, and until injectMembers runs its adapter field keeps whatever
 * value it had.
 */
package com.branetra.streety.attribution;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OssActivity_MembersInjector implements MembersInjector<OssActivity> {
  private final Provider<DelegateListAdapter> adapterProvider;

  public OssActivity_MembersInjector(Provider<DelegateListAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OssActivity> create(Provider<DelegateListAdapter> adapterProvider) {
    return new OssActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(OssActivity instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(OssActivity instance, DelegateListAdapter adapter) {
    // Assigns the field directly, so the adapter field must stay visible to this package.
    instance.adapter = adapter;
  }
}
