package eu.dalmedex.pretixpos.sqldelight

// Reports the table affected by the update so that its listeners are notified.
internal object UpdateEmailToEmitter : ((String) -> Unit) -> Unit {
  public override fun invoke(emit: (String) -> Unit): Unit {
    // Only Receipt is emitted, so listeners on other tables stay unnotified.
    emit("""Receipt""")
    return Unit
  }
}
