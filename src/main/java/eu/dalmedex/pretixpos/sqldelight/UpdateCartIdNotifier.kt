/*
 * Passes the ReceiptLine table name to emit, marking that table as changed.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object UpdateCartIdNotifier : Function1<Function1<String, Unit>, Unit> {
  override fun invoke(emit: Function1<String, Unit>) {
    emit("ReceiptLine")
  }
}
