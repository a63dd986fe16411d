package com.branetra.streety.data

import com.branetra.streety.api.contract.account.data.DvrAccess

/**
 * Either no DVR service is linked, or a service id with its access level.
 */
sealed class DvrStatus {

    /** No service linked to a camera */
    object NoDvrService : DvrStatus()

    /** a service was linked with a camera */
    data class Available(val serviceId: String, val dvrAccess: DvrAccess) : DvrStatus()
}
