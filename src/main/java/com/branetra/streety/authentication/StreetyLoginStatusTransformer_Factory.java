/*
 * Creates a StreetyLoginStatusTransformer on each get() call, giving it the StreetyAuthenticator
 * its provider returns at that time.
 */
package com.branetra.streety.authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyLoginStatusTransformer_Factory implements Factory<StreetyLoginStatusTransformer> {
  /**
   * Typed as StreetyAuthenticator, so the transformer receives whichever implementation is bound
   * to that type.
   */
  private final Provider<StreetyAuthenticator> authenticatorProvider;

  public StreetyLoginStatusTransformer_Factory(
      Provider<StreetyAuthenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public StreetyLoginStatusTransformer get() {
    return new StreetyLoginStatusTransformer(authenticatorProvider.get());
  }

  public static Factory<StreetyLoginStatusTransformer> create(
      Provider<StreetyAuthenticator> authenticatorProvider) {
    return new StreetyLoginStatusTransformer_Factory(authenticatorProvider);
  }
}
