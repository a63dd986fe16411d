/*
 * Zips three Singles and passes their values to a mapper that returns a Single, so the result is a
 * nested Single that callers must flatten themselves.
 */
package com.branetra.streety.framework.rx

import io.reactivex.Single
import io.reactivex.functions.Function3

fun <T1, T2, T3, R> Single<T1>.zipWith(s2: Single<T2>, s3: Single<T3>, mapper: (T1, T2, T3) -> Single<R>): Single<Single<R>> {
    return Single.zip(this, s2, s3,  Function3{ t1: T1, t2: T2, t3: T3 -> mapper(t1, t2, t3) })
}
