/*
 * Delivers CredentialSet values as one list through a single-emission Single.
 */
package com.branetra.streety.api.contract.account

import io.reactivex.Single

interface CredentialsProvider {
    fun credentials(): Single<List<CredentialSet>>
}
