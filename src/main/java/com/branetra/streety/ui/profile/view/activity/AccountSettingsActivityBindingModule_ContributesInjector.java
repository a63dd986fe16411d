/*
 * Registers AccountSettingsActivity for Android injection: the bound method adds this activity's
 * subcomponent builder to the class-keyed map of AndroidInjector factories, so injecting the
 * activity builds an ActivityScope subcomponent over AccountSettingsActivityModule.
 */
package com.branetra.streety.ui.profile.view.activity;

import android.app.Activity;

import com.branetra.streety.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.class)
public abstract class AccountSettingsActivityBindingModule_ContributesInjector {
  /**
   * The private constructor keeps this class from being instantiated, since the module only
   * declares bindings.
   */
  private AccountSettingsActivityBindingModule_ContributesInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(AccountSettingsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountSettingsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(modules = AccountSettingsActivityModule.class)
  public interface AccountSettingsActivitySubcomponent extends AndroidInjector<AccountSettingsActivity> {
    /**
     * The inherited builder seeds the subcomponent with the activity instance being injected.
     */
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<AccountSettingsActivity> {}
  }
}
