/*
 * Adapter delegate that shows FloatingPaddingItem rows as blank spacers: the adapter inflates
 * layoutId, createViewHolder wraps the view, and bindView applies the item's height and color.
 */
package com.branetra.streety.ui.shared

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

import javax.inject.Inject

class FloatingPaddingDelegate @Inject constructor()
  : DelegateListAdapter.ViewHolderDelegate<FloatingPaddingItem, FloatingPaddingViewHolder> {

  override val layoutId: Int = R.layout.floating_list_padding
  override val dataType: Class<FloatingPaddingItem> = FloatingPaddingItem::class.java
  /**
   * Compares whole items, so data class equality on heightDp and bgColor decides both sameness and
   * content changes.
   */
  override val valueComparator: FieldComparator<FloatingPaddingItem> = FieldComparator({ it })
  override val identityComparator: FieldComparator<FloatingPaddingItem> = valueComparator

  override fun createViewHolder(itemView: View): FloatingPaddingViewHolder {
    return FloatingPaddingViewHolder(itemView)
  }

  override fun bindView(holder: FloatingPaddingViewHolder, item: FloatingPaddingItem) {
    holder.setHeight(item.heightDp)
    holder.setColor(item.bgColor)
  }

}
