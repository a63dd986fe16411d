/*
 * Builds StreetyDvrStatusTransformer, which needs no dependencies, so one shared factory serves
 * all callers.
 */
package com.branetra.streety.authentication;

import dagger.internal.Factory;

public final class StreetyDvrStatusTransformer_Factory implements Factory<StreetyDvrStatusTransformer> {
  private static final StreetyDvrStatusTransformer_Factory INSTANCE = new StreetyDvrStatusTransformer_Factory();

  @Override
  public StreetyDvrStatusTransformer get() {
    return new StreetyDvrStatusTransformer();
  }

  public static Factory<StreetyDvrStatusTransformer> create() {
    // create() always returns that single instance, while get() still makes a new transformer on
    // every call.
    return INSTANCE;
  }
}
