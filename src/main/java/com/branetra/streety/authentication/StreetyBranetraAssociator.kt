/*
 * Logs a user in by pushing one Unit through the injected transformer, which yields an association
 * status. A success status authenticates with the email, password and returned auth details. The
 * current user is then read from the account manager.
 */
package com.branetra.streety.authentication

import com.branetra.auth.Auth
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject

class StreetyBranetraAssociator @Inject constructor(val accounts: AccountManager,
                                                  val authTransformer: ObservableTransformer<Unit, AssociateWithBranetraTransformer.Status>,
                                                  private val auth: Auth) : StreetyAuthenticator {
    private fun associateStreety(email: String, password: String): Completable = Observable.just(Unit)
            .compose(authTransformer)
            .flatMapCompletable {
                // The when covers both statuses, and a Failed status becomes an error carrying its
                // stored cause.
                when (it) {
                    is AssociateWithBranetraTransformer.Status.Success -> auth.authenticate(email, password, it.authDetails)
                    is AssociateWithBranetraTransformer.Status.Failed -> Completable.error(it.error)
                }
            }

    /**
     * andThen subscribes to currentUser only after authentication completes, so any error skips
     * it.
     */
    override fun login(email: String, password: String): Observable<User> = associateStreety(email, password)
            .andThen(accounts.currentUser())
}
