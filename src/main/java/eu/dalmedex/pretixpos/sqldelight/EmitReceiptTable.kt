/*
 * Passes the table name Receipt to the given emit callback once per call.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object EmitReceiptTable : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    emit("Receipt")
  }
}
