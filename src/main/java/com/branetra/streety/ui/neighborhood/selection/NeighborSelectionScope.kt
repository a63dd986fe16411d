/*
 * Dagger scope annotation for neighbor selection, kept at runtime.
 */
package com.branetra.streety.ui.neighborhood.selection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NeighborSelectionScope
