package eu.dalmedex.pretixpos.ui.fiscal

import androidx.recyclerview.widget.DiffUtil
import com.neovisionaries.i18n.CountryCode

/**
 * Countries are constants, so a row is the same item and unchanged exactly when the code is equal.
 */
class CountryDiffCallback : DiffUtil.ItemCallback<CountryCode>() {
    override fun areItemsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean = oldItem == newItem
}
