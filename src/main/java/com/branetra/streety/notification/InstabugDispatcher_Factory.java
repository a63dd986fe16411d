/*
 * Supplies InstabugDispatcher, which needs no dependencies; one shared INSTANCE serves create(),
 * yet each get() makes a new dispatcher.
 */
package com.branetra.streety.notification;

import dagger.internal.Factory;

public final class InstabugDispatcher_Factory implements Factory<InstabugDispatcher> {
  private static final InstabugDispatcher_Factory INSTANCE = new InstabugDispatcher_Factory();

  @Override
  public InstabugDispatcher get() {
    return new InstabugDispatcher();
  }

  public static Factory<InstabugDispatcher> create() {
    return INSTANCE;
  }
}
