/*
 * Shows the cashiers valid on this device as a grid of tiles and reports taps to a callback.
 * reload fetches active cashiers in the background, then swaps the list and calls loaded() on the
 * main thread. Each tile's minimum height comes from getHeight when its view is created. Views
 * carry their binding as tag, so onClick can find the bound cashier and pass it to cashierClicked
 * inside a background block.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.libpretixsync.models.Cashier
import eu.dalmedex.pretixpos.databinding.ItemCashierBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import kotlin.math.ceil

class CashierAdapter(
    private val config: AppConfig,
    private val callback: CashierAdapterCallback,
    private val colCount: Int,
    private val height: Int
) : RecyclerView.Adapter<BindingHolder<ItemCashierBinding>>(), View.OnClickListener {

    private var touchStartedX = 0f
    private var touchStartedY = 0f

    private val items: MutableList<Cashier> = mutableListOf()

    override fun onBindViewHolder(holder: BindingHolder<ItemCashierBinding>, position: Int) {
        val b = holder.binding
        b.cashier = items[position]

        if (callback.context is Activity && !(callback.context as Activity).isDestroyed) {
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The cashier's own id serves as the row id.
        return items[position].id
    }

    fun getItem(position: Int): Cashier {
        return items[position]
    }

    /**
     * Only active cashiers valid for this device serial are kept. The list is replaced and
     * loaded() is called on the main thread.
     */
    fun reload(activity: CashierAdapterCallback) {
        doAsyncSentry {
            val cashiers = posDeps.cashierManager
                .getActive()
                .filter { it.validOnDevice(config.devicePosSerial) }
            val list = cashiers.toList()
            Handler(Looper.getMainLooper()).post {
                // The list is changed only here on the main thread, where RecyclerView reads it.
                items.clear()
                items.addAll(list)
                activity.loaded()
            }
        }
    }

    /**
     * Tile height derived from the available height and the number of rows, kept between 30 and 200.
     */
    fun getHeight(): Int {
        // Division is integer. Example: height 800, 3 columns, 7 cashiers gives 3 rows, 700/3 =
        // 233, 233-40 = 193. With no cashiers there is still one row: 700-40 = 660, capped at 200.
        val rowCount = Math.max(ceil((itemCount.toFloat() / colCount)).toInt(), 1)
        val availheight = height - 100 // margin searchbar
        return Math.max(
            30,
            Math.min(200, (((availheight) / rowCount) - (20 * 2)))
        ) // height - 2*padding on tile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemCashierBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val b = ItemCashierBinding.inflate(inflater)
        b.root.tag = b
        b.root.setOnClickListener(this)

        // The height uses itemCount at creation time, so tiles created before a reload keep the
        // old height.
        b.cLayout.minimumHeight = getHeight()

        // DOWN returns false so the view still handles the press. UP calls onClick itself and
        // consumes the event, which stops the view's own click from firing a second time. Any UP
        // counts, even after a drag.
        b.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartedX = event.x
                touchStartedY = event.y
                return@setOnTouchListener false
            } else if (event.action == MotionEvent.ACTION_UP) {
                onClick(b.root)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        return BindingHolder(b)
    }

    override fun onClick(v: View) {
        // The tag was set in onCreateViewHolder, and the cashier is set on each bind.
        val t = v.tag as ItemCashierBinding?
        if (t?.cashier != null) {
            doAsyncSentry {
                callback.cashierClicked(t.cashier!!, v)
            }
        }
    }
}
