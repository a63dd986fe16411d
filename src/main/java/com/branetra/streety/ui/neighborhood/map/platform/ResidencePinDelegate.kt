/*
 * Adapts residence pins to map markers. Each marker is created at the residence's location with an
 * empty pin bitmap, and binding then starts a subscription that renders the real pin onto it.
 * Rendering subscriptions are grouped by residence id in one shared map, and dispose releases
 * every group. Clicking a marker opens the profile screen for that residence.
 */
package com.branetra.streety.ui.neighborhood.map.platform

import com.google.android.gms.maps.GoogleMap
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.toMapMeLatLng
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.ui.neighborhood.map.ResidencePin
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import com.branetra.streety.ui.shared.StreetyMapMarkerAnnotation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import nz.co.trademe.mapme.annotations.AnnotationFactory
import nz.co.trademe.mapme.annotations.MapAnnotation
import timber.log.Timber

class ResidencePinDelegate<ItemType : ResidencePin>(private val pinBitmapFactory: MapPinBitmapFactory,
                                                    val activity: RxNaviAppCompatActivity,
                                                    override val dataType: Class<ItemType>,
                                                    override val annotationType: Int) : DelegateMapAdapter.MapAnnotationDelegate<ItemType, StreetyMapMarkerAnnotation>,
    DelegateMapAdapter.MarkerClickDelegate<ItemType, StreetyMapMarkerAnnotation>, Disposable {

    // Pin rendering subscriptions, keyed by residence id
    private val highlightSubs = mutableMapOf<String, CompositeDisposable>()

    /**
     * The marker starts with an empty title and a placeholder pin, and bindAnnotation later draws
     * the real bitmap onto it.
     */
    override fun createAnnotation(factory: AnnotationFactory<in GoogleMap>, item: ItemType): MapAnnotation

            = factory.createMarker(item.userResidence.address.geoLocation.toMapMeLatLng(), pinBitmapFactory.getOrCreateEmptyPin(), "")

    override fun bindAnnotation(annotation: StreetyMapMarkerAnnotation, item: ItemType)
    {
        val highlightSub = item.userResidence.residenceId.compositeSubFromMap(highlightSubs)
        // Clearing disposes any render still running from an earlier bind of the same residence,
        // so that render cannot draw over the new one.
        highlightSub.clear()

        // With no native marker there is nothing to draw on, so the pin keeps its empty bitmap.
        annotation.nativeMarker?.let {
            // Render errors are only logged, and success and completion need no handling.
            pinBitmapFactory.create(it, item is ResidencePin.CurrentUserPin, false, item.userResidence).subscribe({}, {Timber.e(it)}, {}).addTo(highlightSub)
        }
    }

    override fun onMarkerClicked(annotation: StreetyMapMarkerAnnotation, item: ItemType)
    {
        activity.startActivity(ProfileActivity.intent(activity, item.userResidence))
    }

    /**
     * Pins count as unchanged only when their whole residence is equal.
     */
    override val valueComparator = ::compareByValue
    private fun compareByValue(old: ResidencePin, pin: ItemType) : Boolean = old.userResidence == pin.userResidence

    /**
     * Pins are matched to earlier ones by residence id alone.
     */
    override val identityComparator = FieldComparator<ItemType>{ it.userResidence.residenceId }

    override fun dispose() { highlightSubs.map { it.value.dispose() } }
    override fun isDisposed(): Boolean = false
}
