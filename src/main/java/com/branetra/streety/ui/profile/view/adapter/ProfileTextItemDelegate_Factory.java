/*
 * Creates ProfileTextItemDelegate objects with no dependencies through one shared, stateless
 * factory; each get() returns a new delegate.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class ProfileTextItemDelegate_Factory implements Factory<ProfileTextItemDelegate> {
  private static final ProfileTextItemDelegate_Factory INSTANCE =
      new ProfileTextItemDelegate_Factory();

  @Override
  public ProfileTextItemDelegate get() {
    return new ProfileTextItemDelegate();
  }

  public static Factory<ProfileTextItemDelegate> create() {
    return INSTANCE;
  }
}
