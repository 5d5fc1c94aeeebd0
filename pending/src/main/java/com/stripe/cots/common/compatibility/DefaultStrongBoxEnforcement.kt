package com.stripe.cots.common.compatibility

import com.stripe.core.device.BuildValues
import javax.inject.Inject

public class DefaultStrongBoxEnforcement @Inject constructor(
    private val buildValues: BuildValues,
) : StrongBoxEnforcement {
    /**
     * StrongBox is required on Lenovo devices running API 28 or later.
     */
    override fun requiresStrongBox(): Boolean {
        // StrongBox backing can only be requested from API 28. The manufacturer match ignores
        // case, so "LENOVO" also matches.
        return buildValues.sdkInt.isAtLeast(28) &&
            buildValues.manufacturer.value.equals("lenovo", ignoreCase = true)
    }
}
