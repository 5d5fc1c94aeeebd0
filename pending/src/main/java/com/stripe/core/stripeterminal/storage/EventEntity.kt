/*
 * Converts between Event objects and rows of the Room table "events", copying the four fields of
 * event, scope, domain and start time both ways.
 */
package com.stripe.core.stripeterminal.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.stripe.core.stripeterminal.log.Event

@Entity(tableName = "events")
data class EventEntity constructor(
  var event: String,
  var scope: String,
  var domain: String,
  var startTimeMs: Long,
  @PrimaryKey(autoGenerate = true) var uid: Long = 0
) {
  fun toModel(): Event {
    // The uid is not passed on, so the rebuilt Event carries no row key.
    return Event.create(event, scope, domain, startTimeMs)
  }

  companion object {
    fun fromModel(model: Event): EventEntity {
      // uid is autoGenerate, always set it to 0 and Room will ignore it.
      return EventEntity(model.event, model.scope, model.domain, model.startTimeMs)
    }
  }
}
