/*
 * Creates AssociatedAccountDelegate objects with no dependencies; create() returns one shared
 * factory, while get() still builds a new delegate on each call.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

public final class AssociatedAccountDelegate_Factory
    implements Factory<AssociatedAccountDelegate> {
  /**
   * A single instance is enough because the factory holds no state.
   */
  private static final AssociatedAccountDelegate_Factory INSTANCE =
      new AssociatedAccountDelegate_Factory();

  @Override
  public AssociatedAccountDelegate get() {
    return new AssociatedAccountDelegate();
  }

  public static Factory<AssociatedAccountDelegate> create() {
    return INSTANCE;
  }
}
