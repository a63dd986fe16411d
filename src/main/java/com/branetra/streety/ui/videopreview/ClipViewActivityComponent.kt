/*
 * Wires ClipViewActivity into dagger.android injection and picks the reducer that drives its UI
 * from the resource the activity carries. BindingModule registers this subcomponent's builder
 * under the activity's key, so injecting a ClipViewActivity builds this subcomponent.
 * ActivityModule then binds the activity as RxNaviAppCompatActivity and provides one reducer per
 * component. The reducer choice reads activity.resource when the reducer is provided, so that
 * value must already be set by then.
 */
package com.branetra.streety.ui.videopreview

import android.app.Activity

import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

import io.reactivex.ObservableTransformer

@ActivityScope @Subcomponent(modules = [ClipViewActivityComponent.ActivityModule::class])
interface ClipViewActivityComponent : AndroidInjector<ClipViewActivity> {
  @Subcomponent.Builder abstract class Builder : AndroidInjector.Builder<ClipViewActivity>()
  @Module(subcomponents = [ClipViewActivityComponent::class]) abstract class BindingModule {
    /**
     * The ActivityKey map entry is how dagger.android finds this builder when a ClipViewActivity
     * asks to be injected.
     */
    @Binds @IntoMap @ActivityKey(ClipViewActivity::class)
    abstract fun clipViewActivityComponentBuilder(impl: ClipViewActivityComponent.Builder):
        AndroidInjector.Factory<out Activity>
  }
  @Module(includes = [ActivityModule.Bindings::class])
  class ActivityModule {
    @Module abstract class Bindings {
      @Binds abstract fun rxNaviActivity(impl: ClipViewActivity): RxNaviAppCompatActivity
    }
    /**
     * Camera clips, including video-share ones, go to ClipViewReducer with the clip itself. Arlo
     * clips and bare URL strings both go to MediaViewReducer and differ only in the URL source and
     * the flag: true for Arlo, false for a string. Any other resource, including null, fails fast
     * with IllegalArgumentException.
     */
    @ActivityScope @Provides fun reducer(
        clipDownloadTransformer: ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>,
        mediaDownloadTransformer: ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>,
        activity: ClipViewActivity
    ): Reducer<ClipViewActivity.Interaction, ClipViewActivity.UiModel> = when(val resource = activity.resource) {
      is VideoShareCameraClip, is CameraClip -> ClipViewReducer(
          clipDownloadTransformer, resource as CameraClipBase)
      is ArloClip -> MediaViewReducer(mediaDownloadTransformer, resource.clipUrl, true)
      is String -> MediaViewReducer(mediaDownloadTransformer, resource, false)
      else -> throw IllegalArgumentException(
          "ClipViewActivity needs a clip passed in through the intent.")
    }
  }
}
