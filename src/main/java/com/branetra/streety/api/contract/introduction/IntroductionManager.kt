/*
 * Declares the operations for listing, sending, answering and ignoring introductions, each
 * returned as an RxJava Observable; any implementation must also fulfil the InvalidationBus
 * contract.
 */
package com.branetra.streety.api.contract.introduction

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.introduction.data.Introduction
import io.reactivex.Observable

interface IntroductionManager : InvalidationBus {
    fun introductions(): Observable<List<Introduction>>
    fun send(message: String, neighborIds: List<String>): Observable<List<Introduction>>
    fun respond(introductionId: String): Observable<Introduction>
    fun ignore(introductionId: String): Observable<Introduction>
}
