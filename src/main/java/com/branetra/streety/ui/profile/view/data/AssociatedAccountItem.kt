/*
 * Holds an identity provider with a reducer that takes Update, Connect or Disconnect interactions
 * and yields Idle, InFlight or Failed UI models.
 */
package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.framework.Reducer

data class AssociatedAccountItem(
    val type: IdentityProvider,
    val reducer: Reducer<Interaction, UiModel>
) {

    sealed class Interaction {
        data class Update(val isConnected: Boolean): Interaction()
        object Connect: Interaction()
        object Disconnect: Interaction()
    }

    sealed class UiModel {
        /**
         * The email defaults to null, so an idle model may carry none.
         */
        data class Idle(val isConnected: Boolean, val email: String? = null): UiModel()
        object InFlight: UiModel()
        data class Failed(val error: Throwable): UiModel()
    }
}
