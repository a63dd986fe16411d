package com.branetra.streety.api.contract.account

import com.branetra.streety.api.contract.account.data.User
import io.reactivex.disposables.CompositeDisposable

/**
 * Contract that is told about a changed User and is handed a CompositeDisposable.
 */
interface UserInvalidationBus {
  fun onUserChanged(
    user: User,
    disposable: CompositeDisposable
  )
}
