/*
 * Builds the incident type list adapter for the create-incident screen. It hands the module an
 * IncidentTypeDelegate and the CreateIncidentActivity, each fetched from its provider on every
 * get(), and rejects a null result with a NullPointerException.
 */
package com.branetra.streety.ui.createincident.platform;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateIncidentActivityComponent_ActivityModule_IncidentTypeAdapterFactory implements Factory<DelegateListAdapter> {
  private final CreateIncidentActivityComponent.ActivityModule module;

  private final Provider<IncidentTypeDelegate> incidentTypeDelegateProvider;

  private final Provider<CreateIncidentActivity> activityProvider;

  public CreateIncidentActivityComponent_ActivityModule_IncidentTypeAdapterFactory(
      CreateIncidentActivityComponent.ActivityModule module, Provider<IncidentTypeDelegate> incidentTypeDelegateProvider,
      Provider<CreateIncidentActivity> activityProvider) {
    this.module = module;
    this.incidentTypeDelegateProvider = incidentTypeDelegateProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Both providers are resolved before the module runs, delegate first and then activity. Each
    // call yields whatever adapter the module returns; this factory stores none.
    return Preconditions.checkNotNull(
        module.incidentTypeAdapter(incidentTypeDelegateProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(CreateIncidentActivityComponent.ActivityModule module,
      Provider<IncidentTypeDelegate> incidentTypeDelegateProvider,
      Provider<CreateIncidentActivity> activityProvider) {
    // Equivalent to the constructor, but hides the concrete class behind the Factory type.
    return new CreateIncidentActivityComponent_ActivityModule_IncidentTypeAdapterFactory(module, incidentTypeDelegateProvider, activityProvider);
  }
}
