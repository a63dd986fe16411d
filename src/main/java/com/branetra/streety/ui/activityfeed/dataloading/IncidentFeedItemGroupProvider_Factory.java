/*
 * Assembles an IncidentFeedItemGroupProvider for Dagger from seven dependencies: the incident
 * manager, an observable of the user's own residence, two camera status observables, a DvrStatus,
 * a playback coordinator and the observable of pending-job changes. The constructor only stores
 * the Providers, and nothing is resolved until get() runs. get() pulls each dependency once and
 * passes them in a fixed positional order. The static create() method offers the same construction
 * as a static call.
 */
package com.branetra.streety.ui.activityfeed.dataloading;

import android.app.job.JobInfo;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.framework.JobSchedulerEvent;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class IncidentFeedItemGroupProvider_Factory
    implements Factory<IncidentFeedItemGroupProvider> {
  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<Observable<UserResidence>> selfResidenceObservableProvider;

  private final Provider<Observable<CamerasStatus>> camerasStatusProvider;

  private final Provider<Observable<ArloCamerasStatus>> arloStatusProvider;

  /**
   * DvrStatus is injected directly as a value, unlike the status fields above, which arrive
   * wrapped in an Observable.
   */
  private final Provider<DvrStatus> dvrStatusProvider;

  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  /**
   * This is the same pending-job stream type that IncidentCreationFeedItemGroupProvider_Factory
   * takes: a JobInfo list paired with the JobSchedulerEvent.
   */
  private final Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider;

  public IncidentFeedItemGroupProvider_Factory(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Observable<UserResidence>> selfResidenceObservableProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
    this.selfResidenceObservableProvider = selfResidenceObservableProvider;
    this.camerasStatusProvider = camerasStatusProvider;
    this.arloStatusProvider = arloStatusProvider;
    this.dvrStatusProvider = dvrStatusProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.pendingJobChangesProvider = pendingJobChangesProvider;
  }

  @Override
  public IncidentFeedItemGroupProvider get() {
    // The order here must match the IncidentFeedItemGroupProvider constructor parameter by
    // parameter. Each Provider is resolved once per get() call, so an unscoped Provider yields new
    // dependency instances for every group provider built.
    return new IncidentFeedItemGroupProvider(
        incidentManagerProvider.get(),
        selfResidenceObservableProvider.get(),
        camerasStatusProvider.get(),
        arloStatusProvider.get(),
        dvrStatusProvider.get(),
        playbackComponentCoordinatorProvider.get(),
        pendingJobChangesProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and only wraps them, so no dependency
   * is resolved at creation time.
   */
  public static Factory<IncidentFeedItemGroupProvider> create(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Observable<UserResidence>> selfResidenceObservableProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider) {
    return new IncidentFeedItemGroupProvider_Factory(
        incidentManagerProvider,
        selfResidenceObservableProvider,
        camerasStatusProvider,
        arloStatusProvider,
        dvrStatusProvider,
        playbackComponentCoordinatorProvider,
        pendingJobChangesProvider);
  }
}
