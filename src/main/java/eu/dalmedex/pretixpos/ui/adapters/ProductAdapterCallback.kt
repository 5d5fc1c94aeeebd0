/*
 * Supplies the context and receives tap and long-press events for product tiles.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.content.Context
import android.view.View
import eu.dalmedex.libpretixsync.models.Item

interface ProductAdapterCallback {
    val context: Context
    fun productClicked(product: Item, view: View?)
    fun productLongClicked(product: Item, view: View?)
}
