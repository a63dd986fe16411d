/*
 * Builds an RxJava 2 ObservableTransformer that turns ClipDownloadTransformer.Request items into
 * Status items. ResidenceModule assembles it from a shared-cameras manager, an IncidentManager and
 * the Application, each drawn from its own provider. Every get() asks all three providers again
 * and calls the module again, because this factory stores nothing between calls.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ResidenceModule_ProvideClipDownloadTransformerFactory implements Factory<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>> {
  private final ResidenceModule module;

  /**
   * Feeds the first argument of provideClipDownloadTransformer; the media download factory does
   * not use this dependency.
   */
  private final Provider<BranetraSharedCamerasManager> branetraSharedCamerasManagerProvider;

  /**
   * Feeds the second argument; the same IncidentManager type is also passed to the media download
   * transformer.
   */
  private final Provider<IncidentManager> incidentManagerProvider;

  /**
   * Feeds the third argument; the Application is fetched last because arguments are evaluated left
   * to right.
   */
  private final Provider<Application> appProvider;

  public ResidenceModule_ProvideClipDownloadTransformerFactory(ResidenceModule module,
      Provider<BranetraSharedCamerasManager> branetraSharedCamerasManagerProvider,
      Provider<IncidentManager> incidentManagerProvider, Provider<Application> appProvider) {
    this.module = module;
    this.branetraSharedCamerasManagerProvider = branetraSharedCamerasManagerProvider;
    this.incidentManagerProvider = incidentManagerProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status> get() {
    // The three provider calls happen in argument order before the module runs. A null transformer
    // from the module throws NullPointerException rather than reaching the subscriber chain.
    return Preconditions.checkNotNull(
        module.provideClipDownloadTransformer(branetraSharedCamerasManagerProvider.get(), incidentManagerProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor with the same four arguments.
   */
  public static Factory<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>> create(ResidenceModule module,
      Provider<BranetraSharedCamerasManager> branetraSharedCamerasManagerProvider,
      Provider<IncidentManager> incidentManagerProvider, Provider<Application> appProvider) {
    return new ResidenceModule_ProvideClipDownloadTransformerFactory(module, branetraSharedCamerasManagerProvider, incidentManagerProvider, appProvider);
  }
}
