/*
 * Produces the account settings screen's ReducerWithSideEffects, which maps Interaction inputs to
 * UiModel states and SideEffect outputs, by passing seven dependencies to the module's reducer
 * method. Those dependencies are the activity, a stream of User values, the UserInvalidationBus
 * and four ObservableTransformers yielding GetUserTransformer, IdpAssociateTransformer,
 * IdpLoadingTransformer and AssociateHeadersTransformer statuses. Construction only stores the
 * providers; all seven are resolved together each time get() is called.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.authentication.GetUserTransformer;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer;
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer;
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;

/**
 * The three type arguments are the activity's nested Interaction, UiModel and SideEffect types;
 * changing any of them requires the same change in create(), get() and the module method.
 */
public final class AccountSettingsActivityModule_ReducerFactory implements Factory<ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>> {
  private final AccountSettingsActivityModule module;

  /**
   * Here the activity is requested as AccountSettingsActivity itself, unlike the adapter factory,
   * which asks for the RxNaviAppCompatActivity base type.
   */
  private final Provider<AccountSettingsActivity> activityProvider;

  /**
   * This provider supplies a stream of User objects that is passed whole to the reducer, not a
   * single resolved User.
   */
  private final Provider<Observable<User>> userObservableProvider;

  private final Provider<UserInvalidationBus> userInvalidationBusProvider;

  /**
   * Unit as input means the upstream carries no data, so each emission only signals a request,
   * which is answered with GetUserTransformer.Status values.
   */
  private final Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider;

  /**
   * Takes IdpAssociateTransformer.Request values and emits Status values; unlike the Unit-driven
   * transformers, its input carries data.
   */
  private final Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider;

  /**
   * This one is Unit-driven like the user transformer: emissions only trigger work, and results
   * arrive as IdpLoadingTransformer.Status.
   */
  private final Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider;

  /**
   * This one is Request-driven: each AssociateHeadersTransformer.Request maps to Status values.
   */
  private final Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider;

  public AccountSettingsActivityModule_ReducerFactory(
      AccountSettingsActivityModule module,
      Provider<AccountSettingsActivity> activityProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider,
      Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider,
      Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider,
      Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider,
      Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.userObservableProvider = userObservableProvider;
    this.userInvalidationBusProvider = userInvalidationBusProvider;
    this.getUserTransformerProvider = getUserTransformerProvider;
    this.idpAssociateTransformerProvider = idpAssociateTransformerProvider;
    this.idpLoadingTransformerProvider = idpLoadingTransformerProvider;
    this.associateHeadersTransformerProvider = associateHeadersTransformerProvider;
  }

  @Override
  public ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect> get() {
    // Arguments follow the module method's parameter order: activity, user stream and bus, then
    // the four transformers in field order. A null result from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.reducer(activityProvider.get(), userObservableProvider.get(), userInvalidationBusProvider.get(), getUserTransformerProvider.get(), idpAssociateTransformerProvider.get(), idpLoadingTransformerProvider.get(), associateHeadersTransformerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>> create(
      AccountSettingsActivityModule module,
      Provider<AccountSettingsActivity> activityProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<UserInvalidationBus> userInvalidationBusProvider,
      Provider<ObservableTransformer<Unit, GetUserTransformer.Status>> getUserTransformerProvider,
      Provider<ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>> idpAssociateTransformerProvider,
      Provider<ObservableTransformer<Unit, IdpLoadingTransformer.Status>> idpLoadingTransformerProvider,
      Provider<ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>> associateHeadersTransformerProvider) {
    return new AccountSettingsActivityModule_ReducerFactory(module, activityProvider, userObservableProvider, userInvalidationBusProvider, getUserTransformerProvider, idpAssociateTransformerProvider, idpLoadingTransformerProvider, associateHeadersTransformerProvider);
  }
}
