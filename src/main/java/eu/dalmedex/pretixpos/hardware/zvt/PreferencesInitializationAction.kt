/*
 * Calls initialization on the service in the reference with the given status callback. A null
 * reference makes the !! throw.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import eu.dalmedex.libzvtjava.Client

import kotlin.jvm.internal.Ref

internal class PreferencesInitializationAction(private val service: Ref.ObjectRef<ZVTService?>) : (
    (Client.IntermediateStatus, List<String>) -> Unit
) -> Unit {
    override fun invoke(action: (Client.IntermediateStatus, List<String>) -> Unit) {
        service.element!!.initialization(action)
    }
}
