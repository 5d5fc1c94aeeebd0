/*
 * Shows discovered card readers in a RecyclerView as a header row, one row per reader, and a
 * trailing invisible row built from the reader layout. Callers store the next list in
 * scheduledUpdate and call postUpdate, which diffs it against the shown list by address, swaps the
 * lists and dispatches the changes. Readers new to the list are flagged to animate, and binding
 * plays that animation once and then clears the flag.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager

import com.torlatro.sdk.commons.accessibility.setContentDescriptionForNumberAsDigits
import com.torlatro.sdk.feature.cardreader.ui.R

internal class ScanningReadersAdapter(private val inflater: LayoutInflater) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Next reader list; it only takes effect when postUpdate runs, so set this first.
     */
    var scheduledUpdate: List<ReaderInfo> = emptyList()

    /**
     * Currently bound list; adapter position p maps to readers[p - 1] because the header takes
     * position 0.
     */
    private var readers: List<ReaderInfo> = emptyList()

    data class ReaderInfo(
        val onClick: (String) -> Unit,
        val address: String,
        val code: String,
        val readerImageTransitionName: String,
        val backgroundTransitionName: String,
        @DrawableRes val readerImage: Int,
        @StringRes val readerModelName: Int,
        val animate: Boolean = false
    )

    /**
     * Adds the header and footer rows, so an empty list still yields 2 rows.
     */
    override fun getItemCount(): Int = readers.size + 2

    /**
     * With 2 readers, position 0 is the header (type 0), 3 is the footer (type 1), and 1 and 2 are
     * readers (type 2).
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> 0
            readers.size + 1 -> 1
            else -> 2
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReaderViewHolder -> {
                val readerInfo = readers[position - 1]
                holder.bind(readerInfo, readerInfo.animate)
                // Clearing the flag in a copied list limits the animation to the first bind, so a
                // row scrolled out and back is shown without replaying it.
                if (readerInfo.animate) {
                    val mutableListCopy = readers.toMutableList()
                    mutableListCopy[position - 1] = readerInfo.copy(animate = false)
                    readers = mutableListCopy
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder(inflater.inflate(R.layout.pairing_fragment_scanning_item_header, parent, false))
            1 -> FooterViewHolder(inflater.inflate(R.layout.pairing_fragment_scanning_item, parent, false))
            2 -> ReaderViewHolder(inflater.inflate(R.layout.pairing_fragment_scanning_item, parent, false))
            else -> throw AssertionError()
        }

    private class ReaderViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val readerImage: ImageView = root.findViewById(R.id.pairing_scanning_item_reader_image)
        private val readerName: TextView = root.findViewById(R.id.pairing_scanning_item_reader_name)
        private val animatedBackground: View = root.findViewById(R.id.pairing_scanning_item_animated_background)
        private val container = root.findViewById<ViewGroup>(R.id.pairing_scanning_item_container)
        private val transition = TransitionInflater.from(root.context).inflateTransition(R.transition.pairing_scanning_list_item_animation)

        fun bind(reader: ReaderInfo, animate: Boolean) {
            // Ends any transition left on this recycled container by an earlier bind before
            // visibility is set again.
            TransitionManager.endTransitions(container)
            if (animate) {
                container.visibility = View.INVISIBLE
                // Hidden now and shown on the next animation frame inside a delayed transition, so
                // the transition animates the row appearing.
                container.postOnAnimation {
                    TransitionManager.beginDelayedTransition(container, transition)
                    container.visibility = View.VISIBLE
                }
            } else {
                container.visibility = View.VISIBLE
            }
            ViewCompat.setTransitionName(readerImage, reader.readerImageTransitionName)
            ViewCompat.setTransitionName(animatedBackground, reader.backgroundTransitionName)
            itemView.setOnClickListener { reader.onClick(reader.address) }
            readerImage.setImageResource(reader.readerImage)
            readerImage.contentDescription = readerImage.context.getString(reader.readerModelName)
            readerName.text = reader.code
            readerName.setContentDescriptionForNumberAsDigits(reader.code)
        }
    }

    private class FooterViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        init {
            // Keeps the reader layout's size while staying hidden from creation.
            root.visibility = View.INVISIBLE
        }
    }

    private class HeaderViewHolder(root: View) : RecyclerView.ViewHolder(root)

    fun postUpdate() {
        /**
         * Computed before readers is replaced, because both callbacks read the old list from
         * readers and the new one from scheduledUpdate.
         */
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            // Index 0 on either side is the header and only matches the other header; the rest
            // match by address.
            override fun areItemsTheSame(o: Int, n: Int): Boolean {
                return when {
                    o == 0 && n == 0 -> true
                    o == 0 && n != 0 -> false
                    o != 0 && n == 0 -> false
                    else -> readers[o - 1].address == scheduledUpdate[n - 1].address
                }
            }

            // Compares address alone, so a reader whose address matches counts as unchanged even
            // if its other fields differ.
            override fun areContentsTheSame(o: Int, n: Int): Boolean {
                return when {
                    o == 0 && n == 0 -> true
                    o == 0 && n != 0 -> false
                    o != 0 && n == 0 -> false
                    else -> readers[o - 1].address == scheduledUpdate[n - 1].address
                }
            }

            // Sizes count the header but not the footer, which sits after every reader and simply
            // shifts. Example: readers [A, B] and scheduledUpdate [B, C] give sizes 3 and 3, with
            // A removed and C inserted.
            override fun getOldListSize(): Int = readers.size + 1

            override fun getNewListSize(): Int = scheduledUpdate.size + 1
        })
        // Readers not present in the current list are marked to animate in
        readers = scheduledUpdate.map { reader -> reader.takeUnless { readers.any { it.address == reader.address } }?.copy(animate = true) ?: reader }
        /**
         * Dispatched after readers holds the new list, so the inserted row binds C with its
         * animate flag set.
         */
        diff.dispatchUpdatesTo(this)
    }
}
