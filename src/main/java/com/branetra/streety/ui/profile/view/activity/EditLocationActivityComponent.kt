/*
 * Dagger wiring for EditLocationActivity. An activity-scoped subcomponent injects the activity,
 * and its builder is registered in the multibound map of activity injector factories, keyed by the
 * activity class, so dagger-android can find it. The activity module binds the activity as
 * RxNaviAppCompatActivity and as the fragment's listener, and binds EditLocationReducer as the
 * reducer. The pin placement binding module is included so the fragment is injected through this
 * subcomponent.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.residencecreation.PinPlacementFragment
import com.branetra.streety.ui.residencecreation.PinPlacementFragmentComponent
import dagger.Binds
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@ActivityScope
@Subcomponent(modules = [
    EditLocationActivityComponent.ActivityModule::class,
    PinPlacementFragmentComponent.BindingModule::class
])
interface EditLocationActivityComponent: AndroidInjector<EditLocationActivity> {

    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<EditLocationActivity>()

    @dagger.Module(subcomponents = [EditLocationActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(EditLocationActivity::class)
        abstract fun editLocationActivityComponentBuilder(impl: EditLocationActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }

    @dagger.Module(includes = [
        ActivityModule.Bindings::class
    ])
    class ActivityModule {
        @dagger.Module
        abstract class Bindings {
            @Binds abstract fun rxNaviAppCompatActivity(impl: EditLocationActivity): RxNaviAppCompatActivity
            /**
             * The pin placement fragment receives the activity itself as its listener.
             */
            @Binds abstract fun locationSelectListener(activity: EditLocationActivity): PinPlacementFragment.Listener
            /**
             * Supplies the activity's injected reducer.
             */
            @Binds abstract fun reducer(actual: EditLocationReducer): Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel>
        }
    }
}
