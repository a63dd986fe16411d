/*
 * Drops emissions until a main-thread post re-enables a flag that all instances share.
 */
package com.branetra.streety.framework.rx

import io.reactivex.Observable

inline fun <reified T> Observable<T>.mainThreadFrameDebounce() : Observable<T> {
    return filter(MainThreadFrameDebouncePredicate())

}
