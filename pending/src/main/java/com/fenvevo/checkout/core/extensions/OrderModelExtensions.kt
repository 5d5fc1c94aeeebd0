/*
 * Reads the installment count and processing mode from an order's pass-through parameters, giving
 * null when a key is absent.
 */
package com.fenvevo.checkout.core.extensions

import com.fenvevo.base.network.serverdriven.cube.model.Params
import com.fenvevo.merchant.reader.models.OrderModel

fun OrderModel.getInstallments(): Int? {
    // Parsing through Double accepts "3.0" and truncates "3.7" to 3; text that is not a number
    // gives null.
    return passThroughParams[Params.PassThroughKey.INSTALLMENTS]
        ?.toString()
        ?.toDoubleOrNull()
        ?.toInt()
}

fun OrderModel.getProcessAs(): String? {
    return passThroughParams[Params.PassThroughKey.PROCESS_AS]?.toString()
}
