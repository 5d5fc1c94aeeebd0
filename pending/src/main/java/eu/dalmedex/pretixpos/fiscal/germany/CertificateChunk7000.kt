package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

// The certificate is split into 1000-character fields; this one covers offset 7000 to 8000.
private val CertificateChunk7000: Pair<Closing, JSONObject>.() -> Any? = { second.optString("certificate").let { if (it.length > 7000) it.substring(7000,Math.min(it.length, 8000)) else "" } }
