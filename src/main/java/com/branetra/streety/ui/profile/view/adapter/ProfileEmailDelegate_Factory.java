/*
 * Creates ProfileEmailDelegate objects with no dependencies through a single shared factory; each
 * get() returns a new delegate.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class ProfileEmailDelegate_Factory implements Factory<ProfileEmailDelegate> {
  private static final ProfileEmailDelegate_Factory INSTANCE =
      new ProfileEmailDelegate_Factory();

  @Override
  public ProfileEmailDelegate get() {
    return new ProfileEmailDelegate();
  }

  public static Factory<ProfileEmailDelegate> create() {
    return INSTANCE;
  }
}
