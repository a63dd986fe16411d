/*
 * Obtains an EmailPhoneIdentityProvider from ApiModule with no other inputs, calling the module
 * method afresh on every get().
 */
package com.branetra.streety.injection;

import com.branetra.streety.authentication.EmailPhoneIdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideEmailPhoneIdentityProviderFactory implements Factory<EmailPhoneIdentityProvider> {
  private final ApiModule module;

  public ApiModule_ProvideEmailPhoneIdentityProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public EmailPhoneIdentityProvider get() {
    // If the module method returns null, get() throws a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(
        module.provideEmailPhoneIdentityProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailPhoneIdentityProvider> create(ApiModule module) {
    return new ApiModule_ProvideEmailPhoneIdentityProviderFactory(module);
  }
}
