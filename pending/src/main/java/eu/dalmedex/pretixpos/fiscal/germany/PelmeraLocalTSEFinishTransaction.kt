/*
 * Completes the TSE signature of a receipt. It first brings the shared PelmeraLocalTSE in line
 * through ensureCorrectLCS and updateTime, and starts a transaction if the receipt has no
 * fiscalisation data yet. It then finishes that transaction with the receipt's DSFinVK
 * KassenbelegV1 process data. The log time, signature counter and Base64 signature that come back
 * are merged into the receipt's fiscalisation JSON, and the QR string and text are rebuilt from
 * it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.util.Base64
import android.util.Log

import com.pelmera.SEAPI.TSE

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.json.JSONObject

/**
 * Finishes the TSE transaction of a receipt and stores signature, QR and text data on it.
 * Returns the transaction number.
 */
internal class PelmeraLocalTSEFinishTransaction(
    private val localTse: PelmeraLocalTSE,
    private val tse: TSE,
    private val receipt: Receipt,
) : () -> String {
    override fun invoke(): String {
        localTse.ensureCorrectLCS(tse)
        localTse.updateTime(tse)

        // Null or empty fiscalisation_data triggers startTransaction first, because that field is
        // parsed as JSON just below.
        if (receipt.fiscalisation_data.isNullOrEmpty()) {
            localTse.startTransaction(receipt)
        }
        val processtype = DSFinVK.processType.KassenbelegV1.processType
        val processdata = DSFinVK().KassenbelegV1(receipt)
        val tseInfo = JSONObject(receipt.fiscalisation_data)
        if (!tseInfo.has("transaction_number")) {
            throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
        }
        // The stored publickey must match this TSE's key, so a transaction started on another TSE
        // cannot be finished here.
        if (tseInfo.get("publickey") != localTse.tse_publickey) {
            throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
        }
        Log.i("PelmeraLocalTSE", "finishTransaction(\"${localTse.clientID}\", ${tseInfo.getString("transaction_number")}, \"${processdata}\".toByteArray(Charsets.UTF_8), \"${processtype}\", null)")
        val result = tse.finishTransaction(
            localTse.clientID,
            tseInfo.getString("transaction_number").toLong(),
            processdata.toByteArray(Charsets.UTF_8),
            processtype,
            null
        )
        // Existing keys such as transaction_number and publickey are kept, and these fields are
        // added or overwritten before the whole object is written back to the receipt.
        tseInfo.put("transaction_finish", result.logTime)
        tseInfo.put("signature_counter", result.signatureCounter)
        tseInfo.put("process_type", processtype)
        tseInfo.put("process_data", processdata)
        tseInfo.put("signature", Base64.encodeToString(result.signatureValue, Base64.NO_WRAP))

        receipt.fiscalisation_data = tseInfo.toString()
        receipt.fiscalisation_qr = DSFinVK().getFiscalString(tseInfo)
        receipt.fiscalisation_text = DSFinVK().getFiscalText(tseInfo)

        return tseInfo.getString("transaction_number")
    }
}
