/*
 * Sets the package-private cameraManager field of a CameraRepository, which it can write directly
 * because both classes share a package. injectMembers reads one value from the stored Provider and
 * passes it to the static setter.
 */
package com.branetra.dvr.model;

import com.branetra.dvr.content.database.camera.CameraManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraRepository_MembersInjector implements MembersInjector<CameraRepository> {
  private final Provider<CameraManager> cameraManagerProvider;
  
  public CameraRepository_MembersInjector(Provider<CameraManager> cameraManagerProvider) {  
    this.cameraManagerProvider = cameraManagerProvider;
  }

  public static MembersInjector<CameraRepository> create(Provider<CameraManager> cameraManagerProvider) {  
      return new CameraRepository_MembersInjector(cameraManagerProvider);
  }

  @Override
  public void injectMembers(CameraRepository instance) {  
    // The provider is asked again on each call, so whether repositories share one manager depends
    // on that provider.
    injectCameraManager(instance, cameraManagerProvider.get());
  }

  public static void injectCameraManager(CameraRepository instance, CameraManager cameraManager) {
    instance.cameraManager = cameraManager;
  }
}
