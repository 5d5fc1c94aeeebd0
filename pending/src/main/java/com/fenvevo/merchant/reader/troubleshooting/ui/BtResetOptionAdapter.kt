/*
 * Lists Bluetooth reset options in a RecyclerView, titling each with the reader's marketing name.
 * Which status views a row shows depends on the Android version and on whether the device's
 * Bluetooth has already been reset. ListAdapter diffs submitted lists with DiffCallback, and each
 * item is handed to ViewHolder.bind. A tap updates the row's views, then passes the option to the
 * click listener.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenvevo.core.ui.extensions.invisible
import com.fenvevo.core.ui.extensions.visible
import com.fenvevo.merchant.reader.databinding.SumupItemResetOptionBinding
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOption
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase

internal class BtResetOptionAdapter(
    private var getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
    private var reader: Reader.Type,
    private var hasBluetoothOnDeviceBeenReset: Boolean,
    private val onResetOptionClickedListener: (BtResetOption) -> Unit,
) :
        ListAdapter<BtResetOption, BtResetOptionAdapter.ViewHolder>(BtResetOptionAdapter.DiffCallback()) {

    /**
     * Inflates without attaching to parent, because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SumupItemResetOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resetOption = getItem(position)
        holder.bind(resetOption)
    }

    class DiffCallback : DiffUtil.ItemCallback<BtResetOption>() {

        override fun areItemsTheSame(
            oldItem: BtResetOption,
            newItem: BtResetOption,
        ): Boolean {
            // Items are matched by full equality, so a changed option counts as one removal and
            // one insertion rather than an update. areContentsTheSame is then reached only for
            // equal items.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BtResetOption,
            newItem: BtResetOption,
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class ViewHolder(val binding: SumupItemResetOptionBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(btResetOption: BtResetOption) {
            with(binding) {
                // The title resource takes one format argument, filled with the marketing name of
                // the adapter's reader, not of the option.
                tvTitle.text = root.context.getString(
                    btResetOption.title,
                    getReaderMarketingNameUseCase(reader),
                )
                tvDescription.text = root.context.getString(btResetOption.description)
                ivIcon.setImageDrawable(ContextCompat.getDrawable(root.context, btResetOption.icon))

                // Phone and Tablet are matched by type, the reader options by equality. Below API
                // 33 (TIRAMISU), a finished reset shows the progress bar and confirmation. On 33
                // and above, both stay hidden and the navigation icon appears instead.
                if (btResetOption is BtResetOption.Phone || btResetOption is BtResetOption.Tablet) {
                    // Example: with a reset done on API 31, the progress bar and confirmation are
                    // visible and the navigation icon is gone. With no reset on API 31, all three
                    // are hidden.
                    progressBar.visibility = if (hasBluetoothOnDeviceBeenReset &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    ) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    ivConfirmation.visibility = if (hasBluetoothOnDeviceBeenReset &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    ivNavigationIcon.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else if (btResetOption == BtResetOption.Solo ||
                    btResetOption == BtResetOption.Air ||
                    btResetOption == BtResetOption.ThreeG
                ) {
                    // Reader options never show progress or confirmation, only the navigation
                    // icon.
                    progressBar.invisible()
                    ivConfirmation.invisible()
                    ivNavigationIcon.visible()
                }

                // The tap changes only this holder's views; a later rebind recomputes them from
                // the flag given at construction.
                root.setOnClickListener {
                    if (btResetOption is BtResetOption.Phone ||
                        btResetOption is BtResetOption.Tablet
                    ) {
                        // On every version the tap hides the confirmation, but it shows the
                        // progress bar only below API 33.
                        progressBar.visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        ivConfirmation.invisible()
                    } else if (btResetOption == BtResetOption.Solo ||
                        btResetOption == BtResetOption.Air ||
                        btResetOption == BtResetOption.ThreeG
                    ) {
                        progressBar.invisible()
                        ivConfirmation.invisible()
                    }
                    // Runs after the view updates for every option, including options that match
                    // neither branch.
                    onResetOptionClickedListener(btResetOption)
                }
            }
        }
    }
}
