/*
 * Creates ProfileFooterDelegate objects with no dependencies through a single shared factory; each
 * get() returns a new delegate.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class ProfileFooterDelegate_Factory implements Factory<ProfileFooterDelegate> {
  private static final ProfileFooterDelegate_Factory INSTANCE =
      new ProfileFooterDelegate_Factory();

  @Override
  public ProfileFooterDelegate get() {
    return new ProfileFooterDelegate();
  }

  public static Factory<ProfileFooterDelegate> create() {
    return INSTANCE;
  }
}
