/*
 * Supplies an RxJava 2 Observable of UserResidence. ResidenceModule derives it from an Observable
 * of User, so the residence stream depends on the user stream supplied by the user module's
 * provider. Each get() fetches the user Observable again and calls provideUserResidenceObservable
 * anew.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ResidenceModule_ProvideUserResidenceObservableFactory implements Factory<Observable<UserResidence>> {
  private final ResidenceModule module;

  /**
   * Holds the User stream that the module maps into residences; it is passed as a stream, not as a
   * resolved User.
   */
  private final Provider<Observable<User>> userObservableProvider;

  public ResidenceModule_ProvideUserResidenceObservableFactory(ResidenceModule module,
      Provider<Observable<User>> userObservableProvider) {
    this.module = module;
    this.userObservableProvider = userObservableProvider;
  }

  @Override
  public Observable<UserResidence> get() {
    // A null Observable from the module throws NullPointerException, so a caller never subscribes
    // to null.
    return Preconditions.checkNotNull(
        module.provideUserResidenceObservable(userObservableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<UserResidence>> create(ResidenceModule module,
      Provider<Observable<User>> userObservableProvider) {
    return new ResidenceModule_ProvideUserResidenceObservableFactory(module, userObservableProvider);
  }
}
