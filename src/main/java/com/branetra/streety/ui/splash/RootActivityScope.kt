/*
 * Runtime-retained Dagger scope for bindings shared within one RootActivityComponent.
 */
package com.branetra.streety.ui.splash

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RootActivityScope
