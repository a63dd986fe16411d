/*
 * Dagger wiring for the residence creation activity. BindingModule puts the subcomponent builder
 * into the activity injector map under ResidenceCreationActivity, so Android injection builds this
 * subcomponent for that activity. The subcomponent installs the activity module and each
 * fragment's binding module, so the fragment injectors are its children and can use its bindings.
 * ActivityModule supplies the reducer and exposes the injected activity as the RxNavi activity and
 * as every fragment listener.
 */
package com.branetra.streety.ui.residencecreation

import android.app.Activity

import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = [
    ResidenceCreationActivityComponent.ActivityModule::class,
    ReferralCodeFragmentComponent.BindingModule::class,
    SystemSelectFragmentComponent.BindingModule::class,
    NameEntryFragmentComponent.BindingModule::class,
    ImageSelectionFragmentComponent.BindingModule::class,
    PinPlacementFragmentComponent.BindingModule::class
])
interface ResidenceCreationActivityComponent: AndroidInjector<ResidenceCreationActivity> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ResidenceCreationActivity>()

    @Module(subcomponents = [ResidenceCreationActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(ResidenceCreationActivity::class)
        abstract fun residenceCreationActivityComponentBuilder(impl: ResidenceCreationActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }

    @Module(includes = [ActivityModule.Bindings::class])
    class ActivityModule {
        @Provides
        fun residenceCreationReducer(reducer: ResidenceCreationReducer, activity: ResidenceCreationActivity): Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel> {
            // Before it is returned, the reducer is added to the activity's createSubscriptions.
            // This provider has no scope annotation, so each injection that asks for the reducer
            // repeats the add.
            activity.createSubscriptions.add(reducer)
            return reducer
        }

        @Module
        abstract class Bindings {
            @Binds
            abstract fun rxNaviAppCompatActivity(impl: ResidenceCreationActivity) : RxNaviAppCompatActivity

            /**
             * The activity is bound to each fragment Listener type, so fragments injected under
             * this subcomponent call back into ResidenceCreationActivity, which must implement all
             * five interfaces.
             */
            @Binds
            abstract fun referralCodeListener(activity: ResidenceCreationActivity): ReferralCodeFragment.Listener

            @Binds
            abstract fun systemSelectionListener(activity: ResidenceCreationActivity): SystemSelectFragment.Listener

            @Binds
            abstract fun nameSubmissionListener(activity: ResidenceCreationActivity): NameEntryFragment.Listener

            @Binds
            abstract fun imageSubmissionListener(activity: ResidenceCreationActivity): ImageSelectionFragment.Listener

            @Binds
            abstract fun locationSubmissionListener(activity: ResidenceCreationActivity): PinPlacementFragment.Listener
        }
    }
}
