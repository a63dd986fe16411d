/*
 * Wires the confirm fragment into dagger-android. The module binds the subcomponent's builder into
 * the fragment injector map under the fragment's class key. AndroidSupportInjection.inject in
 * onAttach can then look up that builder and inject the fragment, provided a parent component
 * installs BindingModule.
 */
package com.branetra.streety.ui.introduction.platform

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface IntroductionStageConfirmFragmentComponent : AndroidInjector<IntroductionStageConfirmFragment> {
	@Subcomponent.Builder
	abstract class Builder: AndroidInjector.Builder<IntroductionStageConfirmFragment>()

	@Module(subcomponents = arrayOf(IntroductionStageConfirmFragmentComponent::class))
	abstract class BindingModule {
		@Binds
		@IntoMap
		@FragmentKey(IntroductionStageConfirmFragment::class)
		internal abstract fun introductionStageConfirmFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
	}
}
