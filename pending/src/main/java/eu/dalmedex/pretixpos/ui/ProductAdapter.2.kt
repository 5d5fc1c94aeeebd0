/*
 * Feeds a grid of sellable products to a RecyclerView and turns touches on its cells into click
 * and long-click callbacks. reload reads seat mappings, items and quotas inside doAsyncSentry. It
 * builds DataElement rows that carry an availability figure and a category colour, and swaps them
 * into items on the UI thread only when something differs. onCreateViewHolder tags each root view
 * with its binding, and onClick and onLongClick read the row's data back through that tag. The
 * touch state fields and the handler are shared by every row, so at most one long click is pending
 * at a time.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import eu.dalmedex.libpretixsync.db.AbstractQuota
import eu.dalmedex.libpretixsync.db.Event
import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ItemCategory
import eu.dalmedex.libpretixsync.db.Quota
import eu.dalmedex.libpretixsync.db.Quota_Item
import eu.dalmedex.libpretixsync.db.SubEvent
import eu.dalmedex.pretixpos.AndroidFileStorage
import eu.dalmedex.pretixpos.AppConfig
import eu.dalmedex.pretixpos.databinding.ItemProductBinding
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.requery.BlockingEntityStore
import io.requery.Persistable

import org.json.JSONObject

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * colCount and height are used only by getHeight to size each cell.
 */
class ProductAdapter(val store: BlockingEntityStore<Persistable>, val config: AppConfig, private val callback: ProductAdapterCallback,
                     private val colCount: Int, private val height: Int, private val fileStorage: AndroidFileStorage) : RecyclerView.Adapter<BindingHolder<ItemProductBinding>>(),
        View.OnClickListener {
    /**
     * Replaced only inside the runOnUiThread block of reload; getColor and the binding methods
     * read it.
     */
    val items = mutableListOf<DataElement>()

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Each row's id is the id of its product.
     */
    override fun getItemId(position: Int): Long {
        return items[position].item.id
    }

    fun reload(activity: Activity) {
        doAsyncSentry {
            // Any item id that appears as a value in the event's seat_category_mapping is kept out
            // of the grid.
            val blockedIds = mutableSetOf<Long>()
            if (config.subEventId != null) {
                store.select(SubEvent::class.java).where(
                        SubEvent.SERVER_ID.eq(config.subeventId)).get().firstOrNull()?.let { event ->
                    if (event.hasSeating()) {
                        // Only the values are used, each read as a long item id; the keys are just
                        // used to walk the object.
                        val categories = event.json.getJSONObject("seat_category_mapping")
                        for (category in categories.keys()) {
                            blockedIds.add(categories.getLong(category))
                        }
                    }
                }
            } else {
                store.select(Event::class.java).where(
                        Event.SLUG.eq(config.eventSlug)).get().firstOrNull()?.let { event ->
                    if (event.hasSeating()) {
                        val categories = event.json.getJSONObject("seat_category_mapping")
                        for (category in categories.keys()) {
                            blockedIds.add(categories.getLong(category))
                        }
                    }
                }
            }

            // The order groups items by category, which the colour loop below relies on to step
            // colours once per category change.
            val allitems = store.select(Item::class.java).leftJoin(ItemCategory::class.java).on(ItemCategory.SERVER_ID.eq(Item.CATEGORY_ID))
                    .where(Item.EVENT_SLUG.eq(config.eventSlug)).and(Item.ACTIVE.eq(true))
                    .and(Item.SERVER_ID.notIn(blockedIds))
                    .orderBy(ItemCategory.POSITION.asc(), ItemCategory.SERVER_ID.asc(), Item.POSITION.asc(), Item.SERVER_ID.asc())
                    .get().toList().filter {
                        // The filter string matches anywhere in the internal name, ignoring case.
                        it.availableOnSalesChannel("pretixpos") && (config.productsIgnoreTimeframe || it.availableByTime()) && it.internalName.contains(config.productsFilterString, ignoreCase = true)
                    }

            // One tuple per quota-to-item link, carrying that quota's size, JSON and availability.
            val quotas = store.select(Quota_Item.ITEM_ID.`as`("item_id"),
                    Quota.SIZE.`as`("size"), Quota.JSON_DATA.`as`("json_data"),
                    Quota.AVAILABLE.`as`("available"), Quota.AVAILABLE_NUMBER.`as`("available_number")
            ).from(Quota_Item::class.java).leftJoin(Quota::class.java).on(Quota.ID.eq(Quota_Item.QUOTA_ID)).where(
                    Quota.EVENT_SLUG.eq(config.eventSlug))
                    .let {
                        // A subevent id of zero is treated like no subevent, so quotas of every
                        // subevent are kept.
                        if (config.subeventId != null && config.subeventId != 0L) {
                            it.and(Quota.SUBEVENT_ID.eq(config.subeventId))
                        } else {
                            it
                        }
                    }
                    .get().toList()

            val newItems = mutableListOf<DataElement>()
            // A change in length alone marks a change; the loop below catches rows that differ at
            // the same position.
            var hasChanges = allitems.size != items.size
            var lastColor = 0L
            var colorPos = 0
            for (item in allitems) {
                val quotaTuples = quotas.filter {
                    (it.get("item_id") as Long?) == item.id
                }
                // Items without any quota are left out of the grid.
                if (quotaTuples.isEmpty()) {
                    continue
                }

                // for items with variations, the best availability among the sellable variations counts
                var minAvailable: Long? = if (item.hasVariations()) {
                    item.variations.filter {
                        it.availableOnSalesChannel("pretixpos") && (config.productsIgnoreTimeframe || it.availableByTime())
                    }.map { variation ->
                        quotaTuples.filter {
                            AbstractQuota.appliesToVariation(JSONObject(it.get<String>("json_data")), variation)
                        }.filter {
                            it.get<Any?>("size") != null && it.get<Any?>("available_number") != null
                        }.map {
                            it.get("available_number") as Long
                        }.min()
                    }.let {
                        // A variation with no tuple that has both size and available_number maps
                        // to null, and then the whole item gets null. Example: variation A with
                        // quotas at 5 and 3 gives 3, and B with one quota at 7 gives 7, so the
                        // item gets 7. If no variation is sellable, the list is empty and the
                        // result is null as well.
                        if (it.contains(null)) {
                            null
                        } else {
                            it.filterNotNull().max()
                        }
                    }
                } else {
                    // Without variations the tightest quota counts: tuples at 10 and 4 give 4, and
                    // no usable tuple gives null.
                    quotaTuples.filter {
                        it.get<Any?>("size") != null && it.get<Any?>("available_number") != null
                    }.map {
                        it.get("available_number") as Long
                    }.min()
                }

                var lineColor = Color.WHITE
                // Items without a category stay white and leave lastColor untouched. Example:
                // category ids 4, 4, 9, 4 give colour positions 0, 0, 1, 2, because returning to 4
                // after 9 counts as a new change.
                if (item.category_id != null && item.category_id != 0L) {
                    if (item.category_id != lastColor) {
                        if (lastColor > 0) {
                            colorPos += 1
                        }
                        lastColor = item.category_id
                    }
                    lineColor = COLOR_LIST[colorPos % COLOR_LIST.size]
                }

                val d = DataElement(activity, minAvailable, item, lineColor)
                newItems.add(d)
                // The size test comes first, so the old list is never indexed past its end.
                if (newItems.size > items.size || newItems[newItems.size - 1] != items[newItems.size - 1]) {
                    hasChanges = true
                }
            }

            if (hasChanges) {
                // The list is swapped and the adapter notified on the UI thread.
                activity.runOnUiThread {
                    items.clear()
                    items.addAll(newItems)
                    notifyDataSetChanged()
                }
            }

        }
    }

    fun getHeight(): Int {
        val rows = ceil(itemCount.toFloat() / colCount).toInt()
        // Example: height 1000, 10 items and 3 columns give 4 rows, and 900 / 4 - 40 = 185, which
        // lies inside the clamp of 30 to 200.
        return max(30, min(200, ((height - 100) / rows) - 40))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemProductBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemProductBinding.inflate(layoutInflater)
        // onClick and onLongClick get the binding back from this tag.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        // The height is computed from the item count at creation time, so cells created earlier
        // keep their old minimum.
        binding.cLayout.minimumHeight = getHeight()

        // using a manual touch listener instead of setOnLongClickListener
        // to achieve support for regular clicks *and* long clicks at the same time
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // These bounds are in the parent's coordinates while event coordinates are
                // relative to the view, which is why the checks below add left and top to x and y.
                val viewRec = Rect(binding.root.left, binding.root.top, binding.root.right, binding.root.bottom)
                when {
                    event!!.action == MotionEvent.ACTION_DOWN -> {
                        // A long click still pending from an earlier touch, possibly on another
                        // row, is dropped before a new one starts.
                        handler.removeCallbacksAndMessages(null)
                        touchStartedX = event.x
                        touchStartedY = event.y
                        touchStartedMillis = System.currentTimeMillis()
                        // Only products without variations get a long click.
                        if (binding.data?.item != null && !binding.data?.item!!.hasVariations()) {
                            // our callback for long clicks expects a parameter "v" that is the view object,
                            // which is something we don't have in this implementation, so let's instead "fake"
                            // the view parameter. let's use it just for getting back the binding data item.
                            handler.postDelayed({
                                this@ProductAdapter.onLongClick(binding.root)
                                touchStartedMillis = 0
                            }, ViewConfiguration.getLongPressTimeout().toLong())
                        }
                    }
                    // Leaving the cell cancels the long click; a click is still judged by where
                    // the finger is released.
                    event.action == MotionEvent.ACTION_MOVE -> {
                        if (!viewRec.contains(binding.root.left + event.x.toInt(), binding.root.top + event.y.toInt())) {
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                    event.action == MotionEvent.ACTION_CANCEL -> {
                        handler.removeCallbacksAndMessages(null)
                    }
                    event.action == MotionEvent.ACTION_UP -> {
                        handler.removeCallbacksAndMessages(null)
                        // touchStartedMillis is zero once a long click has fired, so no click
                        // follows it.
                        if (touchStartedMillis > 0 && viewRec.contains(binding.root.left + event.x.toInt(), binding.root.top + event.y.toInt())) {
                            this@ProductAdapter.onClick(binding.root)
                        }
                        // Returning true keeps the view's own touch handling from seeing the
                        // release, so the listener set above does not fire a second click; the
                        // click comes from the explicit call instead.
                        return true
                    }
                }
                // Other events return false, so the view still processes them itself.
                return false
            }
        })
        return BindingHolder(binding)
    }

    // touchStartedMillis is reset after a long click,
    // so that releasing the touch does not trigger a regular click as well
    var touchStartedX = 0F
    var touchStartedY = 0F
    var touchStartedMillis: Long = 0L

    /**
     * Created without a looper, it uses the looper of the thread that builds the adapter; one
     * instance serves every row.
     */
    var handler: Handler = Handler()

    override fun onBindViewHolder(holder: BindingHolder<ItemProductBinding>, position: Int) {
        try {
            holder.binding.data = items[position]
        } catch (e: IndexOutOfBoundsException) {
            // A position past the end of items leaves the row without data and hides its image.
            holder.binding.imageView.visibility = View.GONE
            return
        }
        // try to set the product item image (if there is one)
        if (callback.context is Activity) {
            val activity = callback.context as Activity
            // Glide refuses to start a load for a destroyed Activity, so binding stops before the
            // image is loaded.
            if (activity.isDestroyed) {
                return
            }
        }
        if (items[position].item.picture_filename != null) {
            val pictureFilename = items[position].item.picture_filename

            // The picture filename is resolved to a file through fileStorage; the file's existence
            // is checked below.
            val fileNamePNG = fileStorage.getFile(pictureFilename!!)

            // If the file is missing, the image view is hidden.
            if (fileNamePNG.exists()) {
                holder.binding.imageView.visibility = View.VISIBLE
                Glide.with(callback.context)
                        .load(fileNamePNG)
                        .into(holder.binding.imageView)
            } else {
                holder.binding.imageView.visibility = View.GONE
            }
        } else {
            holder.binding.imageView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // The tag set in onCreateViewHolder is the binding, so the view must come from this
        // adapter.
        val holder = v.tag as ItemProductBinding
        if (holder.data?.item != null) {
            // As in reload, the callback runs inside doAsyncSentry, not directly in the click
            // handler.
            doAsyncSentry {
                callback.productClicked(holder.data!!.item!!, v)
            }
        }
    }

    fun onLongClick(v: View) {
        val holder = v.tag as ItemProductBinding
        if (holder.data?.item != null) {
            doAsyncSentry {
                callback.productLongClicked(holder.data!!.item!!, v)
            }
        }
    }

    fun getColor(item: Item): Int {
        // Looks up the colour from the last loaded rows by item id; items not in the grid get
        // white.
        return items.find {
            it.item.id == item.id
        }?.color ?: Color.WHITE
    }
}
