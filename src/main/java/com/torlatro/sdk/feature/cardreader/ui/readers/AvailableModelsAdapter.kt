/*
 * Shows a list of reader models between a header row at the top and a buy-reader button row at the
 * bottom. Positions map to three view types: the first row is the header, the last is the button,
 * and every row between is a reader row reading readersInfo shifted by one. Callers replace the
 * list through update, which rebinds all rows. A reader row's click hands its ReaderModel to that
 * row's own callback, while the button calls the adapter's onBuyReaderClick.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.R

internal class AvailableModelsAdapter(
        private val inflater: LayoutInflater,
        private val onBuyReaderClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var readersInfo: List<ReaderInfo> = listOf()

    /**
     * Position 0 is tested first, so with an empty list (itemCount 2) position 0 is the header and
     * position 1 the button, and no reader row appears.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            itemCount - 1 -> 1
            else -> 2
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows plus one per reader, so three readers give five rows.
        return 2 + readersInfo.size
    }

    /**
     * A reader row at position p reads readersInfo[p - 1], so position 1 shows index 0; the header
     * needs no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReaderViewHolder -> holder.bind(readersInfo[position - 1])
            is ButtonViewHolder -> holder.bind(onBuyReaderClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These view type values must match those returned by getItemViewType.
        return when (viewType) {
            0 -> HeaderViewHolder(inflater.inflate(R.layout.pairing_fragment_available_models_item_header, parent, false))
            1 -> ButtonViewHolder(inflater.inflate(R.layout.pairing_fragment_available_models_item_buy_button, parent, false))
            2 -> ReaderViewHolder(inflater.inflate(R.layout.pairing_fragment_available_models_item, parent, false))
            else -> throw AssertionError()
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, including the header and button.
     */
    fun update(readers: List<ReaderInfo>) {
        readersInfo = readers
        notifyDataSetChanged()
    }

    /**
     * readerImage, readerModelName and connectionTypeName are resource ids, passed to
     * setImageResource and setText.
     */
    class ReaderInfo(val readerModel: ReaderModel,
                     val onClick: (readerModel: ReaderModel) -> Unit,
                     val readerImage: Int,
                     val readerModelName: Int,
                     val connectionTypeName: Int,
                     val detectedReaders: String?,
                     val detectedReadersDrawable: AnimatedVectorDrawableCompat?)

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button: Button = view.findViewById(R.id.pairing_available_reader_buy_reader_button)

        fun bind(onClick: () -> Unit) {
            button.setOnClickListener { onClick() }
        }
    }

    class ReaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val readerImage: ImageView = view.findViewById(R.id.pairing_available_models_item_reader_image)
        private val readerModelName: TextView = view.findViewById(R.id.pairing_available_models_item_reader_model_name)
        private val connectionTypeName: TextView = view.findViewById(R.id.pairing_available_models_item_connection_type_name)
        private val readerDetected: TextView = view.findViewById(R.id.pairing_available_models_item_reader_detected)

        /**
         * Both branches set both visibilities because holders are recycled and would otherwise
         * keep a previous reader's state.
         */
        fun bind(info: ReaderInfo) {
            itemView.setOnClickListener { info.onClick(info.readerModel) }
            readerImage.setImageResource(info.readerImage)
            readerModelName.setText(info.readerModelName)
            connectionTypeName.setText(info.connectionTypeName)
            if (info.detectedReaders != null) {
                readerDetected.text = info.detectedReaders
                readerDetected.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the connection text's space in the layout.
                connectionTypeName.visibility = View.INVISIBLE
                readerDetected.setCompoundDrawablesWithIntrinsicBounds(info.detectedReadersDrawable, null, null, null)
                // Starts the animation only when it is not already running, so repeated binds
                // leave a running one alone.
                info.detectedReadersDrawable?.takeIf { !it.isRunning }?.start()
            } else {
                readerDetected.visibility = View.INVISIBLE
                connectionTypeName.visibility = View.VISIBLE
            }
        }
    }
}
