/*
 * Builds ClipDownloadTransformer instances for Dagger from four providers: a shared-cameras
 * manager, the incident manager, the Android Application and a download-progress function. The
 * function takes an OkHttp ResponseBody and a File and returns an RxJava Observable of
 * DownloadProgress values. The factory keeps only the providers and resolves all four on each get
 * call, so every transformer it returns is newly constructed.
 */
package com.branetra.streety.ui.videopreview.transformers;

import android.app.Application;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.video.DownloadProgress;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Provider;

import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

public final class ClipDownloadTransformer_Factory implements Factory<ClipDownloadTransformer> {
  private final Provider<BranetraSharedCamerasManager> sharedCamerasManagerProvider;

  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<Application> appProvider;

  /**
   * The wildcards let a bound function that accepts wider argument types, or returns a narrower
   * Observable subtype, still satisfy this provider.
   */
  private final Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>>
      downloadProgressProvider;

  public ClipDownloadTransformer_Factory(
      Provider<BranetraSharedCamerasManager> sharedCamerasManagerProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Application> appProvider,
      Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>> downloadProgressProvider) {
    this.sharedCamerasManagerProvider = sharedCamerasManagerProvider;
    this.incidentManagerProvider = incidentManagerProvider;
    this.appProvider = appProvider;
    this.downloadProgressProvider = downloadProgressProvider;
  }

  @Override
  public ClipDownloadTransformer get() {
    // Values are resolved in constructor order, so changing the transformer's parameter list needs
    // matching changes here, in the fields and in create.
    return new ClipDownloadTransformer(
        sharedCamerasManagerProvider.get(),
        incidentManagerProvider.get(),
        appProvider.get(),
        downloadProgressProvider.get());
  }

  public static Factory<ClipDownloadTransformer> create(
      Provider<BranetraSharedCamerasManager> sharedCamerasManagerProvider,
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Application> appProvider,
      Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>> downloadProgressProvider) {
    return new ClipDownloadTransformer_Factory(
        sharedCamerasManagerProvider,
        incidentManagerProvider,
        appProvider,
        downloadProgressProvider);
  }
}
