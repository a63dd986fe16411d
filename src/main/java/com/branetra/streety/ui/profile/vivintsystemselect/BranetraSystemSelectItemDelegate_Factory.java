/*
 * Returns a new BranetraSystemSelectItemDelegate on every get(). The delegate needs no
 * dependencies, so one shared, stateless factory serves all callers.
 */
package com.branetra.streety.ui.profile.vivintsystemselect;

import dagger.internal.Factory;

public final class BranetraSystemSelectItemDelegate_Factory
    implements Factory<BranetraSystemSelectItemDelegate> {
  private static final BranetraSystemSelectItemDelegate_Factory INSTANCE =
      new BranetraSystemSelectItemDelegate_Factory();

  @Override
  public BranetraSystemSelectItemDelegate get() {
    return new BranetraSystemSelectItemDelegate();
  }

  public static Factory<BranetraSystemSelectItemDelegate> create() {
    return INSTANCE;
  }
}
