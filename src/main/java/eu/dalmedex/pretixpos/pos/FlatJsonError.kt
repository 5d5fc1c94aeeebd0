package eu.dalmedex.pretixpos.pos

import org.json.JSONObject

/** The error texts of a server's error response, one after another. */
fun JSONObject.flatJsonError(): String = flatJsonErrorList(this).joinToString(" ")
