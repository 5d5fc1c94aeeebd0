/*
 * Runs the signature-capture step of a card payment. The enter transition waits until
 * onRequireSignature fills the amount, card and merchant labels, or until one second has passed.
 * The user draws in the SignatureView. Next sends the drawing as an UploadSignature intent, the
 * back arrow sends Cancel, and clear erases the drawing and reports an erased-signature analytics
 * event. onRequireSignature writes to views that onViewCreated binds, so it must run after view
 * creation.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.content.Context
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.torlatro.sdk.commons.accessibility.announceText
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.models.view.SignatureView
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrency
import com.torlatro.sdk.feature.cardreader.ui.util.getDingbatForCardType
import java.util.concurrent.TimeUnit

internal class SignatureFragment : PaymentFragment() {
    /**
     * The companion is itself a no-argument function returning a new fragment, so Factory()
     * creates one and Factory can be passed wherever such a factory is expected.
     */
    companion object Factory : () -> SignatureFragment {
        override fun invoke(): SignatureFragment = SignatureFragment()
    }

    private lateinit var signatureView: SignatureView
    private lateinit var cardLastDigitsTextView: TextView
    private lateinit var signatureAmountTextView: TextView
    private lateinit var signatureMerchantNameTextView: TextView
    /**
     * Set in onRequireSignature, so a clear before the first state reports nothing.
     */
    private var erasedSignatureEvent: InternalAnalyticsReporter.Event.ErasedSignature? = null

    /**
     * Reports the event built from the latest state, and does nothing while none exists yet.
     */
    private val reportErasedSignatureEvent = {
        erasedSignatureEvent?.let {
            InternalDependencyHolder.instance.analyticsReporter.report(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen does not animate in with empty labels: it waits for
        // startPostponedEnterTransition in onRequireSignature, or at most one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.payment_fragment_signature, container, false)
    }

    /**
     * Uses the lateinit views bound in onViewCreated. A call before that throws
     * UninitializedPropertyAccessException.
     */
    override fun onRequireSignature(state: PaymentViewModel.State.RequireSignature) {
        signatureAmountTextView.text = formatCurrency(state.info.currency, state.info.amount)
        // The spoken amount divides minor units by 100, so an amount of 1250 is read as 12.5
        // followed by the currency.
        signatureAmountTextView.contentDescription = "${state.info.amount/100.0} ${state.info.currency}"
        cardLastDigitsTextView.text = state.cardInfo.cardLastDigits
        // Puts the card-type icon at the start edge. The zeros leave the other three sides without
        // a drawable.
        cardLastDigitsTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDingbatForCardType(state.cardInfo.cardType), 0, 0, 0)
        cardLastDigitsTextView.contentDescription = "${state.cardInfo.cardType}, ${state.cardInfo.cardLastDigits}"
        signatureMerchantNameTextView.text = state.merchantInfo.publicName
        // Each new state replaces the event, so an erase report carries the current payment and
        // reader details.
        erasedSignatureEvent = InternalAnalyticsReporter.Event.ErasedSignature(state.info, state.cardReaderInfo)
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signatureView = view.findViewById(R.id.payment_signature_widget)
        cardLastDigitsTextView = view.findViewById(R.id.signature_card_last_four_digits)
        signatureAmountTextView = view.findViewById(R.id.payment_signature_amount)
        signatureMerchantNameTextView = view.findViewById(R.id.payment_signature_merchant_name)

        (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.apply {
            announceText(this, getString(R.string.speech_signature_header))
        }

        val clearButton = view.findViewById<TextView>(R.id.payment_signature_clear)
        clearButton.run {
            setOnClickListener {
                signatureView.clear()
                reportErasedSignatureEvent()
            }
            setAccessibleTouchTarget()
        }

        view.findViewById<ImageView>(R.id.payment_signature_arrow_back).setOnClickListener {
            viewIntent(PaymentViewModel.ViewIntent.Cancel)
        }

        view.findViewById<Button>(R.id.payment_signature_next).run {
            setOnClickListener {
                // The signature is read at click time, so it is whatever is drawn at that moment.
                val signature = signatureView.signature
                viewIntent(PaymentViewModel.ViewIntent.UploadSignature(signature))
            }

            // Next and clear are only usable while something has been drawn
            signatureView.setOnContentChangedListener { hasContent ->
                isEnabled = hasContent
                clearButton.isEnabled = hasContent
            }
        }

        // Repeats the vector pattern across the whole widget. The !! throws if the drawable cannot
        // be created.
        signatureView.background = TileDrawable(
            VectorDrawableCompat.create(resources, R.drawable.payment_signature_background_pattern, null)!!,
            Shader.TileMode.REPEAT
        )
    }
}
