/*
 * Records actions in the local log database. Both public overloads turn their data into a JSON
 * string and pass it to the private writer. The writer echoes the entry in debug builds and
 * inserts a row stamped with the current time.
 */
package eu.dalmedex.pretixpos.pos.net

import com.fasterxml.jackson.databind.ObjectMapper
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.sqldelight.log.LogDatabase
import java.time.OffsetDateTime
import org.json.JSONObject

class ActionLogger(val logDb: LogDatabase, val objectMapper: ObjectMapper) {

    fun log(actionType: String, data: Map<Any, Any>) {
        this.log(actionType, objectMapper.writeValueAsString(data))
    }

    fun log(actionType: String, data: JSONObject) {
        this.log(actionType, data.toString())
    }

    private fun log(actionType: String, data: String) {
        if (getPosDeps().DEBUG) {
            println("ActionLogger: $actionType $data")
        }

        // The fourth column is left null by this logger.
        logDb.logEntryQueries.insert(
            actionType,
            OffsetDateTime.now(),
            data,
            null
        )
    }
}
