/*
 * Builds an RxJava 2 ObservableTransformer from MediaDownloadTransformer.Request to Status, using
 * an IncidentManager and the Application. It mirrors the clip download factory but omits the
 * shared-cameras manager. Each get() fetches both inputs again and calls
 * ResidenceModule.provideMediaDownloadTransformer anew, because nothing is kept here.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ResidenceModule_ProvideMediaDownloadTransformerFactory implements Factory<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> {
  private final ResidenceModule module;

  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<Application> appProvider;

  public ResidenceModule_ProvideMediaDownloadTransformerFactory(ResidenceModule module,
      Provider<IncidentManager> incidentManagerProvider, Provider<Application> appProvider) {
    this.module = module;
    this.incidentManagerProvider = incidentManagerProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status> get() {
    // The IncidentManager is obtained before the Application, following Java's left-to-right
    // argument evaluation. If the module returns null, NullPointerException is thrown with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideMediaDownloadTransformer(incidentManagerProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor.
   */
  public static Factory<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> create(ResidenceModule module,
      Provider<IncidentManager> incidentManagerProvider, Provider<Application> appProvider) {
    return new ResidenceModule_ProvideMediaDownloadTransformerFactory(module, incidentManagerProvider, appProvider);
  }
}
