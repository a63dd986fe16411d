/*
 * Provides the user-level bindings: a BehaviorSubject seeded with the signed-in User backs the
 * user stream, and the UserInvalidationBus posts replacements into it on the main thread.
 * Constructing the module also tags crash reports with the user's name, email and id and hands the
 * cookie jar to the ApiModule base.
 */
package com.branetra.streety.injection

import com.crashlytics.android.Crashlytics
import com.branetra.api.injection.UserId
import com.branetra.api.injection.UserScope
import com.branetra.persistentcookiejar.ClearableCookieJar
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.extension.rx.addTo

import dagger.Module
import dagger.Provides

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

@Module
class UserModule (
        val user: User,
        cookieJar: ClearableCookieJar
): ApiModule(cookieJar) {
    private val userInvalidationSubject: BehaviorSubject<User>

    init {
        userInvalidationSubject = BehaviorSubject.createDefault(user)
        Crashlytics.setUserName(user.name)
        Crashlytics.setUserEmail(user.email)
        Crashlytics.setUserIdentifier(user.id)
    }

    @Provides
    @UserScope
    fun provideUserObservable(): Observable<User> {
        return userInvalidationSubject.hide()
    }

    /**
     * Uses the constructor's user, so the id stays the same after bus updates.
     */
    @Provides
    @UserId
    @UserScope
    fun provideUserId(): String {
        return user.id
    }


    @Provides
    @UserScope
    fun provideUserInvalidationBus(): UserInvalidationBus = object : UserInvalidationBus {
        // The subject is fed on the main thread. The subscription joins the caller's disposable,
        // so clearing it before delivery drops the update.
        override fun onUserChanged(user: User, disposable: CompositeDisposable) {
            Observable.just(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{ user -> userInvalidationSubject.onNext(user) }
            .addTo(disposable)
        }
    }

}
