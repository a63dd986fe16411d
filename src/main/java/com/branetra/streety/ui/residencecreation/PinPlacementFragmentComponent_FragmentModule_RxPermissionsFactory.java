/*
 * Provides RxPermissions by calling the module's rxPermissions method with the current
 * RxNaviAppCompatActivity. The activity comes from a provider resolved on every get(), while the
 * module is fixed when the factory is built. A null result from the module fails with
 * NullPointerException rather than being handed on.
 */
package com.branetra.streety.ui.residencecreation;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinPlacementFragmentComponent_FragmentModule_RxPermissionsFactory
    implements Factory<RxPermissions> {
  private final PinPlacementFragmentComponent.FragmentModule module;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public PinPlacementFragmentComponent_FragmentModule_RxPermissionsFactory(
      PinPlacementFragmentComponent.FragmentModule module,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * The activity is fetched before the module method runs, so a failing activity provider stops
   * the call before the module is reached.
   */
  @Override
  public RxPermissions get() {
    return Preconditions.checkNotNull(
        module.rxPermissions(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxPermissions> create(
      PinPlacementFragmentComponent.FragmentModule module,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new PinPlacementFragmentComponent_FragmentModule_RxPermissionsFactory(
        module, activityProvider);
  }
}
