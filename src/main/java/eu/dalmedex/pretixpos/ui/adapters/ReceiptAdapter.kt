/*
 * Lists the lines of the current receipt in a RecyclerView. It routes taps, cancel clicks, error
 * clicks and the Delete key to ReceiptManagerActivity. queryAsync runs performQuery on a single
 * background executor and posts the result through a Handler to setResult, which swaps the whole
 * list. Subclasses can override performQuery and receiptIsOpen to show other lines or a closed
 * receipt.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.graphics.Paint
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.databinding.ItemReceiptLineBinding
import eu.dalmedex.pretixpos.pos.canLineBeCanceled
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.ReceiptManagerActivity
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

open class ReceiptAdapter(private val psm: PosSessionManager, private val callback: ReceiptManagerActivity) : RecyclerView.Adapter<BindingHolder<ItemReceiptLineBinding>>(), View.OnClickListener {
    private var data = arrayListOf<ReceiptLine>()
    /**
     * Bound to the thread that constructs the adapter, so setResult runs on that thread rather
     * than on the executor.
     */
    private val handler = Handler()
    /**
     * The most recent query; an unfinished one is cancelled when a new query starts.
     */
    private var queryFuture: Future<ArrayList<ReceiptLine>>? = null
    /**
     * Created lazily by queryAsync; its single thread runs queries one after another.
     */
    private var executor: ExecutorService? = null
    private var createdExecutor = false

    override fun onBindViewHolder(holder: BindingHolder<ItemReceiptLineBinding>, position: Int) {
        holder.binding.line = data.get(position)
        // Re-read on every bind; the Delete key handler checks this value before cancelling a
        // line.
        holder.binding.open = receiptIsOpen()

        // Strike-through is set or cleared on every bind because recycled holders keep the paint
        // flags of the line they showed before.
        if (holder.binding.line != null && holder.binding.line!!.canceled) {
            holder.binding.textView.paintFlags = holder.binding.textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.textViewPrice.paintFlags = holder.binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.textViewDiscount.paintFlags = holder.binding.textViewDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.binding.textView.paintFlags = holder.binding.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.binding.textViewPrice.paintFlags = holder.binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.binding.textViewDiscount.paintFlags = holder.binding.textViewDiscount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    open fun receiptIsOpen(): Boolean = true

    open fun performQuery(): ArrayList<ReceiptLine> {
        // Lines are shown in ascending id order.
        return ArrayList(psm.receiptLines(psm.currentReceiptId()).sortedBy { it.id })
    }

    fun setResult(result: ArrayList<ReceiptLine>) {
        data = result
        notifyDataSetChanged()
    }

    fun queryAsync() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
            createdExecutor = true
        }

        // cancel(true) interrupts a running query, but a result already posted to the handler
        // still reaches setResult.
        if (queryFuture != null && !queryFuture!!.isDone) {
            queryFuture!!.cancel(true)
        }

        val queryExecutor = executor!!
        queryFuture = queryExecutor.submit(Callable {
            val result = performQuery()
            // The list is updated through the handler, not from the future's value.
            handler.post {
                setResult(result)
            }
            result
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemReceiptLineBinding> {
        val binding: ItemReceiptLineBinding = ItemReceiptLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.tag = binding
        binding.root.setOnClickListener(this)

        val that = this
        binding.imageViewCancel.setOnClickListener { that.callback.cancelLine(binding.line!!) }
        binding.frameLayoutError.setOnClickListener { that.callback.explainError(binding.line!!) }
        binding.root.setOnClickListener { that.callback.editLine(binding.line!!) }
        binding.root.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (i == KeyEvent.KEYCODE_DEL) {
                if (binding.open == true && canLineBeCanceled(binding.line!!)) {
                    that.callback.cancelLine(binding.line!!)
                    return@setOnKeyListener true
                }
            }
            false
        }
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onClick(v: View) {
        val binding: ItemReceiptLineBinding = v.tag as ItemReceiptLineBinding
    }
}
