/*
 * Supplies the Incident for the camera approval screen by passing the activity from its provider
 * to the module's incident method on each get call. A null result throws with the message shown
 * rather than being handed to dependents.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.api.contract.incident.data.Incident;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraApprovalActivityComponent_ActivityModule_IncidentFactory implements Factory<Incident> {
  private final CameraApprovalActivityComponent.ActivityModule module;

  private final Provider<CameraApprovalActivity> activityProvider;

  public CameraApprovalActivityComponent_ActivityModule_IncidentFactory(
      CameraApprovalActivityComponent.ActivityModule module,
      Provider<CameraApprovalActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Incident get() {
    // The activity provider is resolved first, so the module receives whatever activity instance
    // that provider yields at call time.
    return Preconditions.checkNotNull(
        module.incident(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Incident> create(CameraApprovalActivityComponent.ActivityModule module, Provider<CameraApprovalActivity> activityProvider) {
    return new CameraApprovalActivityComponent_ActivityModule_IncidentFactory(module, activityProvider);
  }
}
