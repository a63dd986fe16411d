/*
 * Runtime-retained Dagger scope: bindings marked with it are shared within a component carrying
 * the same scope.
 */
package com.branetra.streety.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
