/*
 * Injects three dependencies into a CreateIncidentActivity: its reducer with side effects, the
 * current residence id as a String, and the incident type list adapter. injectMembers resolves
 * each provider once per call, in that order, and assigns the result directly to the activity's
 * field, so those fields must be visible inside this package. The static inject methods perform
 * the same single assignments and can be used individually.
 */
package com.branetra.streety.ui.createincident.platform;

import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateIncidentActivity_MembersInjector implements MembersInjector<CreateIncidentActivity> {
  /**
   * Same type as the one CreateIncidentActivityComponent_ActivityModule_ReducerFactory produces.
   */
  private final Provider<ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>> reducerProvider;

  /**
   * Typed only as String, so any String binding satisfies it; the match to currentResidenceId
   * rests on parameter position.
   */
  private final Provider<String> currentResidenceIdProvider;

  private final Provider<DelegateListAdapter> incidentTypeAdapterProvider;

  public CreateIncidentActivity_MembersInjector(
      Provider<ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>> reducerProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<DelegateListAdapter> incidentTypeAdapterProvider) {
    this.reducerProvider = reducerProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.incidentTypeAdapterProvider = incidentTypeAdapterProvider;
  }

  public static MembersInjector<CreateIncidentActivity> create(
      Provider<ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>> reducerProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<DelegateListAdapter> incidentTypeAdapterProvider) {
    return new CreateIncidentActivity_MembersInjector(reducerProvider, currentResidenceIdProvider, incidentTypeAdapterProvider);
  }

  @Override
  public void injectMembers(CreateIncidentActivity instance) {
    // If the reducer provider throws, no field is set. If a later provider throws, the reducer
    // stays assigned.
    injectReducer(instance, reducerProvider.get());
    injectCurrentResidenceId(instance, currentResidenceIdProvider.get());
    injectIncidentTypeAdapter(instance, incidentTypeAdapterProvider.get());
  }

  public static void injectReducer(CreateIncidentActivity instance,
      ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect> reducer) {
    instance.reducer = reducer;
  }

  public static void injectCurrentResidenceId(CreateIncidentActivity instance,
      String currentResidenceId) {
    instance.currentResidenceId = currentResidenceId;
  }

  public static void injectIncidentTypeAdapter(CreateIncidentActivity instance,
      DelegateListAdapter incidentTypeAdapter) {
    instance.incidentTypeAdapter = incidentTypeAdapter;
  }
}
