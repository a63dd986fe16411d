/*
 * Dagger scope for bindings kept once per neighborhood list component.
 */
package com.branetra.streety.ui.neighborhood.list.inject

import javax.inject.Scope

@Scope
@Retention()
annotation class NeighborhoodListScope
