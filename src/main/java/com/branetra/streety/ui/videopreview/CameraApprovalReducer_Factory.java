/*
 * Creates a new CameraApprovalReducer on each get call by resolving eight providers and passing
 * their values to its constructor in a fixed order. The inputs are three RxJava transformers for
 * granting access, revoking access and creating a video response, the current residence id, two
 * camera status observables, an incident manager and the incident itself. No null check wraps the
 * result, because it comes straight from a constructor rather than a module method.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.incident.data.Incident;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer;
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer;
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CameraApprovalReducer_Factory implements Factory<CameraApprovalReducer> {
  /**
   * Each transformer provider yields an ObservableTransformer that turns a stream of Request
   * values into a stream of Status values for one action.
   */
  private final Provider<ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status>> grantVideoAccessTransformerProvider;

  private final Provider<ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status>> revokeVideoAccessTransformerProvider;

  private final Provider<ObservableTransformer<CreateVideoResponseTransformer.Request, CreateVideoResponseTransformer.Status>> createVideoResponseTransformerProvider;

  /**
   * A plain String provider. Which String binding feeds it is decided by the component wiring, not
   * by this class.
   */
  private final Provider<String> currentResidenceIdProvider;

  /**
   * Two separate status streams are kept, one of CamerasStatus and one of ArloCamerasStatus, and
   * both reach the reducer unchanged.
   */
  private final Provider<Observable<CamerasStatus>> camerasStatusProvider;

  private final Provider<Observable<ArloCamerasStatus>> arloStatusProvider;

  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<Incident> incidentProvider;

  public CameraApprovalReducer_Factory(
      Provider<ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status>> grantVideoAccessTransformerProvider,
      Provider<ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status>> revokeVideoAccessTransformerProvider,
      Provider<ObservableTransformer<CreateVideoResponseTransformer.Request, CreateVideoResponseTransformer.Status>> createVideoResponseTransformerProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Incident> incidentProvider) {
    this.grantVideoAccessTransformerProvider = grantVideoAccessTransformerProvider;
    this.revokeVideoAccessTransformerProvider = revokeVideoAccessTransformerProvider;
    this.createVideoResponseTransformerProvider = createVideoResponseTransformerProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.camerasStatusProvider = camerasStatusProvider;
    this.arloStatusProvider = arloStatusProvider;
    this.incidentManagerProvider = incidentManagerProvider;
    this.incidentProvider = incidentProvider;
  }

  @Override
  public CameraApprovalReducer get() {
    // Argument order must match the reducer constructor: grant, revoke and create-response
    // transformers, then residence id, camera status, Arlo status, incident manager and incident.
    // Every parameter type differs, so a misordering fails to compile rather than misbehaving at
    // run time.
    return new CameraApprovalReducer(grantVideoAccessTransformerProvider.get(), revokeVideoAccessTransformerProvider.get(), createVideoResponseTransformerProvider.get(), currentResidenceIdProvider.get(), camerasStatusProvider.get(), arloStatusProvider.get(), incidentManagerProvider.get(), incidentProvider.get());
  }

  /**
   * Static entry point that takes the same eight providers in constructor order and only wraps
   * them.
   */
  public static Factory<CameraApprovalReducer> create(
      Provider<ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status>> grantVideoAccessTransformerProvider,
      Provider<ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status>> revokeVideoAccessTransformerProvider,
      Provider<ObservableTransformer<CreateVideoResponseTransformer.Request, CreateVideoResponseTransformer.Status>> createVideoResponseTransformerProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Incident> incidentProvider) {
    return new CameraApprovalReducer_Factory(grantVideoAccessTransformerProvider, revokeVideoAccessTransformerProvider, createVideoResponseTransformerProvider, currentResidenceIdProvider, camerasStatusProvider, arloStatusProvider, incidentManagerProvider, incidentProvider);
  }
}
