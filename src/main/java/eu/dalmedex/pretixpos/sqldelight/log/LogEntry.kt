/*
 * Models one LogEntry row with nullable fields; the nested Adapter holds the two converters that
 * store created and uploaded as Long column values.
 */
package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.ColumnAdapter

import java.time.OffsetDateTime

public data class LogEntry(
  public val id: Long,
  public val actionType: String?,
  public val created: OffsetDateTime?,
  public val data_: String?,
  public val uploaded: OffsetDateTime?,
) {
  public class Adapter(
    public val createdAdapter: ColumnAdapter<OffsetDateTime, Long>,
    public val uploadedAdapter: ColumnAdapter<OffsetDateTime, Long>,
  )
}
