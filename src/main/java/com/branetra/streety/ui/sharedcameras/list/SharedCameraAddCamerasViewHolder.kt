/*
 * Row holder for the add-cameras item: it binds a user's avatar and name, and exposes the
 * add-cameras button and avatar taps as click observables. Binding and click streams are separate
 * calls, so a caller binds the user and subscribes to the clicks separately.
 */
package com.branetra.streety.ui.sharedcameras.list

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.ui.shared.widget.AvatarCoin
import io.reactivex.Observable

class SharedCameraAddCamerasViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT: Int = R.layout.shared_camera_add_branetra
    }

    fun setupForUser(user: UserResidence) {
        // The same avatar_coin view is bound here and is also the source of avatarClicks.
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin)
            .setupForUser(user)

        itemView.findViewById<TextView>(R.id.username)
            .apply {
                text = user.name
            }
    }

    fun addCamerasClicks(): Observable<Unit> {
        // Each call looks the view up again and returns a new observable. Subscribing sets the
        // button's click listener, so a later subscriber replaces an earlier one.
        return itemView.findViewById<Button>(R.id.add_cameras_button)
            .clicks()
    }

    fun avatarClicks(): Observable<Unit> {
        return itemView.findViewById<AvatarCoin>(R.id.avatar_coin)
            .clicks()
    }
}
