package com.branetra.streety.framework.ui.recycler

import android.support.annotation.LayoutRes
import android.support.v4.util.SimpleArrayMap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.branetra.streety.extensions.inflateView
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Implementation of [BaseListAdapter] which hosts multiple [ViewHolderDelegate] objects.
 * Each delegate provides a specific implementation for an item in this list.
 * For example, providing a different view for a TextView than for an ImageView.
 *
 * This should only be used if the data changes after [updateItems] is called. Static data,
 * can be modeled as part of the ViewHolder.
 */
class DelegateListAdapter : BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Widget required for a recyclerView.
     * Provides a friendly wrapper inside a delegate.
     */
    interface ViewHolderDelegate<ItemType, VH : RecyclerView.ViewHolder> {

        val dataType: Class<in ItemType>

        @get:LayoutRes
        val layoutId: Int

        fun createViewHolder(itemView: View): VH
        fun bindView(holder: VH, item: ItemType)
        val valueComparator: ((ItemType, ItemType) -> Boolean)
        val identityComparator: ((ItemType, ItemType) -> Boolean)
    }

    /**
     * Gets called on recycle
     */
    interface OnViewRecycledDelegate<VH : RecyclerView.ViewHolder> {

        fun onRecycle(holder: VH)
    }

    /**
     * Gets called on attached to window
     */
    interface OnViewAttachedDelegate<VH : RecyclerView.ViewHolder> {

        fun onAttach(holder: VH)
    }

    /**
     * Gets called on detached from window
     */
    interface OnViewDetachedDelegate<VH : RecyclerView.ViewHolder> {

        fun onDetach(holder: VH)
    }

    private val viewTypeRegistry: SimpleArrayMap<Int, ViewHolderDelegate<*, *>> = SimpleArrayMap()
    private val classTypeRegistry: SimpleArrayMap<Class<*>, ViewHolderDelegate<*, *>> = SimpleArrayMap()

    /**
     * Add a new delegate. This needs to be done before any data is set or items are attempted to be added
     * to this adapter.
     */
    fun addDelegate(delegate: ViewHolderDelegate<*, *>) {

        // we need to check for collisions
        val collisionByViewType = viewTypeRegistry.put(delegate.layoutId, delegate)
        val collisionByDataType = classTypeRegistry.put(delegate.dataType, delegate)

        // Each registered delegate must own both its layout id and its data class; replacing only
        // one key would leave the two maps pointing at different delegates.
        if (collisionByViewType != null && collisionByDataType == null) {
            throw IllegalStateException("Partial delegate overwrite. View type <${delegate.layoutId}> collides between <$collisionByViewType> and <$delegate>. Do you need a resource alias?")
        }
        if (collisionByViewType == null && collisionByDataType != null) {
            throw IllegalStateException("Partial delegate overwrite. Data type <${delegate.dataType}> collides between <$collisionByDataType> and <$delegate>")
        }

        // A full replacement is allowed but logged, since the later delegate silently wins for
        // both keys.
        if (collisionByViewType != null && collisionByDataType != null) {
            Timber.w("A delegate for view type <%d> and data type <%s> was overwritten.\n <%s> was replaced by <%s>.", delegate.layoutId, delegate.dataType, collisionByViewType, delegate)
        }
    }

    /**
     * The layout id doubles as the view type, which is why two delegates cannot share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        try {
            // Lookup is by the item's exact runtime class, so subclasses of a registered dataType
            // are not matched; a missing entry makes the returned null throw here.
            return classTypeRegistry[item.javaClass]!!.layoutId
        } catch (e: NullPointerException) {
            throw IllegalStateException("Failed to get view type for object of type ${item.javaClass.name}", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeId: Int): RecyclerView.ViewHolder {
        // The view type came from getItemViewType, so this lookup finds the same delegate that
        // owns the item's class.
        val delegate = viewTypeRegistry[viewTypeId]!!
        return delegate.createViewHolder(parent.inflateView(delegate.layoutId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        // The unchecked cast holds because the delegate was looked up by this item's own class.
        @Suppress("UNCHECKED_CAST")
        val delegate = classTypeRegistry[item.javaClass] as ViewHolderDelegate<Any, RecyclerView.ViewHolder>
        delegate.bindView(holder, item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        // Cleanup is optional: delegates that do not implement OnViewRecycledDelegate are skipped
        // by the safe cast.
        @Suppress("UNCHECKED_CAST")
        val cleanupDelegate = viewTypeRegistry[holder.itemViewType] as? OnViewRecycledDelegate<RecyclerView.ViewHolder>
        cleanupDelegate?.onRecycle(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        @Suppress("UNCHECKED_CAST")
        val delegate = viewTypeRegistry[holder.itemViewType] as? OnViewAttachedDelegate<RecyclerView.ViewHolder>
        delegate?.onAttach(holder)
    }


    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

        @Suppress("UNCHECKED_CAST")
        val delegate = viewTypeRegistry[holder.itemViewType] as? OnViewDetachedDelegate<RecyclerView.ViewHolder>
        delegate?.onDetach(holder)
    }

    /**
     * Items of different classes are never equal, and the check also ensures the delegate found
     * for newItem accepts oldItem under the cast.
     */
    val valueComparator: ((Any, Any) -> Boolean) = { oldItem, newItem ->
        if (oldItem.javaClass == newItem.javaClass) {
            @Suppress("UNCHECKED_CAST")
            val delegate = classTypeRegistry[newItem.javaClass] as ViewHolderDelegate<Any, RecyclerView.ViewHolder>
            delegate.valueComparator(oldItem, newItem)
        } else {
            false
        }
    }

    /**
     * Same class check as valueComparator, so an item whose type changes is treated as removed and
     * reinserted.
     */
    val identityComparator: ((Any, Any) -> Boolean) = { oldItem, newItem ->
        if (oldItem.javaClass == newItem.javaClass) {
            @Suppress("UNCHECKED_CAST")
            val delegate = classTypeRegistry[newItem.javaClass] as ViewHolderDelegate<Any, RecyclerView.ViewHolder>
            delegate.identityComparator(oldItem, newItem)
        } else {
            false
        }
    }


    /**
     * Uses the per-delegate comparators, so every item in newItems must have a delegate registered
     * for its class.
     */
    fun updateItems(newItems: List<Any>): Disposable = super.updateItems(newItems, valueComparator, identityComparator)

    // we overwrite and disable comparator features of superclass
    @Deprecated(level = DeprecationLevel.HIDDEN, replaceWith = ReplaceWith("updateItems(newItems)"), message = "Use updateItems(List<Any>)")
    override fun updateItems(newItems: List<Any>,
                             valueComparator: (Any, Any) -> Boolean,
                             identityComparator: (Any, Any) -> Boolean): Disposable =
            super.updateItems(newItems, valueComparator, identityComparator)
}
