/*
 * Shows sellable products as tiles in a RecyclerView grid. reload fetches the selectable products
 * for the current voucher in the background and gives each one a category tint and a suggested
 * price. It then swaps the list in on the UI thread, but only when the list differs.
 * onBindViewHolder binds a DataElement and loads its picture from local file storage with Glide. A
 * custom touch listener turns taps and long presses into calls on ProductAdapterCallback, and
 * getHeight sizes tiles so the rows fill the available height.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.pretixpos.databinding.ItemProductBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AndroidFileStorage
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.pos.receipts.applyManualDiscount
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class ProductAdapter(private val callback: ProductAdapterCallback, private val colCount: Int, private val height: Int,
                     private val fileStorage: AndroidFileStorage
) :
        RecyclerView.Adapter<BindingHolder<ItemProductBinding>>(), View.OnClickListener {

    /**
     * Replaced only on the UI thread by reload; positions index into it for binding, ids and
     * clicks.
     */
    private val items = mutableListOf<DataElement>()
    /**
     * Passed to getSelectableProducts, so a new voucher changes the shown products only on the
     * next reload.
     */
    var voucher: Voucher? = null
    /**
     * Applied by applyManualDiscount to fixed-price products on the next reload; free-price
     * products ignore it.
     */
    var discountPercentage: BigDecimal? = null

    private var touchStartedX: Float = 0f
    private var touchStartedY: Float = 0f
    /**
     * Reset to 0 once a long press fires, which stops the following release from also counting as
     * a tap.
     */
    private var touchStartedMillis: Long = 0

    /**
     * Holds the pending long-press runnable; removeCallbacksAndMessages(null) drops it on a new
     * touch, cancel, release or leaving the tile.
     */
    private var handler = Handler()

    override fun onBindViewHolder(holder: BindingHolder<ItemProductBinding>, position: Int) {
        // A position past the end of items hides the picture instead of throwing.
        try {
            holder.binding.data = items[position]
        } catch (e: IndexOutOfBoundsException) {
            holder.binding.imageView.visibility = View.GONE
            return
        }
        val activity: Activity? = callback.context as? Activity
        // Glide rejects loads tied to a destroyed activity, so binding stops before the picture
        // request.
        if (activity != null && activity.isDestroyed) {
            return
        }

        val fn = items[position].item.pictureFilename
        if (fn == null) {
            holder.binding.imageView.visibility = View.GONE
        } else {
            val file = fileStorage.getFile(fn)
            if (file.exists()) {
                // A tile that already holds a drawable stays visible while the picture loads
                // again. Otherwise it is kept INVISIBLE, so it holds its layout space until Glide
                // reports.
                if (holder.binding.imageView.drawable != null) {
                    // Already loaded
                    holder.binding.imageView.visibility = View.VISIBLE
                } else if (holder.binding.imageView.visibility != View.VISIBLE) {
                    holder.binding.imageView.visibility = View.INVISIBLE
                }
                Glide.with(callback.context)
                    .load(file)
                    .listener(object: RequestListener<Drawable> {
                        // Returning false from both callbacks lets Glide carry on with its default
                        // handling of the target.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            holder.binding.imageView.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            holder.binding.imageView.visibility = View.VISIBLE
                            return false
                        }
                    })
                    .into(holder.binding.imageView)

            } else {
                // A missing file hides the image, so a recycled tile shows no earlier picture.
                holder.binding.imageView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Stable ids come from the product's item id.
        return items[position].item.id
    }

    fun reload(activity: Activity) {
        val that = this

        doAsyncSentry {
            val rawItems = posDeps.itemManager.getSelectableProducts(that.voucher)
            var currentCategory: Long = 0
            var colorNumber = 0
            val newItems = ArrayList<DataElement>()
            var needsUpdate = false
            for (product in rawItems) {
                // Example: category ids 5, 5, 7, 5 give palette indexes 0, 0, 1, 2. The counter
                // advances on every change of category after the first, so a category that
                // reappears later gets a new tint. Products with a null or 0 category get -1 and
                // leave currentCategory untouched.
                val color = if (product.item.categoryServerId != null && product.item.categoryServerId != 0L) {
                    if (product.item.categoryServerId != currentCategory) {
                        if (currentCategory > 0) {
                            colorNumber += 1
                        }
                        currentCategory = product.item.categoryServerId!!
                    }
                    COLOR_LIST.get(colorNumber % COLOR_LIST.size)
                } else -1
                val suggestedPrice: BigDecimal

                // Free-price items suggest the larger of the item's suggested price and the
                // product price, e.g. suggested 8 and price 10 give 10; other items get the price
                // after the manual discount.
                if (product.item.hasFreePrice) {
                    suggestedPrice = if (product.item.suggestedPrice != null) {
                        if (product.item.suggestedPrice!! >= product.price) {
                            product.item.suggestedPrice!!
                        } else {
                            product.price
                        }
                    } else {
                        product.price
                    }
                } else {
                    suggestedPrice = applyManualDiscount(product.price, that.discountPercentage)
                }
                newItems.add(DataElement(activity, product.minQuotaAvailability, suggestedPrice, product.item,
                    color, product.currency))
                // The size check runs first so the index into the old list stays in range; any
                // element unequal to the one at the same position in the old list marks a change.
                if(newItems.size > that.items.size || newItems[newItems.size -1] != that.items[newItems.size -1]) needsUpdate = true
            }
            // The size comparison also catches a list that only shrank, where no element
            // comparison flagged a change.
            if (needsUpdate || newItems.size != that.items.size) {
                // The list is mutated only here, on the UI thread, together with
                // notifyDataSetChanged.
                activity.runOnUiThread {
                    that.items.clear()
                    that.items.addAll(newItems)
                    that.notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemProductBinding> {
        val binding = ItemProductBinding.inflate(LayoutInflater.from(parent.context))
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        // The minimum height is fixed when the holder is created, from the item count at that
        // moment.
        binding.cLayout.minimumHeight = getHeight()
        val that = this
        binding.root.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent? ->
            val bounds = Rect(binding.root.left, binding.root.top, binding.root.right, binding.root.bottom)
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                that.handler.removeCallbacksAndMessages(null)
                that.touchStartedX = event.x
                that.touchStartedY = event.y
                that.touchStartedMillis = System.currentTimeMillis()
                // A long press is scheduled after the system long-press timeout, and only for
                // items without variations.
                if (binding.data?.item != null && binding.data?.item?.hasVariations != true) {
                    that.handler.postDelayed(Runnable {
                        that.onLongClick(binding.root)
                        that.touchStartedMillis = 0
                    }, ViewConfiguration.getLongPressTimeout().toLong())
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                // Leaving the tile cancels the long press; the tap is still judged by where the
                // release lands.
                if (!bounds.contains(binding.root.left + event.x.toInt(), binding.root.top + event.y.toInt())) {
                    that.handler.removeCallbacksAndMessages(null)
                }
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                that.handler.removeCallbacksAndMessages(null)
            } else if(event.action == MotionEvent.ACTION_UP) {
                that.handler.removeCallbacksAndMessages(null)
                if (that.touchStartedMillis > 0 && bounds.contains(binding.root.left + event.x.toInt(), binding.root.top + event.y.toInt())) {
                    that.onClick(binding.root)
                }
                // Consuming the release keeps the view's own click handling from running, so each
                // tap reaches onClick once, from here.
                return@OnTouchListener true
            }
            // Other events return false, so the view still handles them itself.
            false
        })
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        // The tag set in onCreateViewHolder gives back the binding; tiles without a bound item
        // ignore the click.
        val binding = v.tag as ItemProductBinding
        if (binding.data?.item != null) {
            val that = this
            doAsyncSentry {
                that.callback.productClicked(binding.data!!.item, v)
            }
        }
    }

    fun onLongClick(v: View) {
        val binding = v.tag as ItemProductBinding
        if (binding.data?.item != null) {
            val that = this
            doAsyncSentry {
                that.callback.productLongClicked(binding.data!!.item, v)
            }
        }
    }

    fun firstItem(): Item? {
        return items.firstOrNull()?.item
    }

    fun getColor(item: Item): Int {
        return items.firstOrNull { it.item.id == item.id }?.color ?: -1
    }

    /**
     * Rows are the item count divided by colCount, rounded up. Example: height 1000, 10 items and
     * 4 columns give 3 rows and 900 / 3 - 40 = 260, which is clamped to 200. With 40 items there
     * are 10 rows, giving 50. Results stay between 30 and 200.
     */
    fun getHeight(): Int {
        val rowCount = if (colCount != 0) {
            ceil(getItemCount().toFloat() / colCount).toInt()
        } else {
            1  // divide by zero prevention (should not happen anyways)
        }

        val targetHeight = (height - 100) / rowCount - 40

        return max(30, min(200, targetHeight))
    }
}
