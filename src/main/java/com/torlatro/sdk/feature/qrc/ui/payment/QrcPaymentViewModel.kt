/*
 * Runs one QR-code payment screen. onStart asks the transaction module to schedule a transaction
 * once and collects its stream of state and transaction pairs. Each pair is mapped to a
 * QrcPaymentViewState and posted to the observable state. The back, dismiss and finish handlers
 * read the current state and post a follow-up state, and back also cancels the transaction while a
 * code is shown or scanned. Subclasses supply the collaborators and the uuid, checkout and
 * reference. onCleared stops the collection and releases the QR generator, and the remaining
 * methods build QR bitmaps, link intents and analytics events.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.asMonitored
import com.torlatro.sdk.feature.qrc.analytics.PaymentInfoAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsReporter
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.storage.PaymentStorage
import com.torlatro.sdk.feature.qrc.transaction.QrcTransaction
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionModule
import com.torlatro.sdk.feature.qrc.transaction.toPublicState
import com.torlatro.sdk.feature.qrc.ui.activation.QrcInfoProvider
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class QrcPaymentViewModel : ViewModel() {
    abstract val baseLog: Log
    /**
     * This is lazy because baseLog is abstract and only set once the subclass is initialized. The
     * hashCode suffix keeps log lines from separate instances apart.
     */
    private val logger by lazy { baseLog["QrcPaymentViewModel-${hashCode()}"] }
    abstract val infoProvider: QrcInfoProvider
    abstract val module: QrcTransactionModule
    abstract val storage: PaymentStorage
    abstract val qrCodeGenerator: CachedQrCodeGenerator
    abstract val transactionReporter: TransactionAnalyticsReporter
    abstract val paymentInfoReporter: PaymentInfoAnalyticsReporter

    private val monitoredViewModelScope: CoroutineScope = viewModelScope.asMonitored

    abstract val uuid: UUID
    abstract val checkout: QrcCheckout
    abstract val reference: String?

    val state = MutableLiveData<QrcPaymentViewState>(QrcPaymentViewState.Initial)

    private var transactionJob: Job? = null

    fun onStart() {
        // Only a call made while in Initial starts a transaction, so repeated onStart calls do
        // nothing once one is under way. If the stream later maps back to Initial, the next
        // onStart would schedule again.
        if (state.value !is QrcPaymentViewState.Initial) {
            return
        }
        state.value = QrcPaymentViewState.Starting

        // Any earlier collection is cancelled first, so only one stream ever posts into state.
        transactionJob?.cancel()
        transactionJob = module.scheduleTransaction(uuid, checkout, reference)
            .onEach { (internalState, transaction) ->
                val publicState = transformQrcTransactionState(internalState, transaction)
                // postValue hands the value to the main thread. If several states are posted
                // before it runs, observers see only the last one.
                state.postValue(publicState)
            }
            .cancellable()
            .launchIn(monitoredViewModelScope)
    }

    private fun transformQrcTransactionState(
        internalState: QrcTransactionInternal.State,
        transaction: QrcTransaction?
    ): QrcPaymentViewState {
        // Initial and Starting need no transaction. Every other public state dereferences
        // transaction with !!, so the module must emit a non-null transaction for them.
        val publicState = internalState.toPublicState()
        return when (publicState) {
            QrcTransaction.State.Initial -> QrcPaymentViewState.Initial
            QrcTransaction.State.Starting -> QrcPaymentViewState.Starting
            else -> {
                logger.d("internalState: $internalState")
                logger.d("transaction: $transaction")
                val info = transaction!!.info
                when (publicState) {
                    is QrcTransaction.State.Completed -> QrcPaymentViewState.Completed(
                        info,
                        publicState.payment
                    )

                    is QrcTransaction.State.Failed -> QrcPaymentViewState.Failed(
                        false,
                        info,
                        publicState.reason
                    )

                    QrcTransaction.State.Authorizing -> QrcPaymentViewState.Authorizing(
                        info,
                        transaction
                    )

                    is QrcTransaction.State.QrCodePayload -> QrcPaymentViewState.InProgress(
                        publicState.payload,
                        info,
                        transaction
                    )

                    QrcTransaction.State.Scanned -> QrcPaymentViewState.Scanned(
                        info,
                        transaction
                    )
                    // These two branches only complete the inner when, because the outer when has
                    // already returned for Initial and Starting.
                    QrcTransaction.State.Initial -> QrcPaymentViewState.Invalid
                    QrcTransaction.State.Starting -> QrcPaymentViewState.Invalid
                }
            }
        }
    }

    fun onQrcPaymentFinished() {
        if (state.value is QrcPaymentViewState.Completed) {
            // The delay lets the completed view stay visible for 1000 ms before Finish is posted.
            // Nothing happens unless the state is Completed.
            viewModelScope.launch {
                delay(1000)
                state.postValue(QrcPaymentViewState.Finish)
            }
        }
    }

    fun onBackPressed() {
        val value = state.value
        logger.d("### onBackPressed State: $value")
        // When a code is shown or scanned, back turns the payment into a merchant cancellation and
        // cancels the transaction. A failure that is already shown is re-posted as finished.
        // Before any transaction info exists, the state becomes Invalid. Authorizing, Completed,
        // Invalid, Finish and null are left unchanged.
        when (value) {
            is QrcPaymentViewState.Failed ->
                state.postValue(QrcPaymentViewState.Failed(true, value.info, value.reason))
            is QrcPaymentViewState.InProgress -> {
                state.postValue(
                    QrcPaymentViewState.Failed(
                        false,
                        value.info,
                        QrcTransactionFailureReason.CancelledByMerchant
                    )
                )
                value.transaction.cancel()
            }
            is QrcPaymentViewState.Scanned -> {
                state.postValue(
                    QrcPaymentViewState.Failed(
                        false,
                        value.info,
                        QrcTransactionFailureReason.CancelledByMerchant
                    )
                )
                value.transaction.cancel()
            }
            is QrcPaymentViewState.Starting,
            is QrcPaymentViewState.Initial -> {
                // No QrcTransactionInfo exists yet, so a Failed state cannot be built.
                state.postValue(QrcPaymentViewState.Invalid)
            }
            is QrcPaymentViewState.Authorizing -> {
            }
            is QrcPaymentViewState.Completed -> {
            }
            QrcPaymentViewState.Invalid -> {
            }
            QrcPaymentViewState.Finish -> {
            }
            null -> {
            }
        }
    }

    fun onDismissButtonClicked() {
        val value = state.value
        logger.d("dismiss State: $value")
        // Dismiss only acts on Failed, marking it finished. Every other state is listed explicitly
        // and ignored.
        when (value) {
            is QrcPaymentViewState.Failed -> {
                state.postValue(QrcPaymentViewState.Failed(true, value.info, value.reason))
            }

            QrcPaymentViewState.Invalid,
            is QrcPaymentViewState.Completed,
            is QrcPaymentViewState.Authorizing,
            is QrcPaymentViewState.InProgress,
            QrcPaymentViewState.Initial,
            QrcPaymentViewState.Finish,
            QrcPaymentViewState.Starting,
            is QrcPaymentViewState.Scanned,
            null -> {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        logger.d("onCleared State: ${state.value}")
        // State is set to Invalid before the job is cancelled and the generator is released. The
        // generator must not be used after this.
        state.postValue(QrcPaymentViewState.Invalid)
        transactionJob?.cancel()
        qrCodeGenerator.release()
    }

    /**
     * A null content skips the generator and is reported as a failed generation, just like a null
     * bitmap from create.
     */
    fun onCreateQrCode(content: String?, px: Int): Bitmap? {
        val qrCodeImage = content?.let { qrCodeGenerator.create(it, px) }
        if (qrCodeImage != null) {
            transactionReporter.reportQrCodeGenerated()
        } else {
            transactionReporter.reportQrCodeGenerationFailed()
        }
        return qrCodeImage
    }

    fun onLinkClick(type: QrcLinkType): Intent? {
        // A type with no url in infoProvider.links returns null without reporting a click.
        // Otherwise the click is reported and a VIEW intent for the url is returned.
        val url = infoProvider.links[type]
        if (url != null) {
            when (type) {
                QrcLinkType.PRIVACY_TERMS -> {
                    paymentInfoReporter.reportClickedPrivacyTerms()
                }
                QrcLinkType.GENERAL_TERMS -> {
                    paymentInfoReporter.reportClickedGeneralTerms()
                }
                QrcLinkType.PAYMENT_TERMS -> {
                    paymentInfoReporter.reportClickedPaymentsTerms()
                }
                QrcLinkType.READ_MORE -> {
                    paymentInfoReporter.reportClickedReadMore()
                }
            }
            return Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
        }
        return null
    }

    fun onInfoScreenOpened() {
        transactionReporter.reportInfoScreenOpen()
    }

    fun onInfoScreenClosed() {
        transactionReporter.reportInfoScreenClosed()
    }

    fun onShouldOpenPaymentInfo(): Boolean {
        // The stored flag works as a one-shot. It is true only until the first call that reads it,
        // which then clears it, so later calls return false.
        val res = storage.shouldOpenInfoOnBoarding
        if (res) {
            storage.shouldOpenInfoOnBoarding = false
        }
        return res
    }

    companion object
}
