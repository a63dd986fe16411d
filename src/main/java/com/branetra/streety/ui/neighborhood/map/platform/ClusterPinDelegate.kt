/*
 * Renders map markers that stand for a cluster of residence pins and handles taps on them. Each
 * marker is first created with an empty pin bitmap at the cluster's position. Binding then swaps
 * in a bitmap built from the cluster size and from whether the active user lives in the cluster,
 * and this render runs asynchronously. Render subscriptions are kept per cluster key, so a rebind
 * cancels the earlier render, and dispose cancels them all. Tapping a marker opens a bottom sheet
 * that lists the cluster's residences.
 */
package com.branetra.streety.ui.neighborhood.map.platform

import android.annotation.SuppressLint
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.branetra.api.injection.UserId
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.toMapMeLatLng
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.map.ResidencePin
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import com.branetra.streety.ui.shared.StreetyMapMarkerAnnotation
import com.branetra.streety.ui.shared.dialog.ListBottomSheetDialogFragment
import com.branetra.streety.ui.userlist.UserListDelegate
import io.reactivex.disposables.Disposable
import nz.co.trademe.mapme.annotations.AnnotationFactory
import nz.co.trademe.mapme.annotations.MapAnnotation

@SuppressLint("CheckResult")
class ClusterPinDelegate<ClusterType : Cluster<ResidencePin>>(
    private val pinBitmapFactory: MapPinBitmapFactory,
    @UserId private val activeUserId: String,
    private val activity: RxNaviAppCompatActivity,
    override val annotationType: Int,
    override val dataType: Class<in ClusterType>
) : DelegateMapAdapter.MapAnnotationDelegate<ClusterType, StreetyMapMarkerAnnotation>,
    DelegateMapAdapter.MarkerClickDelegate<ClusterType, StreetyMapMarkerAnnotation>, Disposable {

    /**
     * Both comparators compare clusters by their items, so value and identity equality follow the
     * same rule.
     */
    override val valueComparator = FieldComparator<ClusterType> { it.items }
    override val identityComparator = valueComparator

    override fun createAnnotation(factory: AnnotationFactory<in GoogleMap>, item: ClusterType): MapAnnotation {
        val emptyPin = pinBitmapFactory.getOrCreateEmptyPin()
        return factory.createMarker(
            item.position.toMapMeLatLng(),
            emptyPin, "")
    }

    /**
     * Pending bitmap renders, keyed by the cluster's joined residence IDs; for example, residences
     * a and b give the key "a, b".
     */
    private val renderSubs = mutableMapOf<String, Disposable>()

    override fun bindAnnotation(annotation: StreetyMapMarkerAnnotation, item: ClusterType) {
        val id = item.items.joinToString { it.userResidence.residenceId }

        // Cancels any render still running for the same key, so a stale render does not finish
        // after this one.
        renderSubs[id]?.dispose()

        annotation.nativeMarker?.let { googleMarker ->
            val status = item.size
            // The cluster counts as active if any member residence belongs to the signed-in user
            // ID.
            val isActive = item.items.any { it.userResidence.userId == activeUserId }
            pinBitmapFactory.create(googleMarker, status, isActive)
                .subscribe({ }, TimberError, { })
                .trackInMapWithKey(renderSubs, id)
        }
    }

    override fun onMarkerClicked(annotation: StreetyMapMarkerAnnotation, item: ClusterType) {
        val fragment = ListBottomSheetDialogFragment()
        fragment.adapter = with(DelegateListAdapter()) {
            // Opens the tapped user's profile only while the sheet is still attached to an
            // activity.
            addDelegate(UserListDelegate { clickedUser ->
                val fragmentActivity = fragment.activity
                if(fragmentActivity != null) {
                    fragmentActivity.startActivity(ProfileActivity.intent(fragmentActivity, clickedUser))
                }
            })
            updateItems(item.items.map { it.userResidence })
            this
        }
        fragment.show(activity.supportFragmentManager)
    }

    override fun dispose() {
        for ((_, sub) in renderSubs) {
            sub.dispose()
        }
    }

    override fun isDisposed() = false
}
