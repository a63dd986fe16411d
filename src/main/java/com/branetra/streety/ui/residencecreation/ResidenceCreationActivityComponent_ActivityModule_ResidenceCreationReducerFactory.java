/*
 * Supplies the activity's Reducer by passing a ResidenceCreationReducer and the
 * ResidenceCreationActivity to the activity module's residenceCreationReducer method. The result
 * is typed only by its Interaction and UiModel parameters, so consumers depend on the Reducer
 * interface rather than on a concrete class. Each get() resolves both inputs anew and fails with
 * NullPointerException if the module returns null.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.framework.Reducer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResidenceCreationActivityComponent_ActivityModule_ResidenceCreationReducerFactory
    implements Factory<
        Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>> {
  private final ResidenceCreationActivityComponent.ActivityModule module;

  /**
   * This is the concrete reducer the module receives as input, not the Reducer this factory
   * yields.
   */
  private final Provider<ResidenceCreationReducer> reducerProvider;

  private final Provider<ResidenceCreationActivity> activityProvider;

  public ResidenceCreationActivityComponent_ActivityModule_ResidenceCreationReducerFactory(
      ResidenceCreationActivityComponent.ActivityModule module,
      Provider<ResidenceCreationReducer> reducerProvider,
      Provider<ResidenceCreationActivity> activityProvider) {
    this.module = module;
    this.reducerProvider = reducerProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * The reducer is fetched before the activity because arguments are evaluated left to right. If
   * both providers fail, only the reducer's error surfaces.
   */
  @Override
  public Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel> get() {
    return Preconditions.checkNotNull(
        module.residenceCreationReducer(reducerProvider.get(), activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<
          Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>>
      create(
          ResidenceCreationActivityComponent.ActivityModule module,
          Provider<ResidenceCreationReducer> reducerProvider,
          Provider<ResidenceCreationActivity> activityProvider) {
    return new ResidenceCreationActivityComponent_ActivityModule_ResidenceCreationReducerFactory(
        module, reducerProvider, activityProvider);
  }
}
