/*
 * Renders countries in a RecyclerView as rows of flag, name and dialing code, and tracks one
 * selected country whose row gets the selected state. The owner pushes rows with submitList and
 * may preselect one with selectItem. A row tap calls the owner's callback first and then selects
 * that row.
 */
package com.fenvevo.designlib.circuitui.components.sumupphoneinput

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.phoneinput.SumUpPhoneInputCountry

internal class MccListAdapter(private val onItemClicked: (SumUpPhoneInputCountry) -> Unit) :
    RecyclerView.Adapter<MccListAdapter.MccViewHolder>() {

    /**
     * Replaced wholesale on each submitList; the selection is kept even when the selected country
     * is filtered out of the list.
     */
    private var countriesList: List<SumUpPhoneInputCountry> = emptyList()
    private var selectedCountry: SumUpPhoneInputCountry? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: List<SumUpPhoneInputCountry>) {
        countriesList = newList

        notifyDataSetChanged()
    }

    fun selectItem(item: SumUpPhoneInputCountry) {
        // Indices are found by equals in the current list. Nothing changes if the item is absent;
        // otherwise both the old and new rows are rebound so their selected state updates.
        val previousSelectedItemIndex = countriesList.indexOf(selectedCountry)
        val itemIndex = countriesList.indexOf(item)
        if (itemIndex != -1) {
            selectedCountry = item
            notifyItemChanged(previousSelectedItemIndex)
            notifyItemChanged(itemIndex)
        }
    }

    override fun getItemId(position: Int): Long {
        // Uses the flag drawable's resource id as the row id.
        return countriesList[position].flag.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MccViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sumup_phone_number_mcc_picker_item, parent, false))

    override fun onBindViewHolder(holder: MccViewHolder, position: Int) {
        holder.bind(countriesList[position])
    }

    override fun getItemCount() = countriesList.size

    inner class MccViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val flagImageView: ImageView = view.findViewById(R.id.flag_icon)
        private val countryName: TextView = view.findViewById(R.id.country_name)
        private val countryCode: TextView = view.findViewById(R.id.country_code)

        fun bind(item: SumUpPhoneInputCountry) {
            flagImageView.setImageResource(item.flag)
            countryName.text = item.getName()
            countryCode.text = item.mcc

            view.setOnClickListener {
                onItemClicked(item)
                selectItem(item)
            }

            view.isSelected = item == selectedCountry
        }
    }
}
