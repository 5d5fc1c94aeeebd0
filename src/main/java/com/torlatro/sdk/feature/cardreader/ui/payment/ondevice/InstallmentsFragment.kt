/*
 * Shows the on-device choice of account type and installment count during a card payment, and
 * sends the picked option back as a view intent. The base fragment calls onSelectInstallment with
 * the offered options. It picks one of three list builders by checking whether card type,
 * installment count or both differ across the options. It then binds a new Adapter whose
 * two-column grid gives buttons full or half width. The enter transition stays postponed until
 * that list is bound, and onViewCreated must have assigned the lateinit views before any state
 * arrives.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TextView.BufferType
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.ViewIntent
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.InstallmentsFragment.Adapter.Item.FullSizeButton
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.InstallmentsFragment.Adapter.Item.HalfSizeButton
import com.torlatro.sdk.feature.cardreader.ui.payment.ondevice.InstallmentsFragment.Adapter.Item.SectionHeader
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrency
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrencyAsOttoAmount
import java.util.concurrent.TimeUnit

internal class InstallmentsFragment : PaymentFragment() {

    /**
     * Assigned in onViewCreated; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView
    private lateinit var totalAmount: OttoTotalAmountComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started again at the end of onSelectInstallment, so the screen appears with its list
        // filled; if no state arrives, the framework starts the transition after one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_fragment_installments, container, false)
    }

    override fun onSelectInstallment(state: State.SelectInstallment) {
        // Example: options Debit×1, Credit×1, Credit×3 give card types {Debit, Credit} and counts
        // {1, 3}, so both flags are true and the combined layout is built.
        val selectAccountType: Boolean = state.options.map(InstallmentOption::cardType).distinct().size > 1
        val selectInstallment: Boolean = state.options.map(InstallmentOption::installments).distinct().size > 1

        // The else branch is reached when every option shares one card type and one installment
        // count, for example a single option, and it throws.
        val list = when {
            selectAccountType && selectInstallment -> onSelectAccountAndInstallments(state.info, state.options)
            !selectAccountType && selectInstallment -> onSelectInstallments(state.info, state.options)
            selectAccountType && !selectInstallment -> onSelectAccount(state.options)
            else -> throw AssertionError("Not supported state")

        }

        // The full transaction total is shown whichever layout was chosen.
        totalAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))

        // A tap on any button sends its InstallmentOption unchanged as the selection intent.
        val adapter = Adapter(requireContext(), list) {
            viewIntent(ViewIntent.SelectInstallment(it))
        }
        // The layout manager is taken from the adapter because its span lookup reads that
        // adapter's view types; a new pair replaces the old one on each state.
        this@InstallmentsFragment.list.layoutManager = adapter.layoutManager
        this@InstallmentsFragment.list.adapter = adapter

        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list = view.findViewById(R.id.listInstallmentsOptions)
        totalAmount = view.findViewById(R.id.totalAmount)

        // Reads a float resource, resolving references, and later uses it as a fraction of the
        // view height.
        val outerAreaBottom = TypedValue().apply { requireContext().resources.getValue(R.integer.guide_line_outer_area_bottom, this, true) }.float
        val totalHeader: TextView = view.findViewById(R.id.totalHeader)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.appBarLayout)
        val collapsingToolbarLayout: CollapsingToolbarLayout = view.findViewById(R.id.collapsingToolbar)
        val backButton: View = view.findViewById(R.id.backButton)

        // Hide the total header once the app bar has collapsed close to the back button
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offset = Math.abs(verticalOffset.toFloat())
            // Example: scroll range 300 and back button height 80 give a threshold of 100; at
            // offset -250 the remaining 50 is below it, so the header becomes INVISIBLE, while at
            // offset 0 it stays VISIBLE.
            val visible = (appBarLayout.totalScrollRange - offset) < (backButton.height * 1.25F)
            totalHeader.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        })

        // Back leaves through the view model rather than popping the fragment directly.
        backButton.setOnClickListener { viewIntent(ViewIntent.Cancel) }

        // Size the collapsing toolbar as a fraction of the laid-out view height
        view.post {
            // Runs in a posted block so view.height is already measured; height 2000 with fraction
            // 0.4 gives 800 px.
            collapsingToolbarLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                height = (view.height * outerAreaBottom).toInt()
            }
            collapsingToolbarLayout.requestLayout()
        }
    }

    /**
     * Exactly one Debit and one Credit button are shown, each using the first matching option;
     * first throws NoSuchElementException if either card type is absent.
     */
    private fun onSelectAccount(options: List<InstallmentOption>): List<Adapter.Item> {
        return arrayListOf(
                SectionHeader(getString(R.string.one_installment)),
                FullSizeButton(options.first { it.cardType == CardType.Debit }, getString(R.string.account_type_selection_debit)),
                FullSizeButton(options.first { it.cardType == CardType.Credit }, getString(R.string.account_type_selection_credit))
        )
    }

    /**
     * Both single-installment choices come first. Every option with more than one installment
     * follows as a half-width button, whatever its card type, in the order of options. A missing
     * Debit×1 or Credit×1 option makes first throw.
     */
    private fun onSelectAccountAndInstallments(info: TransactionInfo, options: List<InstallmentOption>): List<Adapter.Item> {
        return arrayListOf<Adapter.Item>(
                SectionHeader(getString(R.string.one_installment)),
                FullSizeButton(options.first { it.cardType == CardType.Debit && it.installments == 1 }, getString(R.string.account_type_selection_debit)),
                FullSizeButton(options.first { it.cardType == CardType.Credit && it.installments == 1 }, getString(R.string.account_type_selection_credit)),
                SectionHeader(getString(R.string.installments_title))
        ).apply {
            addAll(
                    options
                            .filter { it.installments > 1 }
                            .map {
                                // The per-installment amount is the total divided by the count,
                                // e.g. total 300 with 3 installments formats 100.
                                val amount = formatCurrency(info.currency, info.amount / it.installments)
                                val prefix = "${it.installments} x "
                                val text = "$prefix$amount"
                                // The text is parsed as HTML in legacy mode, so any markup in the
                                // formatted amount is rendered rather than shown literally.
                                val installment = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                val accentColor = ContextCompat.getColor(requireContext(), R.color.textAction)
                                // Colors from the end of the prefix to the end of the raw text,
                                // e.g. "3 x " has length 4, so only the amount part is accented.
                                installment.setSpan(ForegroundColorSpan(accentColor), prefix.length, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                HalfSizeButton(it, installment, BufferType.SPANNABLE)
                            }
            )
        }
    }

    /**
     * Used when the card type is fixed: the single-installment option becomes a full-width button
     * labelled as one installment, and the multi-installment options become half-width buttons
     * labelled as in the combined layout.
     */
    private fun onSelectInstallments(info: TransactionInfo, options: List<InstallmentOption>): List<Adapter.Item> {
        return arrayListOf<Adapter.Item>(
                FullSizeButton(options.first { it.installments == 1 }, getString(R.string.one_installment)),
                SectionHeader(getString(R.string.installments_title))
        ).apply {
            addAll(
                    options
                            .filter { it.installments > 1 }
                            .map {
                                val amount = formatCurrency(info.currency, info.amount / it.installments)
                                val prefix = "${it.installments} x "
                                val text = "$prefix$amount"
                                val installment = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
                                val accentColor = ContextCompat.getColor(requireContext(), R.color.textAction)
                                installment.setSpan(ForegroundColorSpan(accentColor), prefix.length, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                HalfSizeButton(it, installment, BufferType.SPANNABLE)
                            }
            )
        }
    }

    /**
     * Because the companion implements () -> InstallmentsFragment, the class name itself can be
     * passed wherever a fragment factory function is expected.
     */
    companion object Factory : () -> InstallmentsFragment {
        override fun invoke(): InstallmentsFragment {
            return InstallmentsFragment()
        }
    }

    /**
     * Holds a fixed item list; a new adapter is built for every state instead of updating this
     * one.
     */
    class Adapter(val context: Context, val items: List<Item>, val onSelect: (option: InstallmentOption) -> Unit) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * The viewType numbers link getItemViewType, the span lookup and onCreateViewHolder: 0 is
         * full-width button, 1 half-width button, 2 section header.
         */
        sealed class Item(val viewType: Int) {

            class FullSizeButton(val option: InstallmentOption, val text: CharSequence, val textType: BufferType = BufferType.NORMAL) : Item(0)
            class HalfSizeButton(val option: InstallmentOption, val text: CharSequence, val textType: BufferType) : Item(1)
            class SectionHeader(val text: CharSequence, val textType: BufferType = BufferType.NORMAL) : Item(2)
        }

        /**
         * With two spans, headers and full buttons fill a row while half buttons take one column,
         * so four installment buttons lay out as two rows of two.
         */
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (this@Adapter.getItemViewType(position)) {
                        0, 2 -> 2
                        1 -> 1
                        else -> throw AssertionError("Unknown viewType ${this@Adapter.getItemViewType(position)}")
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The when is exhaustive over the sealed Item, so a new subtype will not compile until
            // it is handled here.
            when (val item = items[position]) {
                is Item.FullSizeButton -> onButton(holder.content, item.text, item.textType, item.option)
                is Item.HalfSizeButton -> onButton(holder.content, item.text, item.textType, item.option)
                is Item.SectionHeader -> holder.content.setText(item.text, item.textType)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    View.inflate(
                            context,
                            when (viewType) {
                                // Both button kinds share one layout; their different widths come
                                // only from the span size.
                                0, 1 -> R.layout.payment_item_installment_option
                                2 -> R.layout.payment_item_installment_header
                                else -> throw AssertionError("Unknown viewType $viewType")
                            },
                            null
                    )
            )
        }

        /**
         * The click listener is set again on each bind, so a recycled view always selects the
         * option of the item it currently shows.
         */
        fun onButton(view: TextView, text: CharSequence, textType: BufferType, option: InstallmentOption) {
            view.setOnClickListener { onSelect.invoke(option) }
            view.setText(text, textType)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each layout inflated by onCreateViewHolder must contain a TextView with id content.
             */
            val content: TextView = itemView.findViewById(R.id.content)
        }
    }
}
