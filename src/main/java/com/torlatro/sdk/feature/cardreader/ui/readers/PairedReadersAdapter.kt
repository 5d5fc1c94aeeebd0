/*
 * Lists the paired card readers in a RecyclerView, with one header row in front of them. Position
 * 0 is always the header with view type 0. Every later position has view type 1 and shows
 * readersInfo at position minus one. Bind fills a reader row from a ReaderInfo and reports the
 * row's tag through onReaderInfoClick when the row is tapped. Assigning readersInfo does not
 * refresh the list by itself.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.torlatro.sdk.commons.accessibility.setContentDescriptionForNumberAsDigits
import com.torlatro.sdk.feature.cardreader.ui.R.id
import com.torlatro.sdk.feature.cardreader.ui.R.layout

internal class PairedReadersAdapter(
    private val inflater: LayoutInflater,
    private val onReaderInfoClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var readersInfo: List<ReaderInfo> = emptyList()

    /**
     * Example: with 3 readers the count is 4, and with an empty list it is 1, so only the header
     * shows.
     */
    override fun getItemCount(): Int = readersInfo.size + 1 // 1 - header

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReaderViewHolder) {
            // Position 1 maps to index 0. The header holder is skipped because it has no data to
            // bind.
            holder.bind(readersInfo[position - 1], onReaderInfoClick)
        }
    }

    /**
     * getItemViewType returns only 0 or 1, so the else branch is reached only if that mapping
     * changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder(inflater.inflate(layout.pairing_fragment_paired_readers_item_header, parent, false))
            1 -> ReaderViewHolder(inflater.inflate(layout.pairing_fragment_paired_readers_item, parent, false))
            else -> throw AssertionError()
        }

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> 0
        else -> 1
    }

    /**
     * Holds the data for one row: resource ids, a color, and the tag that is passed back on click.
     * A null image or drawable hides the matching view.
     */
    internal data class ReaderInfo(
        internal val tag: String,
        internal val readerName: String,
        @DrawableRes internal val readerImage: Int,
        @StringRes internal val readerModelName: Int,
        @ColorInt internal val connectionStateTextColor: Int,
        @StringRes internal val connectionStateDescription: Int,
        @DrawableRes internal val connectionTypeImage: Int?,
        @DrawableRes internal val batteryLevelImage: Int?,
        internal val updateStateImage: AnimatedVectorDrawableCompat?,
        internal val batteryStateContentDescription: String?,
    )

    /**
     * Looks up its child views once when the holder is created, so repeated binds do not have to
     * search for them again.
     */
    internal class ReaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val readerImage: ImageView = itemView.findViewById(id.pairing_paired_item_reader_image)
        internal val readerName: TextView = itemView.findViewById(id.pairing_paired_item_reader_name)
        internal val connectionState: TextView = itemView.findViewById(id.pairing_paired_item_connection_state)
        internal val batteryLevel: ImageView = itemView.findViewById(id.pairing_paired_item_battery_level)
        internal val connectionType: ImageView = itemView.findViewById(id.pairing_paired_item_connection_type)
        internal val updateStateImage: ImageView = itemView.findViewById(id.pairing_paired_item_update_state_image)

        internal fun bind(
            info: ReaderInfo,
            onReaderInfoClick: (String) -> Unit,
        ) {
            // The listener is set again on every bind, so a recycled holder reports the tag of the
            // row it shows now.
            itemView.setOnClickListener { onReaderInfoClick(info.tag) }
            readerImage.setImageResource(info.readerImage)
            readerImage.contentDescription = readerImage.context.getString(info.readerModelName)
            // The prefix is removed only when the name starts with exactly that text, including
            // case. Otherwise the name is shown unchanged.
            val name = info.readerName.removePrefix("zalsaVel ")
            readerName.text = name
            readerName.setContentDescriptionForNumberAsDigits(name)
            connectionState.setText(info.connectionStateDescription)
            connectionState.setTextColor(info.connectionStateTextColor)
            batteryLevel.contentDescription = info.batteryStateContentDescription
            // Visibility is set in both branches because holders are reused, and an icon shown for
            // an earlier row would otherwise stay visible.
            info.batteryLevelImage?.let {
                batteryLevel.setImageResource(it)
                batteryLevel.isVisible = true
            } ?: run {
                batteryLevel.isVisible = false
            }
            info.connectionTypeImage?.let {
                connectionType.setImageResource(it)
                connectionType.isVisible = true
            } ?: run {
                connectionType.isVisible = false
            }
            // The drawable object comes from the data itself. The isRunning check leaves an
            // animation that is already playing alone when the row is bound again.
            info.updateStateImage?.let {
                updateStateImage.setImageDrawable(it)
                updateStateImage.isVisible = true
                if (!it.isRunning) {
                    it.start()
                }
            } ?: run {
                updateStateImage.isVisible = false
            }
        }
    }

    /**
     * The header's layout is static, so this holder has nothing to bind.
     */
    internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
