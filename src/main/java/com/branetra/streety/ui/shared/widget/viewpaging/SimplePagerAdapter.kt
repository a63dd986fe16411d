/*
 * PagerAdapter over a fixed list of Page objects, each of which supplies its layout, its title
 * resource and its lifecycle callbacks. instantiateItem inflates the layout into page.view and
 * returns the Page itself as the pager's key. isViewFromObject matches pages by view identity, and
 * destroyItem detaches the view and clears it. The nested Transformer forwards each scroll
 * position to the Page that currently owns that view.
 */
package com.branetra.streety.ui.shared.widget.viewpaging

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SimplePagerAdapter(
    val context: Context,
    val pages : List<Page>
): PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        page.view = LayoutInflater.from(context).inflate(page.layout, container, false)
        page.onInflate()
        container.addView(page.view)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as Page).apply {
            onDestroyView()
            container.removeView(view)
            // Clearing the field means a Page holds a view only while the pager has it
            // instantiated.
            view = null
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (obj as? Page)?.view === view
    }

    override fun getCount(): Int {
        return pages.size
    }

    interface Page {
        var view : View?

        @get:LayoutRes
        val layout : Int
        @get:StringRes
        val pageTitle : Int
        fun onInflate()
        fun onDestroyView()
        fun onTransformPage(position: Float)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val titleRes = pages[position].pageTitle
        // A title resource of 0 means the page has no title. The base adapter returns null in that
        // case, which becomes an empty string.
        return if (titleRes != 0) {
            context.getString(titleRes)
        } else {
            super.getPageTitle(position) ?: ""
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // A Page that is still in the list keeps its index. Anything else gets POSITION_NONE, so
        // the pager drops it on the next notifyDataSetChanged.
        return (obj as? Page)?.let { page ->
            pages.indexOf(page)
        }?.takeIf { index ->
            index >= 0
        } ?: PagerAdapter.POSITION_NONE
    }

    class Transformer(val adapter: SimplePagerAdapter) : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            page.setLayerType(View.LAYER_TYPE_NONE, null)

            adapter.pages.forEach { requestPage ->
                if (requestPage.view == page) {
                    requestPage.onTransformPage(position)
                }
            }
        }
    }
}
