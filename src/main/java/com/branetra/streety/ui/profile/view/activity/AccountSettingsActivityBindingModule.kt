/*
 * Hooks AccountSettingsActivity into dagger-android injection.
 */
package com.branetra.streety.ui.profile.view.activity

import com.branetra.streety.injection.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Contributes the AccountSettingsActivity injector; its generated subcomponent installs
 * AccountSettingsActivityModule.
 */
@Module
abstract class AccountSettingsActivityBindingModule {
    /**
     * The generated subcomponent carries ActivityScope, so scoped bindings in the installed module
     * are shared within one activity instance.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [AccountSettingsActivityModule::class])
    abstract fun contributesInjector(): AccountSettingsActivity
}
