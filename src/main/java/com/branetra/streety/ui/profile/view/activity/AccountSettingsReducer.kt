/*
 * Runs the account-settings screen as a reducer: it turns UI interactions and asynchronous results
 * into UiModel states and side effects. Activity interactions enter through invoke and are wrapped
 * onto interactionRelay, where one function reduces each against the latest State and User and
 * publishes the result on modelRelay. Work such as user reloads, provider loading, header fetching
 * and association goes out on dedicated relays, each composed with an injected transformer. Each
 * transformer's non-InFlight statuses are mapped back onto interactionRelay, closing the loop. All
 * subscriptions belong to compositeSub, and once it is disposed the public methods refuse calls.
 */
package com.branetra.streety.ui.profile.view.activity

import android.util.ArrayMap
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.GetUserTransformer
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer
import com.branetra.streety.ui.profile.view.data.AssociatedAccountItem
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import timber.log.Timber

class AccountSettingsReducer @Inject constructor(
  filterCameraProviders: Boolean,
  userObservable: Observable<User>,
  userInvalidationBus: UserInvalidationBus,
  getUserTransformer: ObservableTransformer<Unit, GetUserTransformer.Status>,
  idpAssociateTransformer: ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>,
  idpLoadingTransformer: ObservableTransformer<Unit, IdpLoadingTransformer.Status>,
  associateHeadersTransformer: ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>
) : ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>,
  CompositeSubHost by CompositeSubHost.Impl() {

  /**
   * Single funnel for wrapped UI interactions and for results from the four transformer pipelines;
   * only the reducing chain in init consumes it.
   */
  private val interactionRelay = PublishRelay.create<Interaction>()
  /**
   * Each emission asks getUserTransformer to fetch the user again.
   */
  private val userRelay = PublishRelay.create<Unit>()
  /**
   * A BehaviorRelay, so a new modelUpdates subscriber immediately receives the latest State,
   * starting with initialState.
   */
  private val modelRelay =
    BehaviorRelay.create<State>()
  /**
   * A PublishRelay, so side effects emitted while nothing subscribes to sideEffects are dropped.
   */
  private val sideEffectRelay = PublishRelay.create<AccountSettingsActivity.SideEffect>()
  /**
   * Starts step one of association: fetching the headers a provider needs.
   */
  private val associateHeadersRelay = PublishRelay.create<AssociateHeadersTransformer.Request>()
  /**
   * Starts the final association request, once the activity has returned a token for a provider.
   */
  private val authenticateStreetyRelay = PublishRelay.create<IdpAssociateTransformer.Request>()

  /**
   * Keyed by provider type string. A second AssociateProvider for the same type replaces the
   * earlier callback. Entries are only added or replaced here, so every later success or failure
   * for that type invokes the latest stored callback.
   */
  private val pendingAuthCallbacks = ArrayMap<String, (success: Boolean) -> Unit>()

  /**
   * Ui wraps the activity's interactions; the other cases come back from the transformer
   * pipelines. AssociateProvider and IDPLoadFailure leave the state unchanged.
   */
  private sealed class Interaction {
    data class Ui(val interaction: AccountSettingsActivity.Interaction) : Interaction()
    data class AssociateProvider(val identityProvider: IdentityProvider): Interaction()
    data class UpdateHeaders(val identityProvider: IdentityProvider, val headers: Map<String, String>): Interaction()
    data class IDPLoadFailure(val throwable: Throwable) : Interaction()
    data class IDPLoadSuccess(val idps: List<IdentityProvider>) : Interaction()
    data class AssociateFailed(val identityProvider: IdentityProvider) : Interaction()
    data class AssociateSuccess(val identityProvider: IdentityProvider) : Interaction()
    object ReloadIdps : Interaction()
  }

  /**
   * No reducer branch copies loadedIdps, so it keeps its initial value. uiState is what
   * modelUpdates exposes. associateHeaders holds headers per provider, which
   * attemptAssociationForType reads.
   */
  internal data class State(
    val loadedIdps: LoadStatus<List<Any>>,
    val uiState: AccountSettingsActivity.UiModel,
    val associateHeaders: Map<IdentityProvider, Map<String, String>>
  )

  init {
    /**
     * Local because only the ReloadIdps branch and the startWith below feed it.
     */
    val idpRequests = PublishRelay.create<Unit>()

    val initialState = AccountSettingsReducer.State(
      LoadStatus.InFlight<List<Any>>(null),
      AccountSettingsActivity.UiModel.Loading,
      emptyMap()
    )

    // Each result is fed back so the next interaction is reduced against the latest state
    val resultSubject = BehaviorSubject.createDefault(initialState)

    /**
     * withLatestFrom drops interactions until userObservable has emitted at least once;
     * resultSubject always has a value because of its default. Relay calls inside the function run
     * synchronously during reduction.
     */
    interactionRelay.doOnEach { Timber.i("account settings interaction: $it") }.withLatestFrom(
      resultSubject,
      userObservable,
      Function3<Interaction, AccountSettingsReducer.State, User, AccountSettingsReducer.State> { interaction: Interaction, state: AccountSettingsReducer.State, user: User ->
        val newState = when (interaction) {
          is Interaction.Ui -> when (interaction.interaction) {
            is AccountSettingsActivity.Interaction.RequestReloadUser -> {
              // The UI shows Loading until getUserTransformer reports back; both outcomes become
              // ReloadIdps, which reloads the providers and eventually yields Idle.
              userRelay.accept(Unit)
              state.copy(uiState = AccountSettingsActivity.UiModel.Loading)
            }
            is AccountSettingsActivity.Interaction.AssociateProvider -> {
              // Association proceeds in order: header fetch, then UpdateHeaders emits
              // InitiateAssociation, then the activity reports a provider-specific AuthSuccess or
              // AuthFailed, then the association request runs. The callback waits for the outcome.
              associateHeadersRelay.accept(
                AssociateHeadersTransformer.Request(
                  interaction.interaction.identityProvider
                )
              )
              pendingAuthCallbacks[interaction.interaction.identityProvider.type] =
                interaction.interaction.authCallback
              state
            }
            is AccountSettingsActivity.Interaction.GoogleAuthSuccess -> {
              // Succeeds only if UpdateHeaders has already stored headers for a provider of type
              // "google".
              attemptAssociationForType(interaction.interaction.idToken, state, "google")
              state
            }
            is AccountSettingsActivity.Interaction.GoogleAuthFailed -> {
              // A failed sign-in reports false straight to the waiting callback, without any
              // request.
              pendingAuthCallbacks["google"]?.invoke(false)
              state
            }
            is AccountSettingsActivity.Interaction.AccountKitAuthSuccess -> {
              attemptAssociationForType(interaction.interaction.authCode, state, "accountKit")
              state
            }
            is AccountSettingsActivity.Interaction.AccountKitAuthFailed -> {
              pendingAuthCallbacks["accountKit"]?.invoke(false)
              state
            }
            is AccountSettingsActivity.Interaction.FacebookAuthSuccess -> {
              attemptAssociationForType(interaction.interaction.accessToken, state, "facebook")
              state
            }
            is AccountSettingsActivity.Interaction.FacebookAuthFailed -> {
              pendingAuthCallbacks["facebook"]?.invoke(false)
              state
            }
            is AccountSettingsActivity.Interaction.ArloAuthSuccess -> {
              attemptAssociationForType(interaction.interaction.queryParams, state, "arlo")
              state
            }
            is AccountSettingsActivity.Interaction.ArloAuthFailed -> {
              pendingAuthCallbacks["arlo"]?.invoke(false)
              state
            }
          }
          is Interaction.IDPLoadFailure -> {
            // The uiState is kept as is, so a screen still showing Loading keeps showing it.
            state
          }
          is Interaction.IDPLoadSuccess -> {
            // The LinkedAccounts header always comes first, followed by one item per remaining
            // provider. With filterCameraProviders set, only the "branetraPing" and "arlo" types
            // pass the first filter.
            state.copy(uiState = AccountSettingsActivity.UiModel.Idle(listOf(ProfileHeaderItem.LinkedAccounts).plus(
              interaction.idps
                .filter{!filterCameraProviders || it.type == "branetraPing"
                  || it.type == "arlo"
                }
                .filter{ it.type != "arlo" }
                .map {
                  // A non-null identity marks the item connected and supplies its email. For
                  // example, with filterCameraProviders true and providers of types google,
                  // branetraPing and arlo, the list becomes the header plus one branetraPing item.
                  val type = user.checkForIdentityByType(it.type)
                  AssociatedAccountItem(it,
                    getItemReducer(it, type != null, type?.email))
                })))
          }
          is Interaction.AssociateProvider -> {
            state
          }
          is Interaction.UpdateHeaders -> {
            // Map plus replaces any earlier headers stored for the same provider.
            val associateMap = state.associateHeaders + ((interaction.identityProvider to interaction.headers))
            // The side effect is emitted before the new State is published.
            sideEffectRelay.accept(
              AccountSettingsActivity.SideEffect.InitiateAssociation(
                interaction.identityProvider
              )
            )
            state.copy(associateHeaders = associateMap)
          }
          is AccountSettingsReducer.Interaction.AssociateFailed -> {
            // Reached both when the header fetch fails and when the association request fails.
            pendingAuthCallbacks[interaction.identityProvider.type]?.invoke(false)
            state
          }
          is AccountSettingsReducer.Interaction.AssociateSuccess -> {
            pendingAuthCallbacks[interaction.identityProvider.type]?.invoke(true)
            state
          }
          AccountSettingsReducer.Interaction.ReloadIdps -> {
            // The request runs through idpLoadingTransformer, and its result comes back as
            // IDPLoadSuccess or IDPLoadFailure.
            idpRequests.accept(Unit)
            state.copy(uiState = AccountSettingsActivity.UiModel.Loading)
          }
        }
        // Fed back before returning, so the next interaction is reduced against this state even
        // before modelRelay receives it.
        resultSubject.onNext(newState)
        newState
      }
    )
      .startWith(initialState)
      .doOnEach { e -> Timber.i("account settings model: $e") }
      .subscribe(modelRelay::accept, ThrowingTimberError, UnexpectedComplete())
      .addTo(compositeSub)

    /**
     * startWith(Unit) loads the providers once when the reducer is built. The InFlight filter
     * keeps the throwing branch below unreachable.
     */
    idpRequests
      .startWith(Unit)
      .compose(idpLoadingTransformer)
      .filter { it !== IdpLoadingTransformer.Status.InFlight }
      .map {
        when (it) {
          is IdpLoadingTransformer.Status.Success -> {
            Interaction.IDPLoadSuccess(it.values)
          }
          is IdpLoadingTransformer.Status.Failed -> {
            Interaction.IDPLoadFailure(it.error)
          }
          is IdpLoadingTransformer.Status.InFlight -> {
            throw UnsupportedOperationException("These should be filtered out here.")
          }
        }
      }.subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
      .addTo(compositeSub)

    /**
     * Both outcomes reload the provider list. On success, the new user is handed to
     * userInvalidationBus first, together with compositeSub.
     */
    userRelay
      .compose(getUserTransformer)
      .filter { it !== GetUserTransformer.Status.InFlight }
      .map {
        when (it) {
          is GetUserTransformer.Status.Success -> {
            userInvalidationBus.onUserChanged(it.user, compositeSub)
            Interaction.ReloadIdps
          }
          is GetUserTransformer.Status.Failed -> {
            Interaction.ReloadIdps
          }
          GetUserTransformer.Status.InFlight -> {
            throw UnsupportedOperationException("We were filtering these: $it Make good choices.")
          }
        }
      }
      .subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
      .addTo(compositeSub)

    /**
     * A failed header fetch becomes AssociateFailed, so the pending callback receives false.
     */
    associateHeadersRelay.compose(associateHeadersTransformer)
      .filter { it !== AssociateHeadersTransformer.Status.InFlight }
      .map {
        when (it) {
          is AssociateHeadersTransformer.Status.Success -> Interaction.UpdateHeaders(
            it.identityProvider,
            it.headers
          )
          is AssociateHeadersTransformer.Status.Failed -> Interaction.AssociateFailed(it.identityProvider)
          is AssociateHeadersTransformer.Status.InFlight -> throw UnsupportedOperationException(
            "We were filtering these out. Do we still need to? $it"
          )
        }
      }
      .subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
      .addTo(compositeSub)

    /**
     * Maps the association outcome to AssociateSuccess or AssociateFailed, which invoke the
     * pending callback with true or false.
     */
    authenticateStreetyRelay.compose(idpAssociateTransformer)
      .filter { it !== IdpAssociateTransformer.Status.InFlight }
      .map {
        when(it) {
          is IdpAssociateTransformer.Status.Success -> Interaction.AssociateSuccess(it.identityProvider)
          is IdpAssociateTransformer.Status.Failed -> Interaction.AssociateFailed(it.identityProvider)
          is IdpAssociateTransformer.Status.InFlight -> throw UnsupportedOperationException(
            "We were filtering these out. Do we still need to? $it")
        }
      }
      .subscribe(interactionRelay::accept, ThrowingTimberError, UnexpectedComplete())
      .addTo(compositeSub)
  }

  /**
   * Picks the first stored provider whose type matches; indexing with [0] needs at least one
   * match. It then sends that provider's stored headers along with the token.
   */
  private fun attemptAssociationForType(token: String, state: State, type: String) {
    val provider = state.associateHeaders.keys.filter { it.type == type }[0]
    authenticateStreetyRelay.accept(IdpAssociateTransformer.Request(token, provider, state.associateHeaders[provider] ?: emptyMap()))
  }

  /**
   * Must run on the main thread; verifyMainThread throws otherwise, and the require rejects calls
   * after disposal.
   */
  override fun invoke(interaction: AccountSettingsActivity.Interaction) {
    require(!isDisposed) { "Reducer has already been unsubscribed" }
    MainThreadDisposable.verifyMainThread()
    interactionRelay.accept(Interaction.Ui(interaction))
  }

  /**
   * distinctUntilChanged suppresses equal consecutive UiModels, such as those from interactions
   * that return the state unchanged.
   */
  override fun modelUpdates(): Observable<AccountSettingsActivity.UiModel> {
    require(!isDisposed) { "Reducer has already been unsubscribed" }
    return modelRelay
      .hide()
      .map { it.uiState }
      .distinctUntilChanged()
  }

  override fun sideEffects(): Observable<AccountSettingsActivity.SideEffect> {
    require(!isDisposed) { "Reducer has already been unsubscribed" }
    return sideEffectRelay.hide()
  }

  /**
   * Each list item gets its own AssociatedAccountItemReducer, built with the provider, its
   * connected flag, its email and this reducer instance.
   */
  private fun getItemReducer(
    identityProvider: IdentityProvider,
    isConnected: Boolean,
    email: String?
  ) = AssociatedAccountItemReducer(
      identityProvider,
      isConnected,
      email,
      this
    )
}
