/*
 * JSR-330 qualifier, kept at runtime, that tells apart bindings of the same type.
 */
package com.branetra.streety.api.injection.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrentResidenceId
