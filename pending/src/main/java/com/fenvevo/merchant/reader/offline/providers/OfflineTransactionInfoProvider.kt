/*
 * Attaches card and payment details to the offline order and makes sure an offline merchant id is
 * stored. invoke merges fields from the stored transaction model (installments, tip, foreign id)
 * with the reader outcome (approval, scheme, last four digits) and the signed-in merchant code. It
 * hands them to the order use case, then records the merchant code for the offline session.
 */
package com.fenvevo.merchant.reader.offline.providers

import com.fenvevo.contract.offline.auth.IdentityContract
import com.fenvevo.contract.offline.models.OfflineTransactionInfo
import com.fenvevo.contract.offline.order.SetOfflineOrderModelTxInfoUseCase
import com.fenvevo.contract.offline.order.SetOfflineOrderModelTxInfoUseCase.OfflineOrderTxInfo
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager
import com.fenvevo.merchant.reader.offline.storage.entities.SumUpOfflineTransactionModel
import javax.inject.Inject

internal class OfflineTransactionInfoProvider @Inject constructor(
    val identityContract: IdentityContract,
    private val offlinePreferencesManager: OfflinePreferencesManager,
    private val setOfflineOrderModelTxInfoUseCase: SetOfflineOrderModelTxInfoUseCase,
) {

    /**
     * Writes only while no id is stored, so an id that is already set is never overwritten here.
     */
    private fun provideMerchantCodeForOfflineSession() {
        if (offlinePreferencesManager.activeOfflineMerchantId == null) {
            offlinePreferencesManager.activeOfflineMerchantId =
                identityContract.getUserDetails().merchantCode
        }
    }

    operator fun invoke(
        transactionModel: SumUpOfflineTransactionModel,
        txInfo: OfflineTransactionInfo,
    ) {
        val offlineOrderTxInfo = OfflineOrderTxInfo(
            merchantCode = identityContract.getUserDetails().merchantCode,
            txApproved = txInfo.isTxApproved,
            cardScheme = txInfo.cardScheme,
            installments = transactionModel.installments,
            cardLastFourDigits = txInfo.last4Digits,
            tipAmountWithCurrency = transactionModel.tipAmount,
            foreignTransactionId = transactionModel.foreignTransactionId
        )

        setOfflineOrderModelTxInfoUseCase(offlineOrderTxInfo)
        // Runs after the use case, so if the use case throws, no merchant id is recorded by this
        // call.
        provideMerchantCodeForOfflineSession()
    }

}
