/*
 * Holds an order position with its order, attendee details, address and answers, and exposes them
 * through OrderPositionLike. Its json view comes from serializing the whole object with the shared
 * Jackson mapper.
 */
package eu.dalmedex.pretixpos.pos.receipts

import com.fasterxml.jackson.annotation.JsonIgnore
import eu.dalmedex.libpretixsync.db.OrderPositionLike
import eu.dalmedex.pretixpos.dependencies.posDeps
import org.json.JSONObject
import java.io.Serializable

data class LinkedOrderPosition (
        val id: Long,
        val positionid: Long,
        val order: LinkedOrderPositionOrder,
        val attendee_name: String?,
        val attendee_name_parts: Map<String, String?>,
        val attendee_email: String?,
        val company: String?,
        val street: String?,
        val zipcode: String?,
        val city: String?,
        val country: String?,
        val state: String?,
        val answers: List<LinkedOrderPositionAnswer>,
) : Serializable, OrderPositionLike {

    /**
     * JsonIgnore keeps the mapper from calling this getter while serializing the object, which
     * would otherwise recurse back into itself.
     */
    @get:JsonIgnore
    override val json: JSONObject
        get() = JSONObject(posDeps.objectMapper.writeValueAsString(this))

    @get:JsonIgnore
    override val attendeeName: String?
        get() = attendee_name

    @get:JsonIgnore
    override val attendeeEmail: String?
        get() = attendee_email
}
