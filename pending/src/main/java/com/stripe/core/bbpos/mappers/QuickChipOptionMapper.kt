/*
 * Maps each QuickChipOption to integer code 0, 1 or 2, and the unknown option to null.
 */
package com.stripe.core.bbpos.mappers

import com.stripe.bbpos.sdk.QuickChipOption

internal fun QuickChipOption.convert(): Int? = when (this) {
    QuickChipOption.USE_EMV -> 0
    QuickChipOption.USE_CONFIG -> 1
    QuickChipOption.USE_QUICKCHIP -> 2
    QuickChipOption.QUICK_CHIP_OPTION_UNKNOWN -> null
}
