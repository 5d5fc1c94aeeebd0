/*
 * Passes the single table name ReceiptLine to the callback.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object PosReceiptLineQueriesUpdateType2 : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    emit("ReceiptLine")
  }
}
