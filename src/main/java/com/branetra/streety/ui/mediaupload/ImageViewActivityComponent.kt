/*
 * Dagger subcomponent that injects ImageViewActivity. Its nested module adds the subcomponent's
 * builder to the activity-keyed injector factory map, so dagger.android can find it by activity
 * class.
 */
package com.branetra.streety.ui.mediaupload

import android.app.Activity

import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent
interface ImageViewActivityComponent : AndroidInjector<ImageViewActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ImageViewActivity>()

    @Module(subcomponents = [ImageViewActivityComponent::class])
    abstract class BindingModule {
        /**
         * Binds the builder as the factory for ImageViewActivity's key.
         */
        @Binds
        @IntoMap
        @ActivityKey(ImageViewActivity::class)
        abstract fun imageViewActivityComponentBuilder(impl: ImageViewActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }
}
