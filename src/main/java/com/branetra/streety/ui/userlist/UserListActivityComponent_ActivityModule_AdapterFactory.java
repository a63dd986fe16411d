/*
 * Supplies the DelegateListAdapter for the user list screen by calling ActivityModule.adapter with
 * the reducer obtained from the reducer provider. The module object is fixed at construction,
 * while the reducer is fetched each time get() runs.
 */
package com.branetra.streety.ui.userlist;

import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.userlist.UserListActivity.Interaction;
import com.branetra.streety.ui.userlist.UserListActivity.SideEffect;
import com.branetra.streety.ui.userlist.UserListActivity.UiModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserListActivityComponent_ActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final UserListActivityComponent.ActivityModule module;

  private final Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider;

  public UserListActivityComponent_ActivityModule_AdapterFactory(UserListActivityComponent.ActivityModule module, Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider) {
    this.module = module;
    this.reducerProvider = reducerProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // checkNotNull throws a NullPointerException with the given message if module.adapter returns
    // null. A missing adapter therefore fails here instead of later in the activity.
    return Preconditions.checkNotNull(module.adapter(reducerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(UserListActivityComponent.ActivityModule module, Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider) {
    return new UserListActivityComponent_ActivityModule_AdapterFactory(module, reducerProvider);
  }
}
