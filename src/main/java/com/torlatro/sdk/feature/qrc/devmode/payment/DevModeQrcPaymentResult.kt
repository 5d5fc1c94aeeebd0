/*
 * Builds a canned successful payment for dev mode: only the type and amount come from the caller,
 * and every other field, including currency, country and capture details, is a constant.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentDetailsImpl
import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl

class DevModeQrcPaymentResult {

    fun mockSuccessQrcPaymentResult(
        type: String,
        amount: Long
    ): QrcPayment {
        val transactionCapture = QrcPaymentDetailsImpl(
            "5RD45483J23141148",
            null
        )

        // Each call returns a new object with the same identifiers, so two results can't be told
        // apart by ID.
        return QrcPaymentImpl(
            "",
            type,
            "3702b69c-5b53-11ed-bb53-e32a574ae480",
            "20deed0e-8387-11e9-9a65-0647a8fe5804",
            amount,
            "GBP",
            "GB",
            "TN2WYN6SON",
            null,
            "2020-07-08T12:53:58.000+0000",
            null,
            transactionCapture
        )
    }
}
