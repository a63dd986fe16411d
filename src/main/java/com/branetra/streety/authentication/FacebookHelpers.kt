/*
 * Extension that exposes a CallbackManager's Facebook login results as an Observable.
 */
package com.branetra.streety.authentication

import com.facebook.CallbackManager
import io.reactivex.Observable

fun CallbackManager.events(): Observable<FacebookAuthObservable.AuthState> = FacebookAuthObservable(this)
