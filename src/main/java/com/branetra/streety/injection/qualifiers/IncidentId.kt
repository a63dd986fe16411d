/*
 * Declares a runtime-retained javax.inject qualifier that separates bindings of the same type.
 */
package com.branetra.streety.injection.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IncidentId
