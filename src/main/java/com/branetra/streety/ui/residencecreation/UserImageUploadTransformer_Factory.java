/*
 * Produces a UserImageUploadTransformer on each get() call, constructing it with the
 * AccountManager the stored provider yields at that moment; the constructor only keeps the
 * provider, and create() calls the constructor.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserImageUploadTransformer_Factory implements Factory<UserImageUploadTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public UserImageUploadTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public UserImageUploadTransformer get() {
    return new UserImageUploadTransformer(accountManagerProvider.get());
  }

  public static Factory<UserImageUploadTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new UserImageUploadTransformer_Factory(accountManagerProvider);
  }
}
