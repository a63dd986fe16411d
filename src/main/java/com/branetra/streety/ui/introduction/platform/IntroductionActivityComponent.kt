/*
 * Dagger subcomponent that injects IntroductionActivity. Its BindingModule puts the builder into
 * the activity-keyed map that a dispatching injector reads. The fragment binding modules it
 * installs make the fragment subcomponents children of this graph, so the activity's
 * fragmentInjector can build them and they see the activity bindings.
 */
package com.branetra.streety.ui.introduction.platform

import android.app.Activity
import com.branetra.streety.framework.RxNaviAppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(
    modules = [
        IntroductionFragmentComponent.BindingModule::class,
        IntroductionStageConfirmFragmentComponent.BindingModule::class,
        IntroductionActivityComponent.ActivityBindings::class,
        IntroductionFragmentComponent.BindingModule::class,
        IntroductionStageConfirmFragmentComponent.BindingModule::class,
        IntroductionInviteFragmentComponent.BindingModule::class])
interface IntroductionActivityComponent : AndroidInjector<IntroductionActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<IntroductionActivity>()

    /**
     * Parent components must include this module for IntroductionActivity to be injectable.
     */
    @Module(subcomponents = [IntroductionActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(IntroductionActivity::class)
        abstract fun introductionActivityComponentBuilder(impl: Builder): AndroidInjector.Factory<out Activity>
    }

    /**
     * Lets code in this graph ask for a plain Activity or an RxNaviAppCompatActivity and get this
     * activity.
     */
    @Module
    abstract class ActivityBindings {
        @Binds
        abstract fun activity(impl: IntroductionActivity): Activity

        @Binds
        abstract fun rxNaviActivity(imple: IntroductionActivity): RxNaviAppCompatActivity
    }
}
