/*
 * Accepts any user-name update status that is not of the InFlight type, checked with !is.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object UserNameNotInFlight: Predicate<UserNameUpdateTransformer.Status> {
  override fun test(it: UserNameUpdateTransformer.Status): Boolean {
    return it !is UserNameUpdateTransformer.Status.InFlight
  }
}
