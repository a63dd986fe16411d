/*
 * Builds MediaDownloadTransformer instances for Dagger from three providers: the incident manager,
 * the Android Application and a function that maps an OkHttp ResponseBody and a File to an RxJava
 * Observable of DownloadProgress. The factory holds only the providers, and each get call resolves
 * all three and passes them to a new transformer.
 */
package com.branetra.streety.ui.videopreview.transformers;

import android.app.Application;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.video.DownloadProgress;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Provider;

import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

public final class MediaDownloadTransformer_Factory implements Factory<MediaDownloadTransformer> {
  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<Application> appProvider;

  /**
   * The wildcard bounds accept any bound function whose parameters are supertypes of ResponseBody
   * and File and whose result is an Observable subtype.
   */
  private final Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>>
      downloadProgressProvider;

  public MediaDownloadTransformer_Factory(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Application> appProvider,
      Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>> downloadProgressProvider) {
    this.incidentManagerProvider = incidentManagerProvider;
    this.appProvider = appProvider;
    this.downloadProgressProvider = downloadProgressProvider;
  }

  @Override
  public MediaDownloadTransformer get() {
    // The order here must follow the transformer constructor: manager, then application, then
    // progress function.
    return new MediaDownloadTransformer(
        incidentManagerProvider.get(), appProvider.get(), downloadProgressProvider.get());
  }

  public static Factory<MediaDownloadTransformer> create(
      Provider<IncidentManager> incidentManagerProvider,
      Provider<Application> appProvider,
      Provider<Function2<? super ResponseBody, ? super File, ? extends Observable<DownloadProgress>>> downloadProgressProvider) {
    return new MediaDownloadTransformer_Factory(
        incidentManagerProvider, appProvider, downloadProgressProvider);
  }
}
