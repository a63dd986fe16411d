/*
 * Fills two fields of a camera approval activity, the list adapter and the reducer that maps
 * Interaction to UiModel. It takes one value from each provider and writes it straight into the
 * instance. The static inject methods let each field be set on its own, and injectMembers calls
 * them adapter first, then reducer.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraApprovalActivity_MembersInjector implements MembersInjector<CameraApprovalActivity> {
  private final Provider<DelegateListAdapter> recAdapterProvider;

  private final Provider<Reducer<CameraApprovalActivity.Interaction, CameraApprovalActivity.UiModel>> reducerProvider;

  public CameraApprovalActivity_MembersInjector(Provider<DelegateListAdapter> recAdapterProvider,
      Provider<Reducer<CameraApprovalActivity.Interaction, CameraApprovalActivity.UiModel>> reducerProvider) {
    this.recAdapterProvider = recAdapterProvider;
    this.reducerProvider = reducerProvider;
  }

  public static MembersInjector<CameraApprovalActivity> create(
      Provider<DelegateListAdapter> recAdapterProvider,
      Provider<Reducer<CameraApprovalActivity.Interaction, CameraApprovalActivity.UiModel>> reducerProvider) {
    return new CameraApprovalActivity_MembersInjector(recAdapterProvider, reducerProvider);
  }

  @Override
  public void injectMembers(CameraApprovalActivity instance) {
    // The fields are assigned directly, so they must be visible within this package. No null check
    // is made on the values or the instance.
    injectRecAdapter(instance, recAdapterProvider.get());
    injectReducer(instance, reducerProvider.get());
  }

  public static void injectRecAdapter(CameraApprovalActivity instance, DelegateListAdapter recAdapter) {
    instance.recAdapter = recAdapter;
  }

  public static void injectReducer(CameraApprovalActivity instance,
      Reducer<CameraApprovalActivity.Interaction, CameraApprovalActivity.UiModel> reducer) {
    instance.reducer = reducer;
  }
}
