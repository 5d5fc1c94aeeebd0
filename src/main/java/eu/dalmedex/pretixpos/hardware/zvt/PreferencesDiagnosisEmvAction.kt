/*
 * Starts a Diagnosis.TYPE_EMV run on the service held in the reference and passes the status
 * callback through. A null reference makes the !! throw.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.libzvtjava.protocol.Diagnosis

import kotlin.jvm.internal.Ref

internal class PreferencesDiagnosisEmvAction(private val service: Ref.ObjectRef<ZVTService?>) : (
    (Client.IntermediateStatus, List<String>) -> Unit
) -> Unit {
    override fun invoke(action: (Client.IntermediateStatus, List<String>) -> Unit) {
        service.element!!.diagnosis(Diagnosis.TYPE_EMV, action)
    }
}
