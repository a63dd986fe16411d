/*
 * Bundles an incident and a shared camera with a reducer typed to map Interaction values onto
 * UiModel states. The states are idle with a toggle flag, an in-flight grant or revoke, or a
 * failed grant or revoke that carries an expiration time and a retry message resource.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.StringRes

import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.framework.Reducer

import org.threeten.bp.Instant

data class VideoApprovalPreviewItem(val incident: Incident,
                                    val camera: SharedCamera,
                                    val reducer: Reducer<Interaction, UiModel>) {
    enum class Interaction {
        GRANT,
        REVOKE,
        RETRY,
        IGNORE_RETRY
    }

    /**
     * Being sealed, a when over UiModel can be exhaustive across Idle, both InFlight objects and
     * both Failed classes.
     */
    sealed class UiModel {
        data class Idle(val toggle: Boolean) : UiModel()

        sealed class InFlight : UiModel() {
            /**
             * Objects hold no data, so each in-flight state is a single shared instance.
             */
            object StreetyGranting : InFlight()
            object StreetyRevoking : InFlight()
        }

        sealed class Failed : UiModel() {

            abstract val expirationTime: Instant

            /**
             * Each failure subclass returns its own string resource id.
             */
            @StringRes
            abstract fun getErrorMessage(): Int

            data class StreetyGrantFail(override val expirationTime: Instant) : Failed() {
                @StringRes
                override fun getErrorMessage(): Int {
                    return R.string.streety_create_access_token_retry
                }
            }

            data class StreetyRevokeFail(override val expirationTime: Instant) : Failed() {
                @StringRes
                override fun getErrorMessage(): Int {
                    return R.string.streety_revoke_access_token_retry
                }
            }
        }
    }
}
