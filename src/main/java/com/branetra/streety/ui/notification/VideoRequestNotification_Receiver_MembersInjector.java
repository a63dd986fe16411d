/*
 * Fills a VideoRequestNotification.Receiver with an IncidentManager and with two camera-status
 * streams, one typed CamerasStatus and one typed ArloCamerasStatus. injectMembers asks each
 * provider for its value once per call, in that order, and stores it through a public static
 * setter.
 */
package com.branetra.streety.ui.notification;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.CamerasStatus;

import dagger.MembersInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class VideoRequestNotification_Receiver_MembersInjector implements MembersInjector<VideoRequestNotification.Receiver> {
  private final Provider<IncidentManager> incidentManagerProvider;

  /**
   * The two status streams have distinct element types, so each provider and setter can only be
   * paired with its own field.
   */
  private final Provider<Observable<CamerasStatus>> camerasStatusProvider;

  private final Provider<Observable<ArloCamerasStatus>> arloStatusProvider;

  public VideoRequestNotification_Receiver_MembersInjector(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
    this.camerasStatusProvider = camerasStatusProvider;
    this.arloStatusProvider = arloStatusProvider;
  }

  public static MembersInjector<VideoRequestNotification.Receiver> create(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Observable<CamerasStatus>> camerasStatusProvider,
      Provider<Observable<ArloCamerasStatus>> arloStatusProvider) {
    return new VideoRequestNotification_Receiver_MembersInjector(incidentManagerProvider, camerasStatusProvider, arloStatusProvider);
  }

  @Override
  public void injectMembers(VideoRequestNotification.Receiver instance) {
    injectIncidentManager(instance, incidentManagerProvider.get());
    injectCamerasStatus(instance, camerasStatusProvider.get());
    injectArloStatus(instance, arloStatusProvider.get());
  }

  /**
   * Each setter writes a non-private field of the receiver directly and keeps the value as given,
   * null included. A caller using the setters one by one must therefore set all three fields
   * itself.
   */
  public static void injectIncidentManager(VideoRequestNotification.Receiver instance,
      IncidentManager incidentManager) {
    instance.incidentManager = incidentManager;
  }

  public static void injectCamerasStatus(VideoRequestNotification.Receiver instance,
      Observable<CamerasStatus> camerasStatus) {
    instance.camerasStatus = camerasStatus;
  }

  public static void injectArloStatus(VideoRequestNotification.Receiver instance,
      Observable<ArloCamerasStatus> arloStatus) {
    instance.arloStatus = arloStatus;
  }
}
