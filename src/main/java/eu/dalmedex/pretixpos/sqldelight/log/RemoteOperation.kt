/*
 * One RemoteOperation table row as an immutable value; only id and receiptId are non-null,
 * matching the NOT NULL columns.
 */
package eu.dalmedex.pretixpos.sqldelight.log

import app.cash.sqldelight.ColumnAdapter

data class RemoteOperation(
  val id: Long,
  val created: java.time.OffsetDateTime?,
  val idempotencyKey: java.util.UUID?,
  val operation: String?,
  val payload: String?,
  val receiptId: Long,
  val response: String?,
  val state: String?,
  val target: String?,
  val updated: java.time.OffsetDateTime?
) {
  /**
   * Converts created and updated to Long and idempotencyKey to ByteArray for storage.
   */
  class Adapter(
    val createdAdapter: ColumnAdapter<java.time.OffsetDateTime, Long>,
    val idempotencyKeyAdapter: ColumnAdapter<java.util.UUID, ByteArray>,
    val updatedAdapter: ColumnAdapter<java.time.OffsetDateTime, Long>
  )
}
