package eu.dalmedex.pretixpos.pos.receipts

import java.io.Serializable

/** The order of a linked order position, as the server nests it (only what the app reads). */
data class LinkedOrderPositionOrder(
        val code: String,
) : Serializable
