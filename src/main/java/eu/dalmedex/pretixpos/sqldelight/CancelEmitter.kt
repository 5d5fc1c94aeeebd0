/*
 * On each call, passes the single key "ReceiptLine" to the given emit callback.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object CancelEmitter : ((String) -> Unit) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    emit("ReceiptLine")
  }
}
