/*
 * Shows a card refund for the user to confirm, passes the confirmation to a view model, and ends
 * the SDK flow with a result. onStart hands the action and the feature's refunds manager to
 * RefundsViewModel, and onStop sends it a Stop intent. Each state the view model publishes drives
 * the screen through the observer. Waiting for confirmation fills the header and footer and
 * enables the button. Refunding disables the button and blocks back navigation. Completion, refund
 * failure and payment lookup failure each finish the flow with a RefundResult. The receipt number
 * and tax amount are read from the action only when it is a CardReaderAction.Refund.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.torlatro.sdk.core.error.TorlatroThrowable
import com.torlatro.sdk.feature.cardreader.models.refunds.PaymentRefundsViewModel
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundInfo
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.feature.cardreader.ui.CardAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrency
import com.torlatro.sdk.feature.cardreader.ui.util.getDingbatForCardType
import com.torlatro.sdk.ui.TorlatroFragment
import java.text.DateFormat
import java.util.Currency
import java.util.Date

class RefundsActivity : TorlatroFragment() {

    /**
     * Resolved on first access, which happens in onStart, so a wrong action type fails with
     * IllegalArgumentException when the fragment first starts, not when it is created.
     */
    private val action: CardAction.CardRefund by lazy {
        sdkViewModel.action as? CardAction.CardRefund
            ?: throw IllegalArgumentException("The Action must be of type CardRefund")
    }

    /**
     * Only a TorlatroThrowable from the lookup is turned into IllegalArgumentException. A feature of
     * the wrong type fails the cast with ClassCastException instead.
     */
    private val feature: CardReaderFeature by lazy {
        try {
            sdkViewModel.feature as CardReaderFeature
        } catch (t: TorlatroThrowable) {
            throw IllegalArgumentException("The feature can't be found")
        }
    }

    /**
     * Scoped to the hosting activity, so the view model and its state outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val viewModel: RefundsViewModel by activityViewModels()

    /**
     * Null when the action is some other CardRefund type or carries no receipt number;
     * prepareFooter then hides the receipt row.
     */
    private val receiptNumber: String?
        get() = (action as? CardReaderAction.Refund)?.receiptNumber

    /**
     * Null hides both tax views in prepareHeader; a value is formatted in the refunded payment's
     * currency.
     */
    private val taxAmount: Long?
        get() = (action as? CardReaderAction.Refund)?.taxAmount

    private lateinit var taxDescTextView: TextView
    private lateinit var taxAmountTextView: TextView
    private lateinit var amountTextView: TextView
    private lateinit var amountDescTextView: TextView
    private lateinit var confirmRefundButton: Button
    private lateinit var dateInfoContainer: View
    private lateinit var cardInfoContainer: View
    private lateinit var receiptInfoContainer: View
    private lateinit var toolbar: Toolbar

    /**
     * Starts false, so back does nothing until the observer receives its first state; the observer
     * then sets it for every state after that.
     */
    private var isBackButtonEnabled = false

    /**
     * Both the toolbar navigation button and the system back button lead here, and the flow
     * finishes without a RefundResult.
     */
    private fun onBackPressed() {
        if (isBackButtonEnabled) {
            sdkViewModel.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.refunds_activity, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, after onViewCreated has bound the views and the observer; each
        // call is paired with the Stop intent sent from onStop.
        viewModel.start(
            action = action,
            feature.refundsManager,
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.viewIntent(PaymentRefundsViewModel.ViewIntent.Stop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        taxDescTextView = view.findViewById(R.id.refunds_tax)
        taxAmountTextView = view.findViewById(R.id.refunds_tax_amount)
        amountTextView = view.findViewById(R.id.refunds_amount)
        amountDescTextView = view.findViewById(R.id.refunds_amount_description)
        confirmRefundButton = view.findViewById(R.id.refunds_button_confirm)
        dateInfoContainer = view.findViewById(R.id.refunds_info_container_date)
        cardInfoContainer = view.findViewById(R.id.refunds_info_container_card)
        receiptInfoContainer = view.findViewById(R.id.refunds_info_container_receipt)
        toolbar = view.findViewById(R.id.toolbar)

        // Placeholder text shows until the first WaitingConfirmation state arrives, and the button
        // stays disabled because there is no refund info to confirm before then.
        prepareFetching()
        confirmRefundButton.isEnabled = false
        confirmRefundButton.setOnClickListener {
            viewModel.viewIntent(PaymentRefundsViewModel.ViewIntent.Confirm())
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, and
        // it receives the latest state again when a new view observes.
        viewModel.state.observe(viewLifecycleOwner, observer)

        // The callback is always enabled, so system back never reaches the activity's default
        // handling; whether to finish is decided in onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            onBackPressed()
        }
    }

    private val observer = Observer<PaymentRefundsViewModel.State> {
        when (it) {
            is PaymentRefundsViewModel.State.WaitingConfirmation -> onWaitingConfirmation(it.refundInfo)
            is PaymentRefundsViewModel.State.Refunding -> onRefunding()
            is PaymentRefundsViewModel.State.Failed -> onFailed(it)
            is PaymentRefundsViewModel.State.RetrievePaymentFailed -> onRetrievePaymentFailed(it)
            is PaymentRefundsViewModel.State.Completed -> onCompleted(it)
            // The connecting and scheduling states show nothing of their own.
            else -> Unit
        }

        // Runs after the state has been handled, so back is allowed in every state except
        // Refunding, including the connecting and scheduling states that draw nothing.
        isBackButtonEnabled = it !is PaymentRefundsViewModel.State.Refunding
    }

    /**
     * Shows the refunded amount against the payment's original amount, both in the payment's
     * currency, and sets the button text back from the please-wait label before enabling it.
     */
    private fun onWaitingConfirmation(refundInfo: RefundInfo) {
        prepareHeader(
            currency = refundInfo.cardPayment.currency,
            amount = refundInfo.amount,
            originalAmount = refundInfo.cardPayment.amount,
            taxAmount = taxAmount
        )

        prepareFooter(
            date = refundInfo.cardPayment.date,
            cardLastDigits = refundInfo.cardPayment.cardLastDigits,
            cardType = refundInfo.cardPayment.cardType,
            receiptNumber = receiptNumber
        )

        confirmRefundButton.setText(R.string.refunds_confirm_button)
        confirmRefundButton.isEnabled = true
    }

    private fun onCompleted(state: PaymentRefundsViewModel.State.Completed) {
        Log.d("####", "Refund succeeded -> $state")
        Log.d("####", "Refund succeeded -> ${state.payload}")
        Log.d("####", "Refund succeeded -> ${state.refundInfo}")
        // The payload from the Completed state is the only data passed back; the logged refund
        // info is not included in the result.
        sdkViewModel.finish(RefundResult.Completed(payload = state.payload))
    }

    private fun onFailed(state: PaymentRefundsViewModel.State.Failed) {
        Log.d("####", "Error refund failed -> $state")
        Log.d("####", "Error refund failed -> ${state.reason}")
        Log.d("####", "Error refund failed -> ${state.refundInfo}")
        // Ends the flow with the refund failure reason as it is; the refund info carried by the
        // state is only logged.
        sdkViewModel.finish(RefundResult.Failed(reason = state.reason))
    }

    private fun onRefunding() {
        confirmRefundButton.setText(R.string.refunds_confirm_button_please_wait)
        confirmRefundButton.isEnabled = false
    }

    private fun onRetrievePaymentFailed(state: PaymentRefundsViewModel.State.RetrievePaymentFailed) {
        // The when is an expression over the four lookup failure types, and each mapped reason
        // keeps the original description, so the caller gets a refund failure even when the
        // payment itself could not be fetched.
        val reason = state.reason
        // Maps the payment lookup failure onto the matching refund failure
        val failureReason = when (reason) {
            is RetrieveCardPaymentFailureReason.NetworkError -> RefundFailureReason.NetworkError(
                reason.description
            )
            is RetrieveCardPaymentFailureReason.NotAuthorized -> RefundFailureReason.NotAuthorized(
                reason.description
            )
            is RetrieveCardPaymentFailureReason.NotFound -> RefundFailureReason.NotFound(
                reason.description
            )
            is RetrieveCardPaymentFailureReason.TechnicalError -> RefundFailureReason.TechnicalError(
                reason.description
            )
        }
        sdkViewModel.finish(
            RefundResult.Failed(reason = failureReason)
        )
    }

    private fun prepareFetching() {
        amountDescTextView.text = "Fetching transaction information"
    }

    private fun prepareHeader(
        currency: Currency,
        amount: Long,
        originalAmount: Long,
        taxAmount: Long?
    ) {
        // Both amounts are formatted with the same currency, the one taken from the card payment.
        val refundAmount = formatCurrency(currency, amount)
        val orderAmount = formatCurrency(currency, originalAmount)

        amountTextView.text = refundAmount

        // Each replaceFirst fills the next "%@" in order, so the first becomes the refund amount
        // and the second the order amount, each wrapped in b tags. A template such as "Refund %@
        // of %@" becomes "Refund <b>R</b> of <b>O</b>". Placeholders beyond the second are left
        // untouched.
        val spannededFormattedDescription =
            this@RefundsActivity.getString(R.string.refunds_amount_description)
                .replaceFirst("%@", "<b>$refundAmount</b>")
                .replaceFirst("%@", "<b>$orderAmount</b>")

        // fromHtml turns the b tags into bold spans, and the separator flag puts line breaks
        // between blockquote blocks.
        amountDescTextView.text =
            HtmlCompat.fromHtml(spannededFormattedDescription, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Both the label and the value are set to VISIBLE or GONE together, so neither is shown
        // without the other.
        if (taxAmount != null) {
            taxAmountTextView.text = formatCurrency(currency, taxAmount)
            taxAmountTextView.visibility = View.VISIBLE
            taxDescTextView.visibility = View.VISIBLE
        } else {
            taxAmountTextView.visibility = View.GONE
            taxDescTextView.visibility = View.GONE
        }
    }

    private fun prepareFooter(
        date: Date?,
        cardLastDigits: String?,
        cardType: String?,
        receiptNumber: String?
    ) {
        // The activity theme is passed to every vector drawable so that theme attributes inside
        // the icons resolve.
        val materialTheme = requireActivity().theme

        //Date row
        if (date != null) {
            // Long date with short time, in the device's default locale.
            val dateTimeFormater =
                DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
            val datePicto = VectorDrawableCompat
                .create(resources, R.drawable.otto_icon_symbols_date_m, materialTheme)
            val dateTitle = getString(R.string.refunds_date)
            val dateValue = dateTimeFormater.format(date)

            addInfoItem(dateInfoContainer, datePicto, null, dateTitle, dateValue)
        } else {
            dateInfoContainer.visibility = View.GONE
        }

        // Card row
        if (cardLastDigits != null) {
            val cardPicto = VectorDrawableCompat
                .create(resources, R.drawable.otto_icon_symbols_card_m, materialTheme)
            // The brand icon resource is chosen from cardType, which may be null; the same
            // cardType becomes the icon's content description.
            val cardBrandDrawable = VectorDrawableCompat.create(
                resources, getDingbatForCardType(cardType), materialTheme
            )
            val iconWithContentDecription = DrawableWithDescription(
                contentDescription = cardType,
                icon = cardBrandDrawable
            )
            val cardTypeTitle = getString(R.string.refunds_card)
            // Only the last digits are shown, behind a fixed masked prefix.
            val cardValue = "•••• $cardLastDigits"

            addInfoItem(
                cardInfoContainer,
                cardPicto,
                iconWithContentDecription,
                cardTypeTitle,
                cardValue
            )
        } else {
            cardInfoContainer.visibility = View.GONE
        }

        // Receipt number row
        if (receiptNumber != null) {
            val picto = VectorDrawableCompat
                .create(resources, R.drawable.otto_icon_symbols_receipt_m, materialTheme)
            val title = getString(R.string.refunds_receipt_number)
            val value = receiptNumber

            // The receipt row has no end icon, so passing null hides it.
            addInfoItem(receiptInfoContainer, picto, null, title, value)
        } else {
            receiptInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Fills one row container by looking up its four child views. The row is made visible
     * explicitly because it may have been hidden before. The end icon is shown only when rightIcon
     * is given, and its content description is set at the same time.
     */
    private fun addInfoItem(
        itemView: View,
        leftIcon: Drawable?,
        rightIcon: DrawableWithDescription?,
        text: String,
        content: String
    ) {
        val iconLeft = itemView.findViewById<ImageView>(R.id.refunds_info_item_icon_start)
        val iconRight = itemView.findViewById<ImageView>(R.id.refunds_info_item_icon_end)
        val title = itemView.findViewById<TextView>(R.id.refunds_info_item_title)
        val contentTextView = itemView.findViewById<TextView>(R.id.refunds_info_item_content)

        itemView.visibility = View.VISIBLE
        title.text = text
        contentTextView.text = content
        iconLeft.setImageDrawable(leftIcon)
        iconRight.setImageDrawable(rightIcon?.icon)
        iconRight.contentDescription = rightIcon?.contentDescription
        iconRight.visibility = if (rightIcon != null) View.VISIBLE else View.GONE
    }

    /**
     * Pairs a drawable with the accessibility text used for it; JvmField exposes both properties
     * to Java as plain fields.
     */
    data class DrawableWithDescription(
        @JvmField val contentDescription: String?,
        @JvmField val icon: Drawable?
    )

    companion object

}
