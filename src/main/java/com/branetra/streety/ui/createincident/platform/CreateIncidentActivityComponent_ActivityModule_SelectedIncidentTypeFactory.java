/*
 * Hands out a PublishRelay of IncidentType values, obtained by passing the current
 * CreateIncidentActivity to the module. Each get() asks the module again and keeps no instance
 * itself, and a null relay triggers a NullPointerException.
 */
package com.branetra.streety.ui.createincident.platform;

import com.jakewharton.rxrelay2.PublishRelay;
import com.branetra.streety.api.contract.incident.data.IncidentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory implements Factory<PublishRelay<IncidentType>> {
  private final CreateIncidentActivityComponent.ActivityModule module;

  private final Provider<CreateIncidentActivity> activityProvider;

  public CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory(
      CreateIncidentActivityComponent.ActivityModule module, Provider<CreateIncidentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public PublishRelay<IncidentType> get() {
    // The activity provider is resolved on every call, before the module method runs.
    return Preconditions.checkNotNull(
        module.selectedIncidentType(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishRelay<IncidentType>> create(CreateIncidentActivityComponent.ActivityModule module,
      Provider<CreateIncidentActivity> activityProvider) {
    return new CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory(module, activityProvider);
  }
}
