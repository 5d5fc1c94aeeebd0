/*
 * Writes the signed receipts of the given closings as one JSON document under "Belege-Gruppe",
 * grouping consecutive receipts by their signing certificate. Each group holds the certificate,
 * its certificate authorities and the compact JWS strings in receipt order. A new group starts
 * whenever the certificate differs from the one on the previous signed receipt, so a certificate
 * can appear in several groups if receipts alternate. The output is indented by two spaces and
 * UTF-8 encoded, and the stream is left open.
 */
package eu.dalmedex.pretixpos.fiscal.austria

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.dependencies.posDeps
import org.json.JSONArray
import org.json.JSONObject
import java.io.OutputStream
import java.nio.charset.Charset

fun depExport(closings: List<Closing>, os: OutputStream) {
    val rootobj = JSONObject()
    val multi = JSONArray()
    var group = JSONObject()
    // Starts as null so that the first signed receipt, even one with an empty certificate, always
    // opens a group.
    var lastCertificate: String? = null

    for (closing in closings)  {
        for (receipt in posDeps.posSessionManager.receiptsWithClosingId(closing.id)) {
            // Receipts without fiscal data or without a jws entry are left out.
            if (receipt.fiscalisationData == null) {
                continue
            }
            val rj = JSONObject(receipt.fiscalisationData!!)
            if (!rj.has("jws")) {
                continue
            }

            val certificate = rj.optString("Signaturzertifikat", "")
            if (certificate != lastCertificate) {
                // Only groups holding at least one receipt are kept, which drops the empty initial
                // group.
                if (group.has("Belege-kompakt") && group.getJSONArray("Belege-kompakt").length() > 0) {
                    multi.put(group)
                }
                group = JSONObject()
                if (certificate.isNotEmpty()) {
                    group.put("Signaturzertifikat", certificate)
                    group.put("Zertifizierungsstellen", rj.getJSONArray("Zertifizierungsstellen"))
                } else {
                    // Dummy signatures, don't include certificate
                    group.put("Signaturzertifikat", "")
                    group.put("Zertifizierungsstellen", JSONArray())
                }
                group.put("Belege-kompakt", JSONArray())
                lastCertificate = certificate
            }

            group.getJSONArray("Belege-kompakt").put(rj.getString("jws"))
        }
    }
    // The last open group is added after the loop.
    if (group.has("Belege-kompakt") && group.getJSONArray("Belege-kompakt").length() > 0) {
        multi.put(group)
    }

    rootobj.put("Belege-Gruppe", multi)
    os.write(rootobj.toString(2).toByteArray(Charset.forName("UTF-8")))
}
