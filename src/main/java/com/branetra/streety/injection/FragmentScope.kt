package com.branetra.streety.injection

import javax.inject.Scope

/**
 * Scope for objects that live over the lifetime of a Fragment Component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
