/*
 * Turns each address string into geocoding statuses: InFlight once at subscription, then one
 * Success with coordinates or one Failure per request. The blocking Android Geocoder runs on the
 * io scheduler. When it finds nothing, a Places autocomplete search runs and its top prediction's
 * place is fetched for coordinates. Callers receive every status on the Android main thread.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Consumers get this class through BindingModule as a plain ObservableTransformer<String, Status>.
 */
class GeoCodeAddressTransformer @Inject constructor(
    val app: Context,
    val placesClient: PlacesClient
) : ObservableTransformer<String, GeoCodeAddressTransformer.Status> {
    sealed class Status {
        /**
         * Emitted only by startWith, so it appears once per subscription and not again for each
         * later request.
         */
        object InFlight : Status()
        data class Success(val location: LatLng) : Status()
        /**
         * Keeps the original query so a caller can tell which request failed.
         */
        data class Failure(val request: String, val error: Throwable) : Status()
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: GeoCodeAddressTransformer): ObservableTransformer<String, Status>
    }

    /**
     * The main-thread switch comes before startWith, and InFlight comes before anything upstream
     * emits.
     */
    override fun apply(upstream: Observable<String>): ObservableSource<Status> {
        // observeOn before flatMap keeps the blocking geocoder call off the main thread. Because
        // flatMap does not cancel earlier lookups, results of overlapping requests can arrive out
        // of order.
        return upstream
            .observeOn(Schedulers.io())
            .flatMap { request ->
                // An unreachable geocoder (IOException) is a Failure too, not an end of the stream
                val addresses = try { Geocoder(app).getFromLocationName(request, 1) }
                    catch (e: java.io.IOException) { return@flatMap Observable.just<Status>(Status.Failure(request, e)) }
                // With maxResults set to 1, an empty list means the geocoder had no match for the
                // text.
                if (addresses.isEmpty()) {
                    // The geocoder found nothing, so fall back to a Places autocomplete lookup
                    Observable.create<Status> { subscriber ->
                        val autocompleteSessionToken = AutocompleteSessionToken.newInstance()
                        // Predictions are limited to addresses. The same session token is reused
                        // in fetchPlace, so both calls form one autocomplete session.
                        val findAutocompletePredictions = FindAutocompletePredictionsRequest
                            .builder()
                            .setTypeFilter(TypeFilter.ADDRESS)
                            .setSessionToken(autocompleteSessionToken)
                            .setQuery(request)
                            .build()

                        // Only the first prediction is used
                        placesClient.findAutocompletePredictions(findAutocompletePredictions)
                            .addOnFailureListener { subscriber.onNext(Status.Failure(request, it)) }
                            .addOnSuccessListener { response ->
                                if (response.autocompletePredictions.size > 0) {
                                    val placeId = response.autocompletePredictions[0].placeId
                                    // Only LAT_LNG is requested, since coordinates are the only
                                    // thing read from the place.
                                    val searchRequest = FetchPlaceRequest
                                        .builder(placeId, listOf(Place.Field.LAT_LNG))
                                        .setSessionToken(autocompleteSessionToken)
                                        .build()

                                    placesClient.fetchPlace(searchRequest)
                                        .addOnFailureListener { subscriber.onNext(Status.Failure(request, it)) }
                                        .addOnSuccessListener { placeResponse ->
                                            if (placeResponse.place.latLng != null) {
                                                // Asserting non-null is sound here because the check
                                                // above was made on the same response.
                                                subscriber.onNext(Status.Success(placeResponse.place.latLng!!))
                                            } else {
                                                // A fetched place with no coordinates is reported as
                                                // a Failure that names the place id.
                                                subscriber.onNext(Status.Failure(
                                                    request,
                                                    RuntimeException("no place found for id: $placeId")
                                                ))
                                            }
                                        }
                                } else {
                                    // An empty prediction list becomes a Failure instead of an
                                    // empty result.
                                    subscriber.onNext(Status.Failure(
                                        request,
                                        RuntimeException("no place found for address: $request")
                                    ))
                                }
                            }
                    }.onErrorReturn { Status.Failure(request, it) }
                } else {
                    val address = addresses[0]
                    // Each geocoder hit yields a Success directly, without calling Places.
                    Observable.just(Status.Success(LatLng(address.latitude, address.longitude)))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .startWith(Status.InFlight)
    }
}
