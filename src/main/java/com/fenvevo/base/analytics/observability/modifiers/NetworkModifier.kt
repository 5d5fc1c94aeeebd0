/*
 * Adds the mobile network's country code, network code and operator name to exceptions, events and
 * traces, looking up TelephonyManager on every read of parameters.
 */
package com.fenvevo.base.analytics.observability.modifiers

import android.content.Context
import android.telephony.TelephonyManager
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.core.modifier.EventModifier
import com.fenvevo.observabilitylib.core.modifier.ExceptionModifier
import com.fenvevo.observabilitylib.core.modifier.TraceModifier
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NetworkModifier @Inject constructor(
    @ApplicationContext private val context: Context,
) : EventModifier, ExceptionModifier, TraceModifier {
    override val parameters: Map<String, LogParameterValue> get() {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // networkOperator is the MCC followed by the MNC, so "310260" splits into "310" and "260";
        // when the manager is missing, each chain yields null before the conversion.
        return mapOf(
            "net.host.carrier.mcc" to manager?.networkOperator?.take(3).observabilityStringValueOrEmpty(),
            "net.host.carrier.mnc" to manager?.networkOperator?.drop(3).observabilityStringValueOrEmpty(),
            "net.host.carrier.name" to manager?.networkOperatorName.observabilityStringValueOrEmpty()
        )
    }
}
