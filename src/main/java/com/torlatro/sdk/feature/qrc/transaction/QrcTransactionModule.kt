/*
 * Turns a checkout into a cold flow of transaction states. scheduleTransaction reads the user's
 * organization and currency, builds the transaction info, has the injected factory create a
 * transaction, then starts it and relays each state paired with that transaction. Without payment
 * info it emits one failed state instead.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.debug
import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import java.util.Currency
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import okhttp3.OkHttpClient

internal class QrcTransactionModule(
    private val userModule: UserModule,
    client: OkHttpClient,
    private val transactionFactory: (QrcTransactionInfoInternalImpl) -> QrcTransactionInternal
) : Loggable {

    /**
     * Null when no organization or currency is known; scheduleTransaction then treats the user
     * as not authenticated.
     */
    private fun getPaymentInfo(): PaymentInfo? {
        val organizationUUID = userModule.organizationUUID
        if (organizationUUID == null) return null
        // Currency.getInstance throws IllegalArgumentException if this name is not a known ISO
        // 4217 code.
        val currencyName = userModule.currency?.name ?: return null
        return PaymentInfo(
            currency = Currency.getInstance(currencyName),
            organization = organizationUUID
        )
    }

    private fun performTransaction(
        info: PaymentInfo,
        transaction: QrcTransactionInternal
    ): Flow<QrcTransactionInternal.State> = flow {
        val observer = TransactionObserver()

        // The observer is registered before Start is sent, so states published right after
        // starting still reach the flow.
        transaction.state.addObserver(observer)
        transaction.action(QrcTransactionInternal.Action.Start)
        // onCompletion runs on normal end, error or cancellation, so the observer is detached in
        // every case.
        emitAll(observer.events.onCompletion {
            transaction.state.removeObserver(observer)
        })
    }

    fun scheduleTransaction(
        uuid: UUID,
        checkout: QrcCheckout,
        reference: String?
    ): Flow<TransactionFlow> = flow {
        // Each collection reads the user's data again and builds a fresh transaction, because the
        // flow is cold.
        val info = getPaymentInfo()
        debug("Schedule transaction for: $info")
        if (info == null) {
            debug("notAuthenticatedTransaction($uuid)")
            emit(notAuthenticatedTransaction(uuid))
            return@flow
        }

        val transactionInfo = QrcTransactionInfoInternalImpl(
            id = uuid,
            currency = info.currency,
            organization = info.organization,
            checkout = checkout,
            reference = reference
        )

        val transaction = transactionFactory(transactionInfo)
        emitAll(performTransaction(info, transaction).map { TransactionFlow(it, transaction) })
    }.flowOn(Dispatchers.IO)
}

/**
 * The transaction stays null because none was created.
 */
internal fun notAuthenticatedTransaction(transactionId: UUID): TransactionFlow =
    TransactionFlow(QrcTransactionInternal.State.Failed(transactionId, QrcTransactionFailureReason.NotAuthenticated))
