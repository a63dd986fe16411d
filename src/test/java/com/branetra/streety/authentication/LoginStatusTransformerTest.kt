package com.branetra.streety.authentication

import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.authentication.StreetyLoginStatusTransformer.LoginStatus
import com.branetra.streety.authentication.StreetyLoginStatusTransformer.Request
import com.branetra.streety.ui.idleUntil
import com.fasterxml.jackson.core.JsonParseException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginStatusTransformerTest {

    private fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "{}")))

    /** What the sign-in screen sees per attempt: InFlight, then one outcome; failures never end the stream. */
    @Test fun eachAttemptReportsInFlightThenItsOutcome() {
        val serverError = http(500)
        val badJson = JsonParseException(null, "not json")
        val offline = IOException("offline")
        val odd = IllegalStateException("odd")
        val outcomes = mapOf<String, Observable<User>>(
            "ok@x" to Observable.just(User("u1")),
            "wrong@x" to Observable.error(http(401)),
            "500@x" to Observable.error(serverError),
            "json@x" to Observable.error(badJson),
            "offline@x" to Observable.error(offline),
            "odd@x" to Observable.error(odd))
        val transformer = StreetyLoginStatusTransformer(object : StreetyAuthenticator {
            override fun login(email: String, password: String) = outcomes.getValue(email)
        })
        val requests = PublishSubject.create<Request>()
        val statuses = requests.compose(transformer).test()

        val expected = listOf(LoginStatus.Success, LoginStatus.BadCredentials, LoginStatus.HttpError(serverError),
            LoginStatus.UnknownResponse(badJson), LoginStatus.NetworkError(offline), LoginStatus.UnknownError(odd))
        outcomes.keys.forEachIndexed { i, email ->
            requests.onNext(Request(email, "pw"))
            idleUntil("outcome for $email") { statuses.valueCount() == 2 * (i + 1) }
            assertEquals(listOf(LoginStatus.InFlight, expected[i]), statuses.values().takeLast(2))
        }
        statuses.assertNotTerminated()
    }
}
