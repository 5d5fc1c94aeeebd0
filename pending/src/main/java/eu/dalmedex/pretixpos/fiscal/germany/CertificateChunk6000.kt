package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

// The certificate is split into 1000-character fields; this one covers offset 6000 to 7000.
private val CertificateChunk6000: Pair<Closing, JSONObject>.() -> Any? = { second.optString("certificate").let { if (it.length > 6000) it.substring(6000,Math.min(it.length, 7000)) else "" } }
