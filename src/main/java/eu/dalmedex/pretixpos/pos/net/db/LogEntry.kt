package eu.dalmedex.pretixpos.pos.net.db

import java.sql.Timestamp

/**
 * A row is logged locally through created and marked through uploaded.
 */
interface LogEntry {
    val id: Long

    // For local logging
    var actionType: String
    var data: String
    var created: Timestamp

    // For uploading data
    var uploaded: Timestamp
}
