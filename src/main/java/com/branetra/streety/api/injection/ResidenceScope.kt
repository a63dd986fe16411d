/*
 * JSR-330 scope annotation, kept at runtime; Dagger shares one instance of each binding it scopes
 * per component with the same annotation.
 */
package com.branetra.streety.api.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ResidenceScope
