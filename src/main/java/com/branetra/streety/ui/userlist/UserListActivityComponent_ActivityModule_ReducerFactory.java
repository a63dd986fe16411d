/*
 * Supplies the ReducerWithSideEffects for the user list screen by calling ActivityModule.reducer
 * with a UserListActivity and a SharedCameraUpdateTransformer, each pulled from its provider when
 * get() runs. This reducer type is what the adapter factory and UserListActivity_MembersInjector
 * take through their reducer providers.
 */
package com.branetra.streety.ui.userlist;

import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.ui.userlist.UserListActivity.Interaction;
import com.branetra.streety.ui.userlist.UserListActivity.SideEffect;
import com.branetra.streety.ui.userlist.UserListActivity.UiModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserListActivityComponent_ActivityModule_ReducerFactory implements Factory<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> {
  private final UserListActivityComponent.ActivityModule module;

  private final Provider<UserListActivity> activityProvider;

  private final Provider<SharedCameraUpdateTransformer> cameraUpdateTransformerProvider;

  public UserListActivityComponent_ActivityModule_ReducerFactory(UserListActivityComponent.ActivityModule module, Provider<UserListActivity> activityProvider, Provider<SharedCameraUpdateTransformer> cameraUpdateTransformerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.cameraUpdateTransformerProvider = cameraUpdateTransformerProvider;
  }

  @Override
  public ReducerWithSideEffects<Interaction, UiModel, SideEffect> get() {
    // The activity is fetched before the transformer, matching the module method's parameter
    // order. checkNotNull turns a null return from module.reducer into a NullPointerException
    // carrying the given message.
    return Preconditions.checkNotNull(module.reducer(activityProvider.get(), cameraUpdateTransformerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> create(UserListActivityComponent.ActivityModule module, Provider<UserListActivity> activityProvider, Provider<SharedCameraUpdateTransformer> cameraUpdateTransformerProvider) {
    return new UserListActivityComponent_ActivityModule_ReducerFactory(module, activityProvider, cameraUpdateTransformerProvider);
  }
}
