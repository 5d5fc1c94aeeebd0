/*
 * Resolves a ReceiptQrComponent through a callback that is assigned at runtime.
 */
package com.fenvevo.receipt.contract.dagger

import kotlin.jvm.functions.Function0

object ReceiptQrComponentDaggerReaderBridge {

    lateinit var getReaderDaggerComponentCallback: Function0<ReceiptQrComponent>

    /**
     * Invokes the callback again on each call, and throws if it was never assigned.
     */
    fun readerDaggerComponent(): ReceiptQrComponent = getReaderDaggerComponentCallback.invoke()
}
