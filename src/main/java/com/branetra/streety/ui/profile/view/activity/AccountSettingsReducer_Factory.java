/*
 * Builds AccountSettingsReducer instances directly through its constructor from seven providers: a
 * Boolean flag, a stream of User values, the UserInvalidationBus and the same four
 * ObservableTransformers the module reducer factory receives. Unlike that factory it takes no
 * activity; the flag fills the first argument instead. It does no null check, because a
 * constructor call never yields null.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.authentication.GetUserTransformer;
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer;
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer;
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;

public final class AccountSettingsReducer_Factory implements Factory<AccountSettingsReducer> {
  /**
   * The Boolean from this provider becomes the constructor's first argument; its meaning is
   * defined by AccountSettingsReducer.
   */
  private final Provider<Boolean> filterCameraProvidersProvider;

  private final Provider<Observable<User>> userObservableProvider;

  private final Provider<UserInvalidationBus> userInvalidationBusProvider;

  /**
   * This transformer has Unit input, so its emissions carry no data and only trigger
   * GetUserTransformer.Status results.
   */
  private final Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider;

  /**
   * Its input is Request-typed, unlike the Unit-typed user and Idp loading transformers.
   */
  private final Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider;

  private final Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider;

  private final Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider;

  /**
   * The constructor only stores the seven providers; none of them is called until get().
   */
  public AccountSettingsReducer_Factory(
      Provider<Boolean> filterCameraProvidersProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider,
      Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider,
      Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider,
      Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider,
      Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider) {
    this.filterCameraProvidersProvider = filterCameraProvidersProvider;
    this.userObservableProvider = userObservableProvider;
    this.userInvalidationBusProvider = userInvalidationBusProvider;
    this.getUserTransformerProvider = getUserTransformerProvider;
    this.idpAssociateTransformerProvider = idpAssociateTransformerProvider;
    this.idpLoadingTransformerProvider = idpLoadingTransformerProvider;
    this.associateHeadersTransformerProvider = associateHeadersTransformerProvider;
  }

  @Override
  public AccountSettingsReducer get() {
    // Argument order must match the AccountSettingsReducer constructor: flag, user stream, bus,
    // then the user, Idp associate, Idp loading and header transformers. Each call yields a new
    // reducer and queries every provider again.
    return new AccountSettingsReducer(filterCameraProvidersProvider.get(), userObservableProvider.get(), userInvalidationBusProvider.get(), getUserTransformerProvider.get(), idpAssociateTransformerProvider.get(), idpLoadingTransformerProvider.get(), associateHeadersTransformerProvider.get());
  }

  public static Factory<AccountSettingsReducer> create(
      Provider<Boolean> filterCameraProvidersProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider,
      Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider,
      Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider,
      Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider,
      Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider) {
    // The static create() is equivalent to the constructor and returns the same factory type.
    return new AccountSettingsReducer_Factory(filterCameraProvidersProvider, userObservableProvider, userInvalidationBusProvider, getUserTransformerProvider, idpAssociateTransformerProvider, idpLoadingTransformerProvider, associateHeadersTransformerProvider);
  }
}
