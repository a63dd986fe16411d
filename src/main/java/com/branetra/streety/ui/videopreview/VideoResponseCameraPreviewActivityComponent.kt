/*
 * Dagger wiring for the preview activity. A subcomponent scoped to the activity is registered in
 * the activity injector map under the activity's class key, so an AndroidInjector factory can be
 * found for it. Its ActivityModule binds the activity as RxNaviAppCompatActivity. The same module
 * provides the list adapter with an item delegate and a header delegate, plus a reducer built from
 * the activity's video response.
 */
package com.branetra.streety.ui.videopreview

import android.app.Activity
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@ActivityScope
@Subcomponent(modules = [
    (VideoResponseCameraPreviewActivityComponent.ActivityModule::class)
])
interface VideoResponseCameraPreviewActivityComponent
    : AndroidInjector<VideoResponseCameraPreviewActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<VideoResponseCameraPreviewActivity>()

    // This outer module must be installed in a parent component, or the subcomponent cannot be
    // reached.
    @Module(subcomponents = [VideoResponseCameraPreviewActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(VideoResponseCameraPreviewActivity::class)
        abstract fun videoResponseCameraPreviewActivityComponentBuilder(builder: Builder)
                : AndroidInjector.Factory<out Activity>
    }

    @Module(includes = [ActivityModule.BindingModule::class])
    class ActivityModule {
        @Module
        abstract class BindingModule {
            /**
             * Lets dependencies that ask for RxNaviAppCompatActivity receive this activity.
             */
            @Binds
            abstract fun activity(activity: VideoResponseCameraPreviewActivity)
                    : RxNaviAppCompatActivity
        }

        /**
         * The item delegate is added first and the header delegate second, one for each kind of
         * item the reducer emits.
         */
        @Provides
        fun adapter(itemDelegate: VideoSharePreviewItemDelegate,
            headerDelegate : VideoRequesterHeaderDelegate): DelegateListAdapter {
            return DelegateListAdapter().apply {
                addDelegate(itemDelegate)
                addDelegate(headerDelegate)
            }
        }

        @Provides
        fun reducer(activity: VideoResponseCameraPreviewActivity)
        : Reducer<VideoResponseCameraPreviewActivity.Interaction, VideoResponseCameraPreviewActivity.UiModel> {
            // This reads activity.videoResponse at field injection in onCreate, so the
            // VIDEO_RESPONSE extra must already be in the intent. Without @ActivityScope, each
            // injection builds a new reducer.
            return VideoResponseCameraPreviewReducer(activity.videoResponse)
        }
    }
}
