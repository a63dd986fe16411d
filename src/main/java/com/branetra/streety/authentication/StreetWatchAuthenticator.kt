/*
 * Logs a user in by clearing cookies, running an authentication handshake, fetching the backend
 * profile and filling in a missing email, then registering the device for push and publishing the
 * user. login drives the whole chain, and loginStreetWatch supplies the authentication step, which
 * must finish before the profile is fetched. Across calls it shares the cookie jar, the user
 * subject, the user field and the listener set.
 */
package com.branetra.streety.authentication

import com.google.firebase.iid.FirebaseInstanceId
import com.branetra.auth.Auth
import com.branetra.persistentcookiejar.ClearableCookieJar
import com.branetra.streety.api.backend.data.toAppUser
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.extensions.authenticated
import com.branetra.streety.framework.timber.TimberError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Cookie
import okhttp3.HttpUrl
import timber.log.Timber
import javax.inject.Inject

open class StreetWatchAuthenticator @Inject constructor(
    private val swApi: StreetWatchAPI.Factory,
    private val swAccounts: AccountManager,
    private val auth: Auth,
    val cookieJar: ClearableCookieJar,
    val baseUrlProvider: StreetyBaseUrlProvider,
    val authHandshakeTransformer: ObservableTransformer<Unit, AuthHandshakeTransformer.Status>
) : StreetyAuthenticator {

    interface Listener {
        fun onAuthenticationChanged(loggedIn: Boolean)
    }

    /**
     * Because this is a set, any one listener instance is held once. After each login its members
     * are told whether the cookie jar authenticates for the base URL.
     */
    private val listeners = mutableSetOf<Listener>()
    /**
     * Replays the latest logged-in user to new subscribers. It is fed in login's last doOnNext.
     */
    private val userSubject = BehaviorSubject.create<User>()
    /**
     * Initialised from userSubject at construction and updated with each user emitted on a
     * successful login.
     */
    var user: User? = userSubject.takeIf { it.hasValue() }?.value

    /**
     * Clears every stored cookie so that a new login does not carry the previous session's
     * cookies.
     */
    private fun logout() {
        cookieJar.clear()
    }

    protected open fun loginStreetWatch(email: String, password: String): Completable {
        // Dev-only shortcut: stores an auth cookie directly instead of running the handshake
        return if ("production" == "dev" && "".isNotBlank()) {
            Completable.fromCallable {
                val cookie = Cookie.Builder().apply {
                    domain("")
                    name("streetwatch_auth")
                    value(email.substringBefore("@"))
                    expiresAt(253402300799999L)
                }.build()
                val url = HttpUrl.parse("https://api.service.example/")!!
                cookieJar.saveFromResponse(url, listOf(cookie))
            }
        } else {
            // Runs the handshake transformer on a single Unit. On success, auth.authenticate gets
            // the credentials plus the handshake details. On failure, the handshake's error
            // becomes the Completable's error.
            Observable.just(Unit)
                .compose(authHandshakeTransformer).flatMapCompletable {
                    when (it) {
                        is AuthHandshakeTransformer.Status.Success -> {
                            auth.authenticate(email, password, it.authDetails)
                        }
                        is AuthHandshakeTransformer.Status.Failed -> {
                            Completable.error(it.error)
                        }
                    }
                }
        }
    }

    override fun login(email: String, password: String): Observable<User> {
        // Runs as soon as login is called, before anyone subscribes, while the rest of the chain
        // waits for subscription.
        logout()

        // andThen fetches the profile only after authentication completes. An authentication error
        // skips every later step.
        return loginStreetWatch(email, password)
            .andThen(swApi.get().getUser().map { it.user!!.toAppUser() }.flatMap { user ->
                when (user?.email) {
                    null -> {
                        swApi.get().updateUser(com.branetra.streety.api.backend.data.User(email = email))
                            .toObservable()
                            .map { it.user!!.toAppUser() }
                    }
                    else -> {
                        Observable.just(user)
                    }
                }
            })
            .doOnNext {
                // Push registration is fire-and-forget on the io scheduler. Its failure is only
                // logged and never fails the login, and with no token nothing is registered.
                val token = FirebaseInstanceId.getInstance().token
                if (token != null) {
                    Timber.d("Firebase token refreshed")
                    swAccounts.registerDeviceForNotifications(token!!)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            Timber.d("FirebaseToken Updated Successfully")
                        }, TimberError)
                }
            }
            .doOnNext {
                // The subject and the field are set before listeners run, so a listener reading
                // user sees the new one.
                userSubject.onNext(it)
                user = it
                listeners.forEach { l ->
                    l.onAuthenticationChanged(cookieJar.authenticated(baseUrlProvider.provideBaseUrl()))
                }
            }
    }
}
