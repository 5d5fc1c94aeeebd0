/*
 * Shows the authorizing screen of a payment: the reader picture, the formatted amount, a spinning
 * progress ring and, when there is one, an installments line. onViewCreated looks up the views and
 * builds the ring, and onAuthorizing fills them from the state, so state callbacks need the view
 * to exist first. The enter transition is held back in onCreate and released at the end of
 * onAuthorizing. The ring starts with each authorizing state and stops when the view is destroyed
 * or the fragment detaches.
 */
package com.zalsavel.payments.android.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.zalsavel.android.commons.accessibility.disableAccessibilityForNestedViews
import com.zalsavel.payments.android.models.payment.PaymentViewModel.State
import com.zalsavel.payments.android.readers.core.resources.toReaderResources
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.util.formatCurrencyAsOttoAmount
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import java.util.concurrent.TimeUnit

/**
 * Fragment representing processing payment state [State.Authorizing].
 */
class ProcessingFragment : PaymentFragment() {

    /**
     * Because the companion implements () -> ProcessingFragment, the class name can be passed
     * wherever a no-argument fragment factory is expected.
     */
    companion object Factory : () -> ProcessingFragment {
        override fun invoke(): ProcessingFragment = ProcessingFragment()
    }

    private lateinit var readerImage: ImageView
    private lateinit var viewAmount: OttoTotalAmountComponent

    /**
     * Created in onViewCreated and shared by the start and stop calls below; it is drawn through
     * the payment_processing_progress ImageView.
     */
    private lateinit var progressDrawable: CircularProgressDrawable
    private lateinit var installmentsOptionView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The postponed time is max to 1 sec.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.payment_fragment_processing, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopped here and again in onDetaching, so the ring animation ends whichever of the two
        // runs.
        progressDrawable.stop()
    }

    override fun onDetaching() {
        super.onDetaching()
        progressDrawable.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.findViewById(R.id.payment_processing_reader_image)
        viewAmount = view.findViewById(R.id.payment_processing_amount)
        viewAmount.disableAccessibilityForNestedViews()
        installmentsOptionView = view.findViewById(R.id.payment_processing_installment_option)
        progressDrawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = resources.getDimension(R.dimen.card_reading_progress_stroke)
            setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    R.color.actionPrimaryBackgroundDefault, null
                )
            )
        }
        view.findViewById<ImageView>(R.id.payment_processing_progress).apply {
            setImageDrawable(progressDrawable)
        }
    }

    override fun onAuthorizing(state: State.Authorizing) {
        readerImage.setImageResource(
            state.cardReaderInfo.model.toReaderResources(
                state.cardReaderInfo.color
            ).image
        )
        viewAmount.setOttoAmount(
            formatCurrencyAsOttoAmount(
                state.info.currency,
                state.info.amount
            )
        )
        progressDrawable.start()
        val message = formatInstallments(info = state.info)
        // A null result hides the line with GONE, so it takes no layout space.
        if (message != null) {
            installmentsOptionView.text = message
            installmentsOptionView.visibility = View.VISIBLE
        } else {
            installmentsOptionView.visibility = View.GONE
        }
        // Called only after every view is filled, so the postponed transition shows the populated
        // screen.
        startPostponedEnterTransition()
    }

    override fun currentReaderBackground(): Int = 5
}
