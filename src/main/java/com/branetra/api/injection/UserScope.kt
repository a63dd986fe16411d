/*
 * Runtime-retained javax.inject scope annotation tying scoped bindings to a single component's
 * lifetime.
 */
package com.branetra.api.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
