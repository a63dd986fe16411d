/*
 * Constructs a CreateIncidentReducer directly from four dependencies: an initial Bundle, the file
 * copy transformer, and the incident creation and video compression schedulers. Every get()
 * resolves each provider and calls the constructor, so each call yields a new reducer. No module
 * method is involved, and no null check is applied.
 */
package com.branetra.streety.ui.createincident.platform;

import android.os.Bundle;

import com.branetra.streety.jobs.IncidentCreationJob;
import com.branetra.streety.jobs.VideoCompressionJob;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CreateIncidentReducer_Factory implements Factory<CreateIncidentReducer> {
  /**
   * Becomes the constructor's first argument; this factory does no null check on the Bundle it
   * receives.
   */
  private final Provider<Bundle> initialBundleProvider;

  private final Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider;

  private final Provider<IncidentCreationJob.Scheduler> jobSchedulerProvider;

  private final Provider<VideoCompressionJob.Scheduler> videoCompressionSchedulerProvider;

  public CreateIncidentReducer_Factory(
      Provider<Bundle> initialBundleProvider,
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider,
      Provider<IncidentCreationJob.Scheduler> jobSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> videoCompressionSchedulerProvider) {
    this.initialBundleProvider = initialBundleProvider;
    this.fileCopyTransformerProvider = fileCopyTransformerProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.videoCompressionSchedulerProvider = videoCompressionSchedulerProvider;
  }

  @Override
  public CreateIncidentReducer get() {
    // Argument order is fixed by the constructor: bundle, transformer, creation scheduler,
    // compression scheduler.
    return new CreateIncidentReducer(initialBundleProvider.get(), fileCopyTransformerProvider.get(), jobSchedulerProvider.get(), videoCompressionSchedulerProvider.get());
  }

  public static Factory<CreateIncidentReducer> create(
      Provider<Bundle> initialBundleProvider,
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>> fileCopyTransformerProvider,
      Provider<IncidentCreationJob.Scheduler> jobSchedulerProvider,
      Provider<VideoCompressionJob.Scheduler> videoCompressionSchedulerProvider) {
    return new CreateIncidentReducer_Factory(initialBundleProvider, fileCopyTransformerProvider, jobSchedulerProvider, videoCompressionSchedulerProvider);
  }
}
