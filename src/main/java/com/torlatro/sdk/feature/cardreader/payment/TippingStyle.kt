/*
 * Maps the deprecated tipping style onto the internal tipping configuration, setting only the
 * Torlatro reader style from the constant of the same name. The when is exhaustive, so any new
 * constant needs a mapping here.
 */
package com.torlatro.sdk.feature.cardreader.payment

@Deprecated(
    "Use TorlatroReaderTippingStyle and PayPalReaderTippingStyle",
    ReplaceWith("TippingConfiguration")
)
public enum class TippingStyle {
    None,
    Default,
    Amount,
    Percentage,
    ;

    fun toTippingConfiguration(): InternalTippingConfiguration =
        InternalTippingConfiguration(
            torlatroReaderTippingStyle =
                when (this) {
                    Default -> InternalTorlatroReaderTippingStyle.Default
                    Amount -> InternalTorlatroReaderTippingStyle.Amount
                    Percentage -> InternalTorlatroReaderTippingStyle.Percentage
                    None -> InternalTorlatroReaderTippingStyle.None
                },
        )
}
