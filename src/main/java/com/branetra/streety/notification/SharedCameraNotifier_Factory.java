/*
 * Creates SharedCameraNotifier objects: each get() resolves the BranetraSharedCamerasManager
 * provider and passes the SharedCameraNotification.Builder provider through unresolved. Builders
 * are thus produced by the notifier on demand, through SharedCameraNotification_Builder_Factory's
 * get() if that factory backs the provider.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedCameraNotifier_Factory implements Factory<SharedCameraNotifier> {
  private final Provider<BranetraSharedCamerasManager> branetraSharedCamManProvider;

  private final Provider<SharedCameraNotification.Builder> sharedCamNotiFactoryProvider;

  public SharedCameraNotifier_Factory(
      Provider<BranetraSharedCamerasManager> branetraSharedCamManProvider,
      Provider<SharedCameraNotification.Builder> sharedCamNotiFactoryProvider) {
    this.branetraSharedCamManProvider = branetraSharedCamManProvider;
    this.sharedCamNotiFactoryProvider = sharedCamNotiFactoryProvider;
  }

  @Override
  public SharedCameraNotifier get() {
    // Only the manager is resolved here; the builder provider is forwarded as is.
    return new SharedCameraNotifier(
        branetraSharedCamManProvider.get(), sharedCamNotiFactoryProvider);
  }

  public static Factory<SharedCameraNotifier> create(
      Provider<BranetraSharedCamerasManager> branetraSharedCamManProvider,
      Provider<SharedCameraNotification.Builder> sharedCamNotiFactoryProvider) {
    return new SharedCameraNotifier_Factory(branetraSharedCamManProvider, sharedCamNotiFactoryProvider);
  }
}
