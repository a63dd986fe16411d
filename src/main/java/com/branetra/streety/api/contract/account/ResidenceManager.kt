/*
 * Contract for the current residence: it exposes the residence id and Rx operations that update
 * the residence's location and panel id.
 */
package com.branetra.streety.api.contract.account

import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import io.reactivex.Completable
import io.reactivex.Single

interface ResidenceManager {

  @CurrentResidenceId
  val currentResidenceId: String

  fun updateResidenceLocation(latitude: Double, longitude: Double): Completable

  fun updatePanelId(panelId: Long): Single<Residence>
}
