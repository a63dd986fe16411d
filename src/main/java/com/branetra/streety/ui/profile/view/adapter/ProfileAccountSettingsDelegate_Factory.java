/*
 * Creates ProfileAccountSettingsDelegate objects without dependencies; create() returns one shared
 * stateless factory, and get() builds a new delegate on each call.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class ProfileAccountSettingsDelegate_Factory
    implements Factory<ProfileAccountSettingsDelegate> {
  private static final ProfileAccountSettingsDelegate_Factory INSTANCE =
      new ProfileAccountSettingsDelegate_Factory();

  @Override
  public ProfileAccountSettingsDelegate get() {
    return new ProfileAccountSettingsDelegate();
  }

  public static Factory<ProfileAccountSettingsDelegate> create() {
    return INSTANCE;
  }
}
