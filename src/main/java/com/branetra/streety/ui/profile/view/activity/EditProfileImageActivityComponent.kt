/*
 * Wires EditProfileImageActivity into Dagger Android injection. BindingModule registers this
 * subcomponent's builder in the activity injector map under the activity's class key. The
 * subcomponent's modules supply the image-selection fragment bindings, plus a binding that exposes
 * the activity itself as ImageSelectionFragment.Listener.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity

import com.branetra.streety.ui.residencecreation.ImageSelectionFragment
import com.branetra.streety.ui.residencecreation.ImageSelectionFragmentComponent

import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = [
    EditProfileImageActivityComponent.ActivityModule::class,
    ImageSelectionFragmentComponent.BindingModule::class
])
interface EditProfileImageActivityComponent : AndroidInjector<EditProfileImageActivity> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<EditProfileImageActivity>()

    @Module(subcomponents = [EditProfileImageActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(EditProfileImageActivity::class)
        abstract fun editProfileImageActivityComponentBuilder(impl: Builder): AndroidInjector.Factory<out Activity>
    }

    @Module(includes = [ActivityModule.BindingModule::class])
    class ActivityModule {
        @Module
        abstract class BindingModule {
            /**
             * Lets the embedded fragment be injected with the activity as its listener; the
             * activity instance is the one this injector was built for.
             */
            @Binds
            abstract fun listenter(impl: EditProfileImageActivity): ImageSelectionFragment.Listener
        }
    }
}
