/*
 * Passes the single table name ReceiptLine to the caller's emit callback, once per call.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object CancelWithErrorTables : (emit: (String) -> Unit) -> Unit {
  public override fun invoke(emit: (String) -> Unit) {
    emit("ReceiptLine")
  }
}
