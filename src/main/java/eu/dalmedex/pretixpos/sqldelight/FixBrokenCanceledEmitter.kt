/*
 * Emits the Receipt table name to the callback, just as EmitReceiptTable does.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object FixBrokenCanceledEmitter : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    emit("Receipt")
  }
}
