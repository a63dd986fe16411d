/*
 * Creates ProfileLoadingDelegate objects with no dependencies through one shared, stateless
 * factory; each get() returns a new delegate.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class ProfileLoadingDelegate_Factory implements Factory<ProfileLoadingDelegate> {
  private static final ProfileLoadingDelegate_Factory INSTANCE =
      new ProfileLoadingDelegate_Factory();

  @Override
  public ProfileLoadingDelegate get() {
    return new ProfileLoadingDelegate();
  }

  public static Factory<ProfileLoadingDelegate> create() {
    return INSTANCE;
  }
}
