/*
 * Fills the reducer and rvAdapter fields of a UserListActivity. injectMembers takes one value from
 * each of two stored providers and writes them into the activity, reducer first, then adapter. The
 * static inject methods set one field each and can be used alone; create wraps the constructor.
 */
package com.branetra.streety.ui.userlist;

import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.userlist.UserListActivity.Interaction;
import com.branetra.streety.ui.userlist.UserListActivity.SideEffect;
import com.branetra.streety.ui.userlist.UserListActivity.UiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * <code>MembersInjector</code> for {@link com.branetra.streety.ui.userlist.UserListActivity}.
 */
public final class UserListActivity_MembersInjector implements MembersInjector<UserListActivity> {
  public UserListActivity_MembersInjector(
      Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> rvAdapterProvider) {
    this.reducerProvider = reducerProvider;
    this.rvAdapterProvider = rvAdapterProvider;
  }

  @Override
  public void injectMembers(UserListActivity instance) {
    // The reducer and the adapter come from separate providers. Whether the adapter was built
    // around this same reducer depends on how those providers are bound, not on this injector.
    injectReducer(instance, reducerProvider.get());
    injectRvAdapter(instance, rvAdapterProvider.get());
  }

  public static MembersInjector<UserListActivity> create(
      Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider,
      Provider<DelegateListAdapter> rvAdapterProvider) {
    return new UserListActivity_MembersInjector(reducerProvider, rvAdapterProvider);
  }

  public static void injectReducer(
      UserListActivity instance, ReducerWithSideEffects<Interaction, UiModel, SideEffect> reducer) {
    instance.reducer = reducer;
  }

  /**
   * This is a plain field assignment, so rvAdapter cannot be private in UserListActivity. A null
   * argument is stored as it is.
   */
  public static void injectRvAdapter(UserListActivity instance, DelegateListAdapter rvAdapter) {
    instance.rvAdapter = rvAdapter;
  }

  /**
   * Held from construction and queried only inside injectMembers, once per call.
   */
  private final Provider<ReducerWithSideEffects<Interaction, UiModel, SideEffect>> reducerProvider;

  private final Provider<DelegateListAdapter> rvAdapterProvider;
}
