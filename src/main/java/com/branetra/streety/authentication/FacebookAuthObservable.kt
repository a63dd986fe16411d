/*
 * Turns Facebook login callbacks into an RxJava stream of AuthState values. Each subscription
 * creates a Listener, hands it to the observer as its Disposable, then registers it with the
 * LoginManager singleton against the given CallbackManager. Results delivered through that
 * CallbackManager reach the listener, which emits Success, Cancel or Error as onNext items. The
 * shown code never calls onComplete or onError, so login failures arrive as ordinary items.
 */
package com.branetra.streety.authentication

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class FacebookAuthObservable(val callbackManager: CallbackManager) : Observable<FacebookAuthObservable.AuthState>() {
    sealed class AuthState {
        data class Success(val result: LoginResult?) : AuthState()
        data class Error(val error: FacebookException?) : AuthState()
        object Cancel : AuthState()
    }

    override fun subscribeActual(observer: Observer<in AuthState>) {
        val listener = Listener(observer)
        // The observer gets its Disposable before the callback is registered, so it can dispose
        // before any login result arrives.
        observer.onSubscribe(listener)
        LoginManager.getInstance().registerCallback(callbackManager, listener)
    }

    companion object {
        class Listener(val observer: Observer<in AuthState>) : MainThreadDisposable(), FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                if (!isDisposed)
                    observer.onNext(AuthState.Success(result))
            }

            override fun onCancel() {
                if (!isDisposed)
                    observer.onNext(AuthState.Cancel)
            }

            override fun onError(error: FacebookException?) {
                if (!isDisposed)
                    observer.onNext(AuthState.Error(error))
            }

            /**
             * Disposing only sets isDisposed; the callback stays registered, so the isDisposed
             * checks above are what stop emissions.
             */
            override fun onDispose() {
                // nothing to do here
            }
        }
    }
}
