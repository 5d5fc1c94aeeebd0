/*
 * Shows a bottom sheet where the user picks a country dialing code from a searchable list, and
 * returns the choice through the fragment result API. Callers build it with getFragment, which
 * packs an optional list, a preselected country, a search hint and an empty-list message into the
 * arguments. onViewCreated reads these arguments, feeds the countries to MccListAdapter and sets
 * up the search bar. Typing refilters the full list, focusing the search bar expands the sheet,
 * and tapping a row publishes a result under REQUEST_KEY and dismisses the dialog.
 */
package com.fenvevo.designlib.circuitui.components.sumupphoneinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpSearchBar
import com.fenvevo.designlib.circuitui.models.phoneinput.CountryCodesList
import com.fenvevo.designlib.circuitui.models.phoneinput.SumUpPhoneInputCountry
import com.fenvevo.designlib.circuitui.utils.ViewUtils

internal class SumUpPhoneInputMccPicker : BottomSheetDialogFragment() {

    /**
     * Each lookup is lazy and caches its first result, so it must first be read after the
     * fragment's view exists; a read before that would keep null for good.
     */
    private val searchView: SumUpSearchBar? by lazy { view?.findViewById(R.id.search_bar) }
    private val listRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.mcc_list_RV) }
    private val emptyListMessageView: TextView? by lazy { view?.findViewById(R.id.empty_list_message) }

    /**
     * A row tap publishes the chosen country to whoever listens for REQUEST_KEY, then closes the
     * sheet; the adapter marks the row selected after this runs.
     */
    private val adapter = MccListAdapter { selectedCountry ->
        setFragmentResult(REQUEST_KEY, bundleOf(SELECTED_COUNTRY_KEY to selectedCountry))
        dialog?.dismiss()
    }

    /**
     * Uses the caller's list as given when one was passed; otherwise it uses every known country
     * with a non-empty name, sorted by name. Every search filters this full list.
     */
    private val countries: List<SumUpPhoneInputCountry> by lazy {
        arguments?.getParcelableArrayList(COUNTRIES_KEY)
            ?: CountryCodesList.list.filter { it.name.isNotEmpty() }.sortedBy { it.name }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SumUpPhoneInputPickerStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sumup_phone_input_mcc_picker_layout, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listRecyclerView?.layoutManager = LinearLayoutManager(context)
        listRecyclerView?.adapter = adapter
        adapter.submitList(countries)
        emptyListMessageView?.text = arguments?.getString(EMPTY_LIST_MESSAGE_KEY)
        // Preselection comes after submitList, since selectItem ignores a country that is not in
        // the current list.
        arguments?.getParcelable<SumUpPhoneInputCountry>(SELECTED_COUNTRY_KEY)?.let {
            adapter.selectItem(it)
        }
        handleSearchView()
    }

    private fun handleSearchView() {
        searchView?.run {
            arguments?.getString(SEARCH_HINT_KEY)?.also { this.setHint(it) }
            // Filters case-insensitively on name or dialing code, always from the full list, so
            // deleting text widens the results again; an empty query matches every country.
            doAfterTextChanged { s ->
                val filteredList = countries.filter { country ->
                    country.name.contains(s.toString(), true) ||
                        country.mcc.contains(s.toString(), true)
                }
                adapter.submitList(filteredList)
                emptyListMessageView?.let { ViewUtils.visible(it, filteredList.isEmpty()) }
            }
            // Any focus change, gained or lost, expands the sheet fully.
            setOnFocusChangeListener { _, _ ->
                expandBottomSheet()
            }
            setOnBackClickedListener {
                dialog?.dismiss()
            }
        }
    }

    private fun expandBottomSheet() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).apply { state = BottomSheetBehavior.STATE_EXPANDED }
    }

    companion object {
        const val REQUEST_KEY = "selectedCountry"
        private const val COUNTRIES_KEY = "countries"
        private const val SELECTED_COUNTRY_KEY = "selectedCountry"
        private const val SEARCH_HINT_KEY = "searchHint"
        private const val EMPTY_LIST_MESSAGE_KEY = "emptyListMessage"

        fun getFragment(
            list: List<SumUpPhoneInputCountry>? = null,
            selectedCountry: SumUpPhoneInputCountry? = null,
            searchHint: String? = null,
            emptyListMessage: String? = null
        ): SumUpPhoneInputMccPicker {
            val fragment = SumUpPhoneInputMccPicker()
            val bundle = bundleOf(
                SELECTED_COUNTRY_KEY to selectedCountry,
                SEARCH_HINT_KEY to searchHint,
                EMPTY_LIST_MESSAGE_KEY to emptyListMessage
            )
            // The list is stored only when given, so a null list lets countries fall back to the
            // built-in default.
            list?.apply { bundle.putParcelableArrayList(COUNTRIES_KEY, ArrayList(this)) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
