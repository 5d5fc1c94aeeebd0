/*
 * Abstract fragment for the QR payment screen that inflates its layout, binds the title, subtitle
 * and QR image views in onViewCreated, and keeps the enter transition postponed from onCreate
 * until onInProgress or onStarting starts it. onInProgress posts its work to the QR image view so
 * it runs after layout, when the measured size is known. That work shows the formatted amount,
 * adds a spoken total when a screen reader is on, and hands a square side length to the subclass's
 * setImageBitmap. Subclasses supply the drawing and the subtitle string through fragmentResources.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.zalsavel.ui.text.CurrencyFormatter
import com.paypal.android.p2pmobile.qrcode.generator.CodeGenerator
import com.paypal.android.p2pmobile.qrcode.generator.CodeGeneratorImpl
import com.torlatro.sdk.feature.qrc.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min

@Suppress("TooManyFunctions")
abstract class QrCodeFragment : Fragment() {

    lateinit var qrCodeView: ImageView
    private lateinit var titleText: OttoTotalAmountComponent
    private lateinit var subTitleText: TextView
    /**
     * Built once, on the first onInProgress call, from that state's currency, and reused for every
     * later state.
     */
    private var currencyFormatter: CurrencyFormatter? = null
    private lateinit var codeGenerator: CodeGenerator

    private fun setupAccessibility() {
        // The subtitle is skipped by screen readers.
        subTitleText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If nothing starts the postponed transition within one second, the framework starts it
        // anyway.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.qrc_payment_qr_code_fragment, container, false)

    fun onInProgress(state: QrcPaymentViewState.InProgress): Boolean {
        // Needs onViewCreated to have run first, because qrCodeView is lateinit.
        return qrCodeView.post {
            if (currencyFormatter == null) {
                currencyFormatter = CurrencyFormatter.Builder()
                    .currency(state.info.currency)
                    .locale(Locale.getDefault()).build()
            }
            // The smaller dimension keeps the square code inside the view; for example, a 600 by
            // 480 view gives 480.
            val side = min(qrCodeView.measuredWidth, qrCodeView.measuredHeight)
            currencyFormatter?.formatAsOttoAmount(state.info.checkout.amount)?.let {
                this.titleText.setOttoAmount(it)
            }

            // Let the screen reader announce the formatted total amount
            if (requireContext().isScreenReaderOn()) {
                val totalAmount = currencyFormatter?.format(state.info.checkout.amount).toString()

                titleText.setAmountGroupContentDescription(
                    getString(R.string.qrc_payment_accessibility_total_amount)
                        .replace("#TotalAmount", totalAmount)
                )
            }

            setImageBitmap(state, side)
            // Runs after the image is set, so the screen appears with the code already drawn.
            startPostponedEnterTransition()
        }
    }

    abstract fun setImageBitmap(state: QrcPaymentViewState.InProgress, size: Int)
    abstract val fragmentResources: QrCodeFragmentResources

    fun onStarting() {
        startPostponedEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.qrc_payment_qr_code_title)
        subTitleText = view.findViewById(R.id.qrc_payment_qr_code_sub_title)
        // Subclasses must have fragmentResources ready by onViewCreated.
        subTitleText.setText(this.fragmentResources.paymentReady)
        qrCodeView = view.findViewById(R.id.qrc_payment_qr_code_icon)
        codeGenerator = CodeGeneratorImpl()

        setupAccessibility()
    }
}
