/*
 * Shows the authorizing screen: the reader image, the formatted amount, an optional installments
 * line and a spinning progress indicator. onCreate holds back the enter transition for up to one
 * second. onViewCreated binds the views and builds the spinner. Each Authorizing state fills the
 * views, starts the spinner and releases the transition. The spinner is stopped again in both
 * onDestroyView and onDetaching.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.commons.accessibility.disableAccessibilityForNestedViews
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.resources.toReaderResources
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.formatCurrencyAsOttoAmount
import java.util.concurrent.TimeUnit

internal class ProcessingFragment : PaymentFragment() {

    /**
     * Created in onViewCreated; onAuthorizing, onDestroyView and onDetaching all assume it already
     * exists.
     */
    private lateinit var progressDrawable: CircularProgressDrawable

    private lateinit var readerImage: ImageView
    private lateinit var installmentsOptionView: TextView
    private lateinit var viewAmount: OttoTotalAmountComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is started again once the authorizing state has been rendered.
        @Suppress("DEPRECATION")
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.payment_fragment_processing, container, false)

    override fun currentReaderBackground(): Int = 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readerImage = view.findViewById(R.id.payment_processing_reader_image)
        viewAmount = view.findViewById(R.id.payment_processing_amount)
        viewAmount.disableAccessibilityForNestedViews()
        installmentsOptionView = view.findViewById(R.id.payment_processing_installment_option)

        // Stroke width and a single color come from resources, so the spinner keeps one color
        // through its whole cycle.
        progressDrawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = resources.getDimension(R.dimen.card_reading_progress_stroke)
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.progressIndicator, null))
        }
        view.findViewById<ImageView>(R.id.payment_processing_progress)
            .setImageDrawable(progressDrawable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping cancels the drawable's running animation, so it does not keep spinning once the
        // view is gone.
        progressDrawable.stop()
    }

    override fun onDetaching() {
        super.onDetaching()
        // Stopping here as well covers detaching; calling stop on an already stopped spinner has
        // no further effect.
        progressDrawable.stop()
    }

    override fun onAuthorizing(state: PaymentViewModel.State.Authorizing) {
        readerImage.setImageResource(
            state.cardReaderInfo.model.toReaderResources(
                color = state.cardReaderInfo.color,
            ).image
        )
        viewAmount.setOttoAmount(formatCurrencyAsOttoAmount(state.info.currency, state.info.amount))
        progressDrawable.start()
        // On a null result the line is set to GONE, which also removes its space from the layout.
        val installmentsText = formatInstallments(state.info)
        if (installmentsText != null) {
            installmentsOptionView.text = installmentsText
            installmentsOptionView.visibility = View.VISIBLE
        } else installmentsOptionView.visibility = View.GONE
        // Releases the transition held back in onCreate, now that the screen holds real data.
        startPostponedEnterTransition()
    }

    /**
     * Lets the companion be passed as a function value that yields a new fragment on each call.
     */
    companion object Factory : () -> ProcessingFragment {
        override fun invoke(): ProcessingFragment = ProcessingFragment()
    }
}
