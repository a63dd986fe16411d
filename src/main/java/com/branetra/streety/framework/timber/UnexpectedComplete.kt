/*
 * A completion callback that logs and throws an exception created with the instance, so its stack
 * trace shows where this handler was built.
 */
package com.branetra.streety.framework.timber

import timber.log.Timber

class UnexpectedComplete : () -> Unit {
    val creationStackError = RuntimeException("Unexpected Termination Event: Complete")
    override fun invoke() {
        Timber.e(creationStackError)
        throw creationStackError
    }
}
