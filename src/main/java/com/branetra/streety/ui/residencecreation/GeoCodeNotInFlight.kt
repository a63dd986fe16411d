/*
 * Returns true for every geocode status except InFlight, compared by equality rather than by type.
 */
package com.branetra.streety.ui.residencecreation

import io.reactivex.functions.Predicate

internal object GeoCodeNotInFlight: Predicate<GeoCodeAddressTransformer.Status> {
  override fun test(it: GeoCodeAddressTransformer.Status): Boolean {
    return it != GeoCodeAddressTransformer.Status.InFlight
  }
}
