/*
 * Creates a fresh BranetraSystemSelectNoneItemDelegate on every get() call. Since the delegate
 * takes no dependencies, create() hands out one shared, stateless factory instance.
 */
package com.branetra.streety.ui.profile.vivintsystemselect;

import dagger.internal.Factory;

public final class BranetraSystemSelectNoneItemDelegate_Factory
    implements Factory<BranetraSystemSelectNoneItemDelegate> {
  private static final BranetraSystemSelectNoneItemDelegate_Factory INSTANCE =
      new BranetraSystemSelectNoneItemDelegate_Factory();

  @Override
  public BranetraSystemSelectNoneItemDelegate get() {
    return new BranetraSystemSelectNoneItemDelegate();
  }

  public static Factory<BranetraSystemSelectNoneItemDelegate> create() {
    return INSTANCE;
  }
}
