/*
 * Lets one map adapter show items of mixed classes by handing each item to a delegate chosen by
 * its exact runtime class. That delegate then serves annotation type lookup, binding, diffing and
 * click handling. Creating an annotation goes the other way, finding the delegate by annotation
 * type. Each delegate is stored in two registries, one keyed by annotation type and one by data
 * type, and addDelegate keeps the two in step. A delegate must be added for each item class before
 * items of that class reach updateItems. Otherwise looking up an annotation type throws
 * IllegalStateException.
 */
package com.branetra.streety.framework.ui.map

import android.content.Context
import android.support.v4.util.SimpleArrayMap
import com.google.android.gms.maps.GoogleMap
import nz.co.trademe.mapme.annotations.AnnotationFactory
import nz.co.trademe.mapme.annotations.MapAnnotation
import nz.co.trademe.mapme.annotations.OnInfoWindowClickListener
import nz.co.trademe.mapme.annotations.OnMapAnnotationClickListener
import rx.Subscription
import timber.log.Timber

class DelegateMapAdapter(
        context: Context
) : BaseMapAdapter<Any>(context), OnMapAnnotationClickListener, OnInfoWindowClickListener {

    init {
        // Routes annotation clicks to onMapAnnotationClick below.
        setOnAnnotationClickListener(this)
    }

    /**
     * Looked up only in onCreateAnnotation, with the type that getItemAnnotationType returned.
     */
    private val annotationTypeRegistry = SimpleArrayMap<Int, MapAnnotationDelegate<*, *>>()
    /**
     * Keyed by exact class, so an item whose class is a subclass of a delegate's dataType finds no
     * entry.
     */
    private val classTypeRegistry = SimpleArrayMap<Class<*>, MapAnnotationDelegate<*, *>>()

    /**
     * Items of different classes never compare equal. Items of one class are compared by the
     * delegate registered for that class.
     */
    @Suppress("UNCHECKED_CAST")
    val valueComparator = { oldItem: Any, newItem: Any ->
        if (oldItem.javaClass == newItem.javaClass) {
            val delegate = classTypeRegistry.get(newItem::class.java) as MapAnnotationDelegate<Any, MapAnnotation>
            delegate.let {
                delegate.valueComparator(oldItem, newItem)
            }
        }
        else {
            false
        }
    }

    /**
     * DiffUtil uses this to decide whether two items are the same entry. Items of different
     * classes are never the same.
     */
    @Suppress("UNCHECKED_CAST")
    val identityComparator = { oldItem: Any, newItem: Any ->
        if (oldItem.javaClass == newItem.javaClass) {
            // If they're both the same class, we're safe to proceed.
            val delegate = classTypeRegistry.get(newItem::class.java) as MapAnnotationDelegate<Any, MapAnnotation>
            delegate.let {
                delegate.identityComparator(oldItem, newItem)
            }

        } else {
            false
        }
    }

    /**
     * Both registries are written before the collision checks run.
     */
    fun addDelegate(
            delegate: MapAnnotationDelegate<*, *>
    ) {
        // Example: A holds annotation type 1 for class Foo, and B has annotation type 1 for class
        // Bar. Then viewOverride is A and classOverride is null, so the call throws.
        val viewOverride = annotationTypeRegistry.put(delegate.annotationType, delegate)
        val classOverride = classTypeRegistry.put(delegate.dataType, delegate)

        if (viewOverride != null && classOverride == null) {
            // If there was a view type override, this indicates that a key overwrite occurred.
            throw IllegalStateException("Partial delegate overwrite. " +
                    "Annotation type <${delegate.annotationType}> " +
                    "collides between <$viewOverride> and <$delegate>")
        }
        else if (viewOverride == null && classOverride != null) {
            // If there was a class type override, this indicates that a key overwrite occurred.
            throw IllegalStateException("Partial delegate overwrite. " +
                    "Data type <${delegate.dataType}> " +
                    "collides between <$classOverride> and <$delegate>")
        }
        else if(viewOverride != null && classOverride != null) {
            // A delegate replacing another on both keys is allowed and only logged.
            Timber.w("A delegate for annotation type <%d> and data type <%s> was overwritten.\n" +
                            " <%s> was replaced by <%s>.",
                    delegate.annotationType, delegate.dataType, viewOverride, delegate)
        }
    }

    /**
     * An unregistered item class makes the !! throw, and the error is rethrown as
     * IllegalStateException naming that class.
     */
    override fun getItemAnnotationType(position: Int): Int {
        val item = getItem(position)
        try {
            return classTypeRegistry[item.javaClass]!!.annotationType
        }
        catch (npe: NullPointerException) {
            throw IllegalStateException("Failed to get view type for object of " +
                    "type ${item.javaClass.name}", npe)
        }
    }

    override fun onCreateAnnotation(
            factory: AnnotationFactory<in GoogleMap>,
            position: Int,
            annotationType: Int
    ): MapAnnotation {
        // The annotation type came from getItemAnnotationType, so this finds the same delegate the
        // item's class maps to.
        @Suppress("UNCHECKED_CAST")
        val delegate = annotationTypeRegistry[annotationType] as MapAnnotationDelegate<Any, MapAnnotation>
        return delegate.createAnnotation(factory, getItem(position))
    }

    override fun onBindAnnotation(annotation: MapAnnotation, position: Int, payload: Any?) {
        val item = getItem(position)
        @Suppress("UNCHECKED_CAST")
        val delegate = classTypeRegistry[item.javaClass] as MapAnnotationDelegate<Any, MapAnnotation>
        delegate.bindAnnotation(annotation, item)
    }

    /**
     * Only delegates that also implement MarkerClickDelegate are told of the click. The method
     * returns true either way.
     */
    override fun onMapAnnotationClick(annotation: MapAnnotation): Boolean {
        val item = getItem(annotation.position)
        val delegate = classTypeRegistry[item.javaClass] as? MarkerClickDelegate<Any, MapAnnotation>
        delegate?.onMarkerClicked(annotation, item)

        return true
    }

    /**
     * Only delegates that also implement InfoWindowClickDelegate are told of the click. The method
     * returns true either way.
     */
    override fun onInfoWindowClick(annotation: MapAnnotation): Boolean {
        val item = getItem(annotation.position)
        val delegate = classTypeRegistry[item.javaClass] as? InfoWindowClickDelegate<Any, MapAnnotation>
        delegate?.onInfoWindowClicked(annotation, item)

        return true
    }

    /**
     * Passes the class-dispatching comparators, so each pair of items is diffed by its own
     * delegate's rules.
     */
    fun updateItems(newItems: List<Any>): Subscription {
        return super.updateItems(newItems, valueComparator, identityComparator)
    }

    /**
     * Handles one data class and one annotation type. Both keys must be unique among the delegates
     * added to an adapter.
     */
    interface MapAnnotationDelegate<ItemType : Any, A : MapAnnotation> {

        val annotationType: Int

        /**
         * Compared for equality with item.javaClass, not with isInstance.
         */
        val dataType: Class<in ItemType>

        fun createAnnotation(factory: AnnotationFactory<in GoogleMap>, item: ItemType): MapAnnotation

        fun bindAnnotation(annotation: A, item: ItemType)

        val valueComparator: (ItemType, ItemType) -> Boolean

        val identityComparator: (ItemType, ItemType) -> Boolean

    }

    /**
     * Optional, and implemented by a MapAnnotationDelegate that wants marker clicks.
     */
    interface MarkerClickDelegate<in ItemType : Any, A : MapAnnotation> {
        fun onMarkerClicked(annotation: A, item: ItemType)
    }

    interface InfoWindowClickDelegate<in ItemType : Any, A : MapAnnotation> {
        fun onInfoWindowClicked(annotation: A, item: ItemType)
    }
}
