/*
 * Runs a login with the authenticator for each email and password request and reports the outcome
 * as LoginStatus values. InFlight comes first, then Success or one error status. The work runs on
 * the io scheduler and results arrive on the main thread. The nested Dagger module binds it as a
 * plain ObservableTransformer.
 */
package com.branetra.streety.authentication

import com.fasterxml.jackson.core.JsonParseException
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class StreetyLoginStatusTransformer @Inject constructor(
    private val authenticator: StreetyAuthenticator
) : ObservableTransformer<StreetyLoginStatusTransformer.Request, StreetyLoginStatusTransformer.LoginStatus> {

    /**
     * flatMap does not cancel earlier logins, so statuses from overlapping requests can
     * interleave.
     */
    override fun apply(request: Observable<Request>): Observable<LoginStatus> =
        request.flatMap { (email, password) ->
            authenticator.login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<LoginStatus> { LoginStatus.Success }
                .startWith(LoginStatus.InFlight)
                .onErrorReturn { error ->
                    Timber.e(error)
                    // Each error is logged and then mapped to a status instead of ending the
                    // stream. JsonParseException must be tested before IOException, because
                    // Jackson's parse exceptions are IOExceptions and would otherwise be reported
                    // as network errors.
                    when (error) {
                        is HttpException -> when (error.code()) {
                            // Only 401 means bad credentials; every other HTTP code keeps the
                            // exception in HttpError.
                            401 -> LoginStatus.BadCredentials
                            else -> LoginStatus.HttpError(error)
                        }
                        is JsonParseException -> LoginStatus.UnknownResponse(error)
                        is IOException -> LoginStatus.NetworkError(error)
                        else -> LoginStatus.UnknownError(error)
                    }
                }
        }

    data class Request(val email: String, val password: String)

    sealed class LoginStatus {
        object BadCredentials : LoginStatus()
        object InFlight : LoginStatus()
        data class HttpError(val error: HttpException) : LoginStatus()
        data class UnknownResponse(val error: Throwable) : LoginStatus()
        data class NetworkError(val error: Throwable) : LoginStatus()
        data class UnknownError(val error: Throwable) : LoginStatus()
        object Success : LoginStatus()
        object QASettings : LoginStatus()
    }

    @Module
    abstract class BindingModule {
        @Binds abstract fun bind(impl: StreetyLoginStatusTransformer):
            ObservableTransformer<Request, LoginStatus>
    }
}
