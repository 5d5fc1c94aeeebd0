/*
 * Shows a destructive-style confirmation asking whether to stop automatic receipts, filling the
 * shared notification-modal template with strings, an image and two actions. Confirming posts an
 * unsubscribe event carrying the current transaction code on the module bus for its subscribers to
 * handle. Cancelling only records an analytics event. The analytics field is injected in onAttach,
 * so the modal has to be attached before any button action runs.
 */
package com.fenvevo.merchant.reader.autoreceipt

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.designlib.circuitui.components.SumUpNotificationModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler
import com.fenvevo.merchant.reader.events.UnsubscribeAutoReceiptsEvent
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.receipt.AutoReceiptUnsubscribeResult
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent

import javax.inject.Inject

class StopAutoReceiptsNotificationModal : SumUpNotificationModal() {

    /**
     * Set by the reader component in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: Analytics

    override fun getTitleText(): String {
        return getString(R.string.sumup_autoreceipt_stop_alert_title)
    }

    override fun getDescriptionText(): String {
        return getString(R.string.sumup_autoreceipt_stop_alert_body)
    }

    override fun getImageDrawable(): Drawable? {
        // requireContext throws if the modal is not attached, and getDrawable may return null when
        // the resource cannot be loaded.
        return ContextCompat.getDrawable(requireContext(), R.drawable.sumup_vector_stop_automatic_receipts)
    }

    override fun getNotificationModalType(): SumUpNotificationModalType {
        return SumUpNotificationModalType.VERTICAL_DESTRUCTIVE
    }

    override fun getPrimaryButtonText(): String {
        return getString(R.string.sumup_autoreceipt_stop_alert_btn_destructive)
    }

    override fun getPrimaryButtonAction(): SumUpNotificationModalActionListener {
        return object : SumUpNotificationModalActionListener {
            /**
             * The transaction code is read from the OrderModel instance when the button is
             * pressed, not when the modal is created, and it is sent through postSticky rather
             * than post.
             */
            override fun onAction() {
                (
                    ReaderModuleCoreState.getBus()).postSticky(
                    UnsubscribeAutoReceiptsEvent(
                        OrderModel.Instance().transaction.txCode
                    )
                )
            }
        }
    }

    override fun getSecondaryButtonText(): String {
        return getString(R.string.sumup_autoreceipt_stop_alert_btn_cancel)
    }

    override fun getSecondaryButtonAction(): SumUpNotificationModalActionListener {
        return object : SumUpNotificationModalActionListener {
            override fun onAction() {
                analytics.trackReceiptEvent(
                    (
                        ReceiptEvent.UnsubscribeAutoReceiptEvent(
                            ReceiptScreenAction.STOP_AUTORECEIPT,
                            AutoReceiptUnsubscribeResult.CANCEL
                        )
                        )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so analytics is already set when the base class's
        // attach logic and any later button action run.
        DaggerHandler.getReaderComponent().inject(this)
        super.onAttach(context)
    }
}
