/*
 * Supplies IncidentReplyButtonDelegate objects, which take no dependencies, so a single shared
 * factory serves all callers.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import dagger.internal.Factory;

public final class IncidentReplyButtonDelegate_Factory implements Factory<IncidentReplyButtonDelegate> {
  /**
   * create() always returns this one instance, while get() still builds a new delegate on every
   * call.
   */
  private static final IncidentReplyButtonDelegate_Factory INSTANCE = new IncidentReplyButtonDelegate_Factory();

  @Override
  public IncidentReplyButtonDelegate get() {
    return new IncidentReplyButtonDelegate();
  }

  public static Factory<IncidentReplyButtonDelegate> create() {
    return INSTANCE;
  }
}
