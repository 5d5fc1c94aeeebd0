/*
 * Finishes the TSE transaction for a receipt and writes the signed result back into it. It checks
 * the lifecycle state and sets the time, and starts a transaction first if the receipt has no
 * fiscalisation data. It then reads that data as JSON and checks the transaction number and the
 * public key. It calls finishTransaction with a KassenbelegV1 payload, then stores the log time,
 * signature counter, process data, signature and the QR and text built from them.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.util.Base64
import android.util.Log
import com.pelmera.SEAPI.TSE
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import org.json.JSONObject

class FinishTransactionAction(private val owner: PelmeraLocalTSE, private val tse: TSE, private val receipt: Receipt) : () -> String {
    override fun invoke() : String {
        owner.ensureCorrectLCS(tse)
        owner.updateTime(tse)
        // The JSON parse below reads fiscalisation_data, so for a fresh receipt this call must
        // leave it set.
        if (receipt.fiscalisation_data.isNullOrEmpty()) {
            owner.startTransaction(receipt)
        }
        val processType = DSFinVK.processType.KassenbelegV1.processType
        val reference = DSFinVK().KassenbelegV1(receipt)
        val data = JSONObject(receipt.fiscalisation_data)
        val tnum = if (data.has("transaction_number")) data.getString("transaction_number") else {
            throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
        }
        // A receipt whose stored public key differs from the current TSE's is rejected rather than
        // finished here.
        if (data.get("publickey") != owner.tse_publickey) {
            throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
        }

        Log.i("PelmeraLocalTSE", "finishTransaction(\"${owner.clientID}\", $tnum, \"$reference\".toByteArray(Charsets.UTF_8), \"$processType\", null)")
        val finishTransactionResult: TSE.FinishTransactionResult = tse.finishTransaction(
                owner.clientID,
                tnum.toLong(),
                reference.toByteArray(),
                processType,
                null
        )

        // Prepare output
        data.put("transaction_finish", finishTransactionResult.logTime)
        data.put("signature_counter", finishTransactionResult.signatureCounter)
        data.put("process_type", processType)
        data.put("process_data", reference)
        // NO_WRAP keeps the Base64 signature on one line, with no newline characters inside the
        // JSON string.
        data.put("signature", Base64.encodeToString(finishTransactionResult.signatureValue, Base64.NO_WRAP))

        receipt.fiscalisation_data = data.toString()
        receipt.fiscalisation_qr = DSFinVK().getFiscalString(data)
        receipt.fiscalisation_text = DSFinVK().getFiscalText(data)

        return data.getString("transaction_number")
    }
}
