/*
 * Checks the application file locator tag in the read-record data. When that check passes, it runs
 * a nested flow over the same data that validates four record tags, each against its own range.
 * The outcome is handed to an AflCallback bound to the current session.
 */
package com.gardatia.afl

import com.talrolio.mpos.sdk.core.emv.tlv.Billing
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.gardatia.check.TagCheckStep
import com.gardatia.emvdata.FlowBuilder
import com.gardatia.emvdata.FlowSession
import com.gardatia.emvdata.StepInput
import com.gardatia.readrecord.ReadRecordData
import com.gardatia.record.RecordTagValidationStep
import kotlin.ranges.IntRange

internal class FileLocatorStep : TagCheckStep<ReadRecordData>() {

    /**
     * These are inclusive ranges given to the record checks: 0..19 spans 20 values, and each of
     * the other three spans one value.
     */
    private val track2Range = IntRange(0, 19)
    private val panSequenceRange = IntRange(1, 1)
    private val effectiveDateRange = IntRange(3, 3)
    private val versionRange = IntRange(2, 2)

    /**
     * findTag never returns null, so a missing tag still reaches the check as a Tlv built from the
     * tag alone.
     */
    override fun tagToCheck(t: FlowSession<ReadRecordData>) =
            t.data().findTag(Billing.APPLICATION_FILE_LOCATOR_AFL.Build())

    override fun onValid(e: Tlv?, t: FlowSession<ReadRecordData>) {
        t.runFlow(
                StepInput(t.data()),
                FlowBuilder().add(RecordTagValidationStep(Billing.TRACK_2_EQUIVALENT_DATA, track2Range))
                        .add(RecordTagValidationStep(Billing.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER, panSequenceRange))
                        .add(RecordTagValidationStep(Billing.APPLICATION_EFFECTIVE_DATE, effectiveDateRange))
                        .add(
                                RecordTagValidationStep(Billing.APPLICATION_VERSION_NUMBER_CARD, versionRange)
                        )
                        .onComplete(AflCallback(t))
                        .build()
        )
    }

    override fun stepName() = "ApplicationFileLocatorStep"

}
