/*
 * Supplies the screen's reducer, typed by the activity's Interaction, UiModel and SideEffect
 * types. It calls the module's reducer method with four dependencies: a transformer from file copy
 * requests to status updates, the incident creation and video compression job schedulers, and the
 * activity. Every get() resolves all four providers and calls the module again. A null reducer is
 * turned into a NullPointerException carrying the quoted message.
 */
package com.branetra.streety.ui.createincident.platform;

import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.jobs.IncidentCreationJob;
import com.branetra.streety.jobs.VideoCompressionJob;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CreateIncidentActivityComponent_ActivityModule_ReducerFactory implements Factory<ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>> {
  private final CreateIncidentActivityComponent.ActivityModule module;

  /**
   * Maps an Observable of FileCopyTransformer.Request values to an Observable of
   * FileCopyTransformer.Status values.
   */
  private final Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider;

  private final Provider<IncidentCreationJob.Scheduler> incidentCreationSchedulerProvider;

  /**
   * Distinct type from the creation scheduler, so the two cannot be swapped silently in create or
   * the constructor.
   */
  private final Provider<VideoCompressionJob.Scheduler> compressionSchedulerProvider;

  private final Provider<CreateIncidentActivity> activityProvider;

  public CreateIncidentActivityComponent_ActivityModule_ReducerFactory(
      CreateIncidentActivityComponent.ActivityModule module,
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider,
      Provider<IncidentCreationJob.Scheduler> incidentCreationSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> compressionSchedulerProvider,
      Provider<CreateIncidentActivity> activityProvider) {
    this.module = module;
    this.fileCopyTransformerProvider = fileCopyTransformerProvider;
    this.incidentCreationSchedulerProvider = incidentCreationSchedulerProvider;
    this.compressionSchedulerProvider = compressionSchedulerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect> get() {
    // Arguments are resolved left to right: transformer, creation scheduler, compression
    // scheduler, then activity. Any provider that throws stops the call before the module method
    // runs.
    return Preconditions.checkNotNull(
        module.reducer(fileCopyTransformerProvider.get(), incidentCreationSchedulerProvider.get(), compressionSchedulerProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, holding only the module and providers passed in.
   */
  public static Factory<ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel, CreateIncidentActivity.SideEffect>> create(
      CreateIncidentActivityComponent.ActivityModule module,
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider,
      Provider<IncidentCreationJob.Scheduler> incidentCreationSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> compressionSchedulerProvider,
      Provider<CreateIncidentActivity> activityProvider) {
    return new CreateIncidentActivityComponent_ActivityModule_ReducerFactory(module, fileCopyTransformerProvider, incidentCreationSchedulerProvider, compressionSchedulerProvider, activityProvider);
  }
}
