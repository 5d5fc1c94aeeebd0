package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

// Everything of the certificate from offset 8000 on.
private val CertificateRemainder8000: Pair<Closing, JSONObject>.() -> Any? = { second.optString("certificate").let { if (it.length > 8000) it.substring(8000) else "" } }
