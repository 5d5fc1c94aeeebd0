package eu.dalmedex.libpretixsync.sqldelight

data class CheckIn (
    val id: Long,
    val datetime: java.util.Date?,
    val json_data: String?,
    val listId: Long?,
    val position: Long?,
    val server_id: Long?,
    val type: String?,
    val local_nonce: String?,
    val local_annulled: java.util.Date?
) {
    /**
     * Each adapter converts a Date column to the text stored in it.
     */
    class Adapter (
        val datetimeAdapter: app.cash.sqldelight.ColumnAdapter<java.util.Date, String>,
        val local_annulledAdapter: app.cash.sqldelight.ColumnAdapter<java.util.Date, String>
    )
}
