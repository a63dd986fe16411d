/*
 * Fills five fields of a PinPlacementFragment: listener, permission helper, Handler, fused
 * location client and location request. injectMembers resolves each provider in turn and hands the
 * value to a matching public static setter. Other code can call any of those setters alone to set
 * one field. Every setter writes its field directly with no null check.
 */
package com.branetra.streety.ui.residencecreation;

import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinPlacementFragment_MembersInjector
    implements MembersInjector<PinPlacementFragment> {
  private final Provider<PinPlacementFragment.Listener> listenerProvider;

  /**
   * Each of these providers is called once per injectMembers run. Whether repeated injections see
   * the same object depends on each provider's scope.
   */
  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<LocationRequest> locationRequestProvider;

  public PinPlacementFragment_MembersInjector(
      Provider<PinPlacementFragment.Listener> listenerProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<Handler> handlerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<LocationRequest> locationRequestProvider) {
    this.listenerProvider = listenerProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.handlerProvider = handlerProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.locationRequestProvider = locationRequestProvider;
  }

  /**
   * Returns a new injector per call. The providers are stored as given and not resolved, so
   * nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<PinPlacementFragment> create(
      Provider<PinPlacementFragment.Listener> listenerProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<Handler> handlerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<LocationRequest> locationRequestProvider) {
    return new PinPlacementFragment_MembersInjector(
        listenerProvider,
        rxPermissionsProvider,
        handlerProvider,
        fusedLocationClientProvider,
        locationRequestProvider);
  }

  /**
   * Order matters only on failure: a throwing provider leaves the fields before it set and those
   * after it untouched. The location request comes last, so it is the first field to be skipped.
   */
  @Override
  public void injectMembers(PinPlacementFragment instance) {
    injectListener(instance, listenerProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectFusedLocationClient(instance, fusedLocationClientProvider.get());
    injectLocationRequest(instance, locationRequestProvider.get());
  }

  public static void injectListener(
      PinPlacementFragment instance, PinPlacementFragment.Listener listener) {
    instance.listener = listener;
  }

  public static void injectRxPermissions(
      PinPlacementFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  /**
   * Overwrites any Handler already set, so calling this after injection replaces the injected one.
   */
  public static void injectHandler(PinPlacementFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectFusedLocationClient(
      PinPlacementFragment instance, FusedLocationProviderClient fusedLocationClient) {
    instance.fusedLocationClient = fusedLocationClient;
  }

  public static void injectLocationRequest(
      PinPlacementFragment instance, LocationRequest locationRequest) {
    instance.locationRequest = locationRequest;
  }
}
