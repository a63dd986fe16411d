/*
 * Declares a source that emits a DVR service id as an Observable.
 */
package com.branetra.smsdk.provider

import rx.Observable

interface DvrServiceIdProvider {
    fun provide(): Observable<String>
}
