/*
 * Shows card reader details in a RecyclerView as three row kinds: a labelled text row, a reader
 * summary row and a reader update row. Each entry in items is an ItemType subclass whose viewType
 * number picks both the inflated layout in onCreateViewHolder and the holder that binds it in
 * onBindViewHolder. The summary and update rows hold a forget button whose click passes that row's
 * reader to the onForgetReader callback given at construction. The update row also drives a
 * progress bar, whose tint is cached on the view so reused rows skip repeat work.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.torlatro.sdk.commons.accessibility.setContentDescriptionForNumberAsDigits
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.ui.R

internal class ReaderInfoAdapter(
    private val inflater: LayoutInflater,
    private val onForgetReader: (CardReaderState) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Adapter positions index straight into this list, and each entry's viewType decides which
     * holder is created for that position.
     */
    var items: List<ItemType> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts rely on the holder having been created for the same viewType as the item now
        // at this position, so a DetailText item (type 0) always reaches a DetailTextViewHolder.
        when (holder) {
            is DetailTextViewHolder -> holder.bind(items[position] as ItemType.DetailText)
            is UpdatingViewHolder -> holder.bind(items[position] as ItemType.Updating, onForgetReader)
            is ReaderInfoPresentationViewHolder -> holder.bind(items[position] as ItemType.InfoPresentation, onForgetReader)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            // These numbers must match the ones passed to the ItemType constructors: 0 is
            // DetailText, 1 is InfoPresentation, 2 is Updating; any other value throws
            // AssertionError.
            0 -> DetailTextViewHolder(inflater.inflate(R.layout.pairing_fragment_reader_info_item_detail_text, parent, false))
            1 -> ReaderInfoPresentationViewHolder(inflater.inflate(R.layout.pairing_fragment_reader_info_item_info_presentation, parent, false))
            2 -> UpdatingViewHolder(inflater.inflate(R.layout.pairing_fragment_reader_info_item_updating, parent, false))
            else -> throw AssertionError()
        }
    }

    class DetailTextViewHolder(private val view: View) : ViewHolder(view) {

        private val detailTextItemComponent: OttoListItemComponent = view.findViewById(R.id.pairing_reader_info_detail_text)

        /**
         * The title is a string resource id resolved through the view's context, while the
         * description is shown as given and announced digit by digit for accessibility.
         */
        fun bind(item: ItemType.DetailText) {
            detailTextItemComponent.setLeadingPrimaryText(view.context.getString(item.title))
            detailTextItemComponent.setTrailingPrimaryText(item.description)
            detailTextItemComponent.trailingPrimaryTextView.setContentDescriptionForNumberAsDigits(item.description)
        }
    }

    class ReaderInfoPresentationViewHolder(view: View) : ViewHolder(view) {
        private val readerImage: ImageView = view.findViewById(R.id.pairing_reader_info_reader_image)
        private val readerName: TextView = view.findViewById(R.id.pairing_reader_info_card_reader_name)
        private val readerUpToDateText: TextView = view.findViewById(R.id.pairing_reader_info_up_to_date_description)
        private val readerUpToDateIcon: ImageView = view.findViewById(R.id.pairing_reader_info_up_to_date_image)
        private val button: Button = view.findViewById(R.id.pairing_reader_info_forget_button)

        fun bind(
            item: ItemType.InfoPresentation,
            onForgetReaderCallback: (CardReaderState) -> Unit
        ) {
            button.setAccessibleTouchTarget()
            readerImage.setImageResource(item.readerImage)
            readerName.text = item.readerName
            // The up-to-date text and icon appear together and only while the reader is connected.
            readerUpToDateText.visibility = if (item.connected) View.VISIBLE else View.GONE
            readerUpToDateIcon.visibility = if (item.connected) View.VISIBLE else View.GONE
            // Holders are reused, so the button is made visible on every bind before deciding;
            // without this a row hidden by an earlier bind would stay hidden.
            button.visibility = View.VISIBLE
            if (item.showForgetReaderButton) button.setOnClickListener {
                onForgetReaderCallback(
                    item.reader
                )
            }
            else {
                button.visibility = View.GONE
            }
        }
    }

    class UpdatingViewHolder(view: View) : ViewHolder(view) {
        private val readerImage: ImageView = view.findViewById(R.id.pairing_reader_info_updating_reader_image)
        private val readerName: TextView = view.findViewById(R.id.pairing_reader_info_card_reader_name)
        private val progressTitle: TextView = view.findViewById(R.id.pairing_reader_info_updating_progress_title)
        private val progressBar: ProgressBar = view.findViewById(R.id.pairing_reader_info_updating_progress)
        private val description: TextView = view.findViewById(R.id.pairing_reader_info_updating_description)
        private val button: Button = view.findViewById(R.id.pairing_reader_info_forget_button)

        fun bind(item: ItemType.Updating,
            onForgetReaderCallback: (CardReaderState) -> Unit
        ) {
            button.setAccessibleTouchTarget()
            readerImage.setImageResource(item.readerImage)
            readerName.text = item.readerName
            progressTitle.text = item.progressTitle

            // Tinting is skipped when the bar already carries this color, so rebinding the same
            // row repeatedly does not rewrap its drawables.
            progressBar.setTint(item.progressColor)

            // Reset to visible on every bind for the same reuse reason as in the summary row.
            button.visibility = View.VISIBLE
            if (item.showForgetReaderButton) button.setOnClickListener {
                onForgetReaderCallback(
                    item.reader
                )
            }
            else {
                button.visibility = View.GONE
            }

            // A progress of -1 means the progress is unknown
            when (item.progress) {
                -1 -> if (!progressBar.isIndeterminate) progressBar.isIndeterminate = true
                else -> {
                    // Any other value switches to determinate mode and sets the level, so a
                    // progress of 40 fills 40 units of the bar's max.
                    progressBar.isIndeterminate = false
                    progressBar.progress = item.progress
                }
            }

            // The description is an optional string resource id; null hides the text view instead
            // of leaving an earlier row's text in place.
            if (item.description != null) {
                description.setText(item.description)
                description.visibility = View.VISIBLE
            } else {
                description.visibility = View.GONE
            }
        }

        private fun ProgressBar.setTint(@ColorRes color: Int) {
            // The last applied color resource id is stored as a view tag under
            // progress_bar_tint_color, and a matching tag returns early.
            val tag = getTag(R.id.progress_bar_tint_color)
            if (tag == color) return
            val colorInt = ContextCompat.getColor(context, color)
            val progressDrawable = DrawableCompat.wrap(this.progressDrawable)
            val indeterminateDrawable = DrawableCompat.wrap(this.indeterminateDrawable)
            // Both the determinate and indeterminate drawables are tinted so the color holds
            // whichever mode the bind picks.
            DrawableCompat.setTint(progressDrawable, colorInt)
            DrawableCompat.setTint(indeterminateDrawable, colorInt)

            // The tag is written only after tinting, so it records a color that has really been
            // applied.
            setTag(R.id.progress_bar_tint_color, color)
        }
    }

    sealed class ItemType(val viewType: Int) {
        class DetailText(val title: Int, val description: String) : ItemType(0)
        class InfoPresentation(@DrawableRes val readerImage: Int, val readerName: String, val showForgetReaderButton: Boolean, val reader: CardReaderState, val connected: Boolean) : ItemType(1)
        /**
         * A progress of -1 puts the bar in indeterminate mode, and a null description hides the
         * description line.
         */
        class Updating(val progress: Int, val progressTitle: String, @ColorRes val progressColor: Int, @DrawableRes val readerImage: Int, @StringRes val description: Int?, val readerName: String, val showForgetReaderButton: Boolean, val reader: CardReaderState) : ItemType(2)
    }
}
