/*
 * A singleton function object that accepts an available reader exactly when its isOnline flag is
 * true.
 */
package com.torlatro.sdk.feature.cardreader.payment

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal object TransactionImplOnlineReaderFilter : kotlin.jvm.functions.Function1<AvailableReader, kotlin.Boolean> {
    public override operator fun invoke(reader: AvailableReader): kotlin.Boolean {
        return reader.isOnline
    }
}
