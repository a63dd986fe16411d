/*
 * Declares a source that emits a DVR hardware id as an Observable.
 */
package com.branetra.smsdk.provider

import rx.Observable

interface DvrHardwareIdProvider {
    fun provide(): Observable<String>
}
