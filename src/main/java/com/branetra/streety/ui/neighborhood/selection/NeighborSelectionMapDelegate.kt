/*
 * Shows each neighbor residence as a map marker, redraws its pin whenever that item's selection
 * state emits, and passes marker clicks to the injected listener. Each residence's render
 * subscriptions live in a CompositeDisposable in highlightSubs, keyed by residence id. Each bind
 * clears that residence's composite before subscribing again. dispose() disposes every composite
 * in the map.
 */
package com.branetra.streety.ui.neighborhood.selection

import com.google.android.gms.maps.GoogleMap
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.toMapMeLatLng
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import com.branetra.streety.ui.shared.StreetyMapMarkerAnnotation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import nz.co.trademe.mapme.annotations.AnnotationFactory
import nz.co.trademe.mapme.annotations.MapAnnotation
import timber.log.Timber
import javax.inject.Inject

class NeighborSelectionMapDelegate @Inject constructor(
        private val pinBitmapFactory: MapPinBitmapFactory,
        private val selectionListener: (UserResidence) -> Unit
) : DelegateMapAdapter.MapAnnotationDelegate<SelectableNeighborListItem, StreetyMapMarkerAnnotation>,
        DelegateMapAdapter.MarkerClickDelegate<SelectableNeighborListItem, StreetyMapMarkerAnnotation>, Disposable {
    private val highlightSubs: MutableMap<String, CompositeDisposable> = mutableMapOf()

    override val annotationType: Int = R.id.neighbor_selection_map_annotation_type
    override val dataType: Class<SelectableNeighborListItem> = SelectableNeighborListItem::class.java
    /**
     * Two items have equal values only when the residence and the current selected value both
     * match.
     */
    override val valueComparator: (SelectableNeighborListItem, SelectableNeighborListItem) -> Boolean = this::compareByValue
    override val identityComparator: FieldComparator<SelectableNeighborListItem> =
            FieldComparator { it.residence.residenceId }

    override fun createAnnotation(
            factory: AnnotationFactory<in GoogleMap>,
            item: SelectableNeighborListItem
    ): MapAnnotation {
        // Markers start with an empty pin; bindAnnotation draws the real pin once selection emits.
        val pinDescriptor = pinBitmapFactory.getOrCreateEmptyPin()
        return factory.createMarker(item.residence.address.geoLocation.toMapMeLatLng(), pinDescriptor, "") as MapAnnotation
    }

    override fun bindAnnotation(annotation: StreetyMapMarkerAnnotation, item: SelectableNeighborListItem) {
        // Clearing drops the subscriptions from an earlier bind of the same residence, so an old
        // selection stream cannot keep redrawing this marker.
        val sub = item.residence.residenceId.compositeSubFromMap(highlightSubs).also(CompositeDisposable::clear)
        var pinRenderSub: Disposable? = null

        // Returns after the clear when there is no native marker, so that residence is left with
        // no live subscriptions.
        val nativeMarker = annotation.nativeMarker ?: return
        item.selected
                .retry()
                .subscribe {
                    // Cancels the render still in progress, so a slower render of an older state
                    // cannot overwrite the newest one.
                    pinRenderSub?.dispose()

                    pinRenderSub = pinBitmapFactory
                            .create(nativeMarker, false, it, item.residence)
                            .subscribe({}, Timber::e, {})
                            .addTo(sub)
                }
                .addTo(sub)
    }

    override fun onMarkerClicked(annotation: StreetyMapMarkerAnnotation, item: SelectableNeighborListItem) {
        selectionListener(item.residence)
    }

    private fun compareByValue(old: SelectableNeighborListItem, item: SelectableNeighborListItem): Boolean {
        return old.residence == item.residence && old.selected.value == item.selected.value
    }

    /**
     * Disposes each composite but leaves the map entries in place.
     */
    override fun dispose() {
        highlightSubs.forEach {
            it.value.dispose()
        }
    }

    override fun isDisposed(): Boolean {
        return false
    }
}
