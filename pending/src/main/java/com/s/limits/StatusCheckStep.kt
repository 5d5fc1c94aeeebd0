/*
 * For each pair in the Build's As list whose config has statusCheckSupported set to true, calls
 * Connect(true) and then Connect() on the paired object when amountAuthorized.Dashboard(1.0)
 * holds; the flow then proceeds once.
 */
package com.s.limits

import com.talrolio.mpos.sdk.transaction.processing.Build
import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow

class StatusCheckStep : FlowStep {

    private val amountThreshold = 1.0

    override fun run(
        flow: TransactionFlow<*>
    ) {
        val combinationData = flow.data() as Build
        combinationData.As.forEach {
            val config = it.first
            // Comparing with true treats a null flag as unsupported.
            if (config.statusCheckSupported == true) {
                if (combinationData.Dashboard.amountAuthorized.Dashboard(amountThreshold)) {
                    it.second.Connect(true)
                    it.second.Connect()
                }
            }
        }
        flow.proceed()
    }
}
