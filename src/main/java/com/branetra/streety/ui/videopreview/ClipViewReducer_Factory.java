/*
 * Creates ClipViewReducer instances from a clip download transformer and a CameraClipBase, both
 * obtained from providers each time get runs. It calls the ClipViewReducer constructor directly,
 * so no null check is applied to the result.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer.Status;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ClipViewReducer_Factory implements Factory<ClipViewReducer> {
  private final Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider;

  private final Provider<CameraClipBase> cameraClipProvider;

  public ClipViewReducer_Factory(Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider, Provider<CameraClipBase> cameraClipProvider) {  
    this.clipDownloadTransformerProvider = clipDownloadTransformerProvider;
    this.cameraClipProvider = cameraClipProvider;
  }

  @Override public ClipViewReducer get() {  
    // The transformer is resolved before the camera clip, matching the constructor's parameter
    // order; a new reducer comes back on every call.
    return new ClipViewReducer(clipDownloadTransformerProvider.get(), cameraClipProvider.get());
  }

  /**
   * Only stores the two providers; neither is queried until get runs.
   */
  public static Factory<ClipViewReducer> create(Provider<ObservableTransformer<ClipDownloadTransformer.Request, Status>> clipDownloadTransformerProvider, Provider<CameraClipBase> cameraClipProvider) {  
    return new ClipViewReducer_Factory(clipDownloadTransformerProvider, cameraClipProvider);
  }
}
