/*
 * Passes the single table name Receipt to the callback it receives.
 */
package eu.dalmedex.pretixpos.sqldelight

internal object SetClosingTableEmitter : Function1<Function1<String, Unit>, Unit> {
  public override operator fun invoke(emit: Function1<String, Unit>): Unit {
    emit("Receipt")
  }
}
