/*
 * A singleton function object that maps an available reader to its tag string, returning the value
 * unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal object TransactionImplReaderTagMapper : kotlin.jvm.functions.Function1<AvailableReader, kotlin.String> {
    public override operator fun invoke(reader: AvailableReader): kotlin.String {
        return reader.tag
    }
}
