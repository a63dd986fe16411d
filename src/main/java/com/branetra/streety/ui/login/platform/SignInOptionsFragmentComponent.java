/*
 * Declares a Dagger subcomponent that injects SignInOptionsFragment, plus a module that registers
 * its builder in the fragment-injector map under SignInOptionsFragment's class. Any component that
 * installs BindingModule lets a DispatchingAndroidInjector<Fragment> find this builder, create the
 * subcomponent and inject the fragment.
 */
package com.branetra.streety.ui.login.platform;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Subcomponent
public interface SignInOptionsFragmentComponent
    extends AndroidInjector<SignInOptionsFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<SignInOptionsFragment> {}

  @Module(subcomponents = SignInOptionsFragmentComponent.class)
  abstract class BindingModule {
    @Binds
    @IntoMap
    @FragmentKey(SignInOptionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> signInOptionsFragmentComponentBuilder(SignInOptionsFragmentComponent.Builder builder);
  }
}
