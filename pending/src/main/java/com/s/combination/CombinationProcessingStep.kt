/*
 * Runs the card limit and qualifier checks as a nested chain over a Build value. run assembles a
 * fixed sequence of steps, from CpuTimeCounterStep to LimitResultStep, and hands it with the value
 * provider to the outer flow's execute. run never calls proceed itself, so the outer flow moves on
 * only from the chain's callback.
 */
package com.s.combination

import com.talrolio.mpos.sdk.transaction.processing.Build
import com.s.emvdata.ChainBuilder
import com.s.emvdata.FlowStep
import com.s.emvdata.TransactionFlow
import com.s.emvdata.ValueProvider
import com.s.limits.AmountCheckStep
import com.s.limits.CpuTimeCounterStep
import com.s.limits.CvmLimitStep
import com.s.limits.FloorLimitStep
import com.s.limits.LimitResultStep
import com.s.limits.QualifiersAdjustStep
import com.s.limits.ReaderLimitStep
import com.s.limits.StatusCheckStep
import com.s.limits.TransactionLimitStep

class CombinationProcessingStep : FlowStep {

    /**
     * Supplies the Build data the chain works on and is fixed at construction.
     */
    private val dataProvider: ValueProvider<Build>

    private constructor(dataProvider: ValueProvider<Build>) {
        this.dataProvider = dataProvider
    }

    /**
     * The default wiring uses CombinationDataProvider, while the private constructor lets another
     * provider be supplied from inside the class.
     */
    constructor() : this(CombinationDataProvider())

    /**
     * Runs the combination steps as a sub-flow on the combination data.
     */
    override fun run(
        flow: TransactionFlow<*>
    ) {
        val chain = ChainBuilder<Build>()
            .add(CpuTimeCounterStep())
            .add(AmountCheckStep())
            .add(
                StatusCheckStep()
            )
            .add(
                TransactionLimitStep()
            )
            .add(
                FloorLimitStep()
            )
            .add(
                ReaderLimitStep()
            )
            .add(
                CvmLimitStep()
            )
            .add(
                QualifiersAdjustStep()
            )
            .add(
                LimitResultStep()
            )
            .setCallback {
                flow.proceed()
            }
            .build()
        flow.execute(dataProvider, chain)
    }
}
