package com.branetra.streety.injection

import com.branetra.streety.injection.qualifiers.NetworkInterceptor

import dagger.Module
import dagger.multibindings.Multibinds

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.Interceptor

/**
 * Declares both interceptor sets, so injecting them works even when no module contributes an
 * element. In that case the set is empty.
 */
@Module
open abstract class OkHttpInterceptorBindings {
    /**
     * Plain interceptors, with no qualifier.
     */
    @JvmSuppressWildcards // keeps the set type as Set<Interceptor> so the binding keys match
    @Multibinds abstract fun interceptors(): Set<Interceptor>

    @JvmSuppressWildcards // keeps the set type as Set<Interceptor> so the binding keys match
    @Multibinds @NetworkInterceptor abstract fun netInterceptors(): Set<Interceptor>
}
