/*
 * Finishes a receipt's transaction on the local TSE and stores the resulting signature data on the
 * receipt. A receipt with no fiscalisation data is started first. The stored transaction number
 * and public key are then checked against this TSE, and the transaction is finished with the
 * DSFinVK process data. The result is merged into the receipt's JSON, QR string and text.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.util.Base64
import android.util.Log

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.json.JSONObject

internal class FinishTransactionFunction(private val tse: SwissbitLocalTSE, private val receipt: Receipt) : Function0<String> {

    override fun invoke(): String {
        tse.updateTime()

        if (receipt.fiscalisation_data == null || receipt.fiscalisation_data.isEmpty()) {
            tse.startTransaction(receipt)
        }

        val processType = DSFinVK.processType.KassenbelegV1.processType
        val processData = DSFinVK().KassenbelegV1(receipt)

        val currentFiscalisationData = JSONObject(receipt.fiscalisation_data)
        if (currentFiscalisationData.has("transaction_number")) {
            // A receipt whose stored public key differs from this TSE's key was started elsewhere
            // and cannot be finished here.
            if (currentFiscalisationData.get("publickey") != tse.tse_publickey) {
                throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
            }
            Log.d("SwissbitTSE", "Starting transaction_finish()")
            val response = tse.wormStore!!.transaction_finish(
                tse.clientID,
                currentFiscalisationData.getString("transaction_number").toLong(),
                processData.toByteArray(),
                processType,
            )
            Log.d("SwissbitTSE", "transaction_finish() succeeded")

            Log.d("SwissbitTSE", "Starting lastEntry()")
            // Its id and raw process data are saved alongside the finish response's log time,
            // signature counter and signature.
            val mostRecentLogEntry = tse.wormStore!!.lastEntry()
            Log.d("SwissbitTSE", "lastEntry() succeeded")
            currentFiscalisationData.put("entry_id", mostRecentLogEntry.id())
            currentFiscalisationData.put("transaction_finish", response.logTime())
            currentFiscalisationData.put("signature_counter", response.signatureCounter())
            currentFiscalisationData.put("process_type", processType)
            currentFiscalisationData.put("process_data", String(mostRecentLogEntry.readProcessData()))
            // NO_WRAP keeps the Base64 signature on one line with no embedded newlines.
            currentFiscalisationData.put("signature", Base64.encodeToString(response.signature(), Base64.NO_WRAP))
            receipt.fiscalisation_data = currentFiscalisationData.toString()
            // QR string and text are built from the merged JSON, so they must come after all the
            // puts above.
            receipt.fiscalisation_qr = DSFinVK().getFiscalString(currentFiscalisationData)
            receipt.fiscalisation_text = DSFinVK().getFiscalText(currentFiscalisationData)
        } else {
            throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
        }
    return currentFiscalisationData.getString("transaction_number")
    }
}
