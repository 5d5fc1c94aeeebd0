/*
 * Shows the lines of the receipt that ReceiptManager marks as current in a RecyclerView and
 * reloads them through a requery query sorted by line id. performQuery reads rm.current.receipt
 * each time it runs, so a requery follows whatever receipt is current at that moment. Each row's
 * data binding holds its ReceiptLine, and onBindViewHolder must set it before any tap. Taps on the
 * cancel icon, the error frame and the row itself go to the callback activity as cancelLine,
 * explainError and editLine. Canceled lines are drawn struck through.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.databinding.ItemReceiptLineBinding
import eu.dalmedex.pretixpos.pos.ReceiptManager
import io.requery.BlockingEntityStore
import io.requery.Persistable
import io.requery.android.QueryRecyclerAdapter
import io.requery.query.Result

class ReceiptAdapter : QueryRecyclerAdapter<ReceiptLine, BindingHolder<ItemReceiptLineBinding>>, View.OnClickListener {

    private val ctx: Context
    private val store: BlockingEntityStore<Persistable>
    private val rm: ReceiptManager
    private val callback : ReceiptManagerActivity

    constructor(ctx: Context, store: BlockingEntityStore<Persistable>, rm: ReceiptManager, callback: ReceiptManagerActivity) {
        this.ctx = ctx
        this.store = store
        this.rm = rm
        this.callback = callback
    }

    /**
     * The stable id is the database id of the line at this position; a line without an id throws
     * IllegalStateException, and a query result must already be loaded for iterator to be
     * non-null.
     */
    override fun getItemId(position: Int): Long {
        return iterator!!.get(position)?.id ?: throw IllegalStateException()
    }

    /**
     * Only lines belonging to the current receipt are selected, in ascending ID order.
     */
    override fun performQuery(): Result<ReceiptLine> {
        return store.select(ReceiptLine::class.java)
                .where(ReceiptLine.RECEIPT.eq(rm.current.receipt))
                .orderBy(ReceiptLine.ID)
                .get() as Result<ReceiptLine>
    }

    override fun onBindViewHolder(line: ReceiptLine?, holder: BindingHolder<ItemReceiptLineBinding>, position: Int) {
        holder.binding.line = line!!

        // Row views are recycled, so the strike-through flag is also cleared explicitly for lines
        // that are not canceled; without that, a reused row could keep the strike from a canceled
        // line bound earlier.
        if (holder.binding.line != null && holder.binding.line!!.isCanceled) {
            holder.binding.textView.paintFlags = holder.binding.textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.textViewPrice.paintFlags = holder.binding.textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.binding.textView.paintFlags = holder.binding.textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.binding.textViewPrice.paintFlags = holder.binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemReceiptLineBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemReceiptLineBinding.inflate(inflater, parent, false)
        // The tag lets a View be mapped back to its binding.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        // These listeners read binding.line when the tap happens, so they act on whichever line
        // was bound to the row last.
        binding.imageViewCancel.setOnClickListener { callback.cancelLine(binding.line!!) }
        binding.frameLayoutError.setOnClickListener { callback.explainError(binding.line!!) }

        // A View keeps only one click listener, so a tap on the row goes to callback.editLine.
        binding.root.setOnClickListener { callback.editLine(binding.line!!) }
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        val binding = v.tag as ItemReceiptLineBinding
    }

}
