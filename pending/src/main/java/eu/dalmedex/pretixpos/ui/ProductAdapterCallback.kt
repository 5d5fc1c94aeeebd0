/*
 * Connects a product list to its host, which supplies an optional Context and handles taps and
 * long presses on an Item.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.view.View

import eu.dalmedex.libpretixsync.db.Item

interface ProductAdapterCallback {
    fun getContext(): Context?

    fun productClicked(product: Item, view: View)
    fun productLongClicked(product: Item, view: View)
}
