/*
 * Finishes a receipt's signing transaction on a local Swissbit TSE. It starts the transaction
 * first if the receipt has no fiscal data yet, then checks the stored transaction number and
 * public key. It finishes the transaction with the receipt's process data and writes the signature
 * results back into the receipt's JSON, QR and text fields.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.util.Base64
import android.util.Log

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.json.JSONObject

class SwissbitFinishTransaction(private val tse: SwissbitLocalTSE,
                                private val receipt: Receipt
) : () -> String {
    override fun invoke(): String {
        tse.updateTime()
        // If receipt has not been started yet, start it
        if (receipt.fiscalisation_data.isNullOrEmpty()) {
            tse.startTransaction(receipt)
        }

        val proc_type = DSFinVK.processType.KassenbelegV1.processType
        val process_data = DSFinVK().KassenbelegV1(receipt)

        // The JSON is parsed after the optional start call, so anything that call stored on the
        // receipt is seen here.
        val data = JSONObject(receipt.fiscalisation_data)
        val update = data.has("transaction_number")
        if(!update) {
            throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
        }
        // The public key stored at start must equal this TSE's key, so a transaction begun on
        // another TSE is refused.
        if (data.get("publickey") != tse.tse_publickey) {
            throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
        }

        // Finish Transaction
        Log.d("SwissbitTSE", "Starting transaction_finish()")
        // transaction_number is kept as a string and converted with toLong(); a non-numeric value
        // throws NumberFormatException.
        val start = tse.wormStore!!.transaction_finish(tse.getClientID(), data.getString("transaction_number").toLong(), process_data.toByteArray(), proc_type)
        Log.d("SwissbitTSE", "transaction_finish() succeeded")
        Log.d("SwissbitTSE", "Starting lastEntry()")
        // The last log entry is read straight after finishing; its id and process data are taken
        // as this transaction's.
        val logEntry = tse.wormStore!!.lastEntry()
        Log.d("SwissbitTSE", "lastEntry() succeeded")

        data.put("entry_id", logEntry.id())
        data.put("transaction_finish", start.logTime())
        data.put("signature_counter", start.signatureCounter())
        data.put("process_type", proc_type)
        data.put("process_data", String(logEntry.readProcessData()))
        data.put("signature", Base64.encodeToString(start.signature(), Base64.NO_WRAP))

        receipt.fiscalisation_data = data.toString()
        // The QR and text are built from the updated JSON, so they must come after the puts above.
        receipt.fiscalisation_qr = DSFinVK().getFiscalString(data)
        receipt.fiscalisation_text = DSFinVK().getFiscalText(data)
        return data.getString("transaction_number")
    }


}
