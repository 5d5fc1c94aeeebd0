/*
 * Calls shutdownSync on the service held in the reference. The reference must be non-null, or the
 * !! throws.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import eu.dalmedex.libzvtjava.Client

import kotlin.jvm.internal.Ref

internal class PreferencesShutdownAction(private val service: Ref.ObjectRef<ZVTService?>) : (
    (Client.IntermediateStatus, List<String>) -> Unit
) -> Unit {
    override fun invoke(action: (Client.IntermediateStatus, List<String>) -> Unit) {
        service.element!!.shutdownSync()
    }
}
