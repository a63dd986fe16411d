/*
 * Changes one field of the current residence on the backend. Each update takes the first user
 * emitted, finds the residence with the current id, turns it into a detail request and sends a
 * copy with one field changed. The panel update returns the server's residence. The location
 * update instead pushes the user, with that residence replaced, to the user invalidation bus.
 */
package com.branetra.streety.api.backend.account

import com.branetra.streety.api.backend.data.Location
import com.branetra.streety.api.backend.data.toAppResidence
import com.branetra.streety.api.backend.data.toEsperResidenceDetailRequest
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.account.ResidenceManager
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@ResidenceScope
class BackendResidenceManager
@Inject
constructor(@CurrentResidenceId override val currentResidenceId: String,
            val currentUser: Observable<User>,
            val streetWatchAPI: StreetWatchAPI.Factory,
            val userInvalidationBus: UserInvalidationBus
) : ResidenceManager {

  // The result is built from the update response, not from the residence read off the user.
  override fun updatePanelId(panelId: Long): Single<Residence> =
      findFullResidence()
          .flatMap { residence ->
            streetWatchAPI.get()
                .updateResidence(
                    currentResidenceId,
                    residence.toEsperResidenceDetailRequest().copy(panelId = panelId)
                )
                .map { it.residence!!.toAppResidence() }
          }

  // The street address is always sent as the fixed text shown, whatever the coordinates. The
  // server reply is used only for the bus side effect and is then dropped by toCompletable.
  override fun updateResidenceLocation(latitude: Double, longitude: Double): Completable =
      findFullResidenceAndUser()
          .flatMap { (user, residence) ->
            streetWatchAPI.get()
                .updateResidence(
                    currentResidenceId,
                    residence.toEsperResidenceDetailRequest()
                        .copy(
                            location = Location(
                                streetAddress = "Unavailable",
                                latitude = latitude,
                                longitude = longitude
                            )
                        )
                )
                .doOnSuccess {
                  // This runs only on success. The residence list keeps its order and replaces
                  // only the entry with the old id, so [A, B, C] with B updated becomes [A, B',
                  // C].
                  userInvalidationBus.onUserChanged(
                      user.copy(
                          residences = user.residences.replace(
                              residence.residenceId,
                              it.residence!!.toAppResidence()
                          )
                      ),
                      CompositeDisposable()
                  )
                }
          }
          .toCompletable()

  // Only the first user emission is read, so later user changes don't affect an update already
  // running. It errors if the stream completes empty or the user has no residence with that id.
  private fun findFullResidence(): Single<Residence> =
      currentUser
          .firstOrError()
          .map { user ->
            user.residences.find { it.residenceId == currentResidenceId }
                ?: error("active residence not found on user")
          }

  // This is the same lookup, but it also keeps the user so the caller can rebuild it.
  private fun findFullResidenceAndUser(): Single<Pair<User, Residence>> =
      currentUser
          .firstOrError()
          .map { user ->
            user to (user.residences.find { it.residenceId == currentResidenceId }
                ?: error("active residence not found on user"))
          }
}
