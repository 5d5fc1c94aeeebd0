/*
 * Ends the current cash-register day and returns its Closing. call() first settles any current
 * receipt. It then books the counted balance and an optional cash payout through the
 * ReceiptManager. Next it reads the closed-receipt id range and price totals for the closing from
 * the requery store, writes them with a JSON summary and the cashier's data into the closing, and
 * marks it closed. Finally the current receipt is attached to the manager's current closing and,
 * unless cash was emptied, a start-of-day cash line with the counted amount is booked on it.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.Closing
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.requery.RollbackException
import io.requery.query.Condition
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.Callable
import org.json.JSONObject

// region End day

internal class ReceiptManagerCloseCallable<V>(
    private val receiptManager: ReceiptManager,
    private val amount: BigDecimal,
    private val difftext: String,
    private val emptyCash: Boolean,
    private val outtext: String,
    private val inittext: String
) : Callable<Closing> {
    override fun call(): Closing {
        val cur = receiptManager.current
        if (!cur.isNew && cur.receipt.isOpen) {
            // The line list is read before the bulk update, so quota can still be released for
            // each line afterwards.
            val lines = cur.receipt.lines
            // current receipt is open -> cancel it
            try {
                // Every still-active line of the open receipt is flagged as cancelled because of
                // the receipt; the receipt is then ended and quota is released on a background
                // task.
                receiptManager.store!!.update(ReceiptLine::class.java)
                    .set(ReceiptLine.CANCELED, true)
                    .set(ReceiptLine.CANCELED_BECAUSE_OF_RECEIPT, true)
                    .where(ReceiptLine.RECEIPT_ID.eq(cur.receipt.id))
                    .and(ReceiptLine.CANCELED.eq(false))
                    .get().value()
                val receipt = cur.receipt
                receiptManager.end(receipt, true)

                receiptManager.doAsyncSentry {
                    for (rl in lines) {
                        receiptManager.releaseQuota(rl)
                    }
                }
            } catch (e: RollbackException) {
                // The rollback's cause is rethrown, so callers see the underlying error rather
                // than the requery wrapper.
                throw e.cause!!
            }
        } else if (cur.receipt.isStarted) { // If current receipt is new, only start-state
            // A new receipt in start state is simply ended, with no lines cancelled.
            receiptManager.end(cur.receipt)
        }
        val cl = receiptManager.currentClosing

        // Normalize canceled flags stored as the string 'false'
        receiptManager.store!!.raw("UPDATE Receipt SET canceled = 0 WHERE canceled = 'false';")

        receiptManager._balance(amount, difftext)

        // compareTo ignores scale, so an amount of 0.00 counts as zero and no payout is booked;
        // the payout also needs emptyCash.
        if (emptyCash && amount.compareTo(BigDecimal.ZERO) != 0) {
            receiptManager._changeOut(amount, outtext)
        }

        var firstreceipt: Long? = null
        var lastreceipt: Long? = null
        // Lowest and highest ids of closed receipts in this closing form the receipt range; if the
        // closing has no closed receipt, a value stays null and closing fails with the
        // empty-closing error.
        val minr = receiptManager.store!!.select(Receipt.ID.min().`as`("val"))
            .where(Receipt.CLOSING_ID.eq(cl.id) as Condition)
            .and(Receipt.OPEN.eq(false))
            .get()!!.firstOrNull()
        if (minr != null) {
            firstreceipt = minr.get<Long>("val" as String)
        }
        val maxr = receiptManager.store!!.select(Receipt.ID.max().`as`("val"))
            .where(Receipt.CLOSING_ID.eq(cl.id) as Condition)
            .and(Receipt.OPEN.eq(false))
            .get()!!.firstOrNull()
        if (maxr != null) {
            lastreceipt = maxr.get<Long>("val" as String)
        }
        if (firstreceipt == null || lastreceipt == null) {
            throw KnownStringReceiptException(eu.dalmedex.pretixpos.R.string.error_closing_empty)
        }

        // Totals the non-cancelled lines of closed, non-training receipts in this closing, leaving
        // out the four cash-movement line types; an empty result becomes zero.
        val sumRaw: BigDecimal? =
            receiptManager.store!!.select(ReceiptLine.PRICE.sum().`as`("val"))
                .leftJoin(Receipt::class.java).on(ReceiptLine.RECEIPT_ID.eq(Receipt.ID) as Condition)
                .where(Receipt.CLOSING_ID.eq(cl.id) as Condition)
                .and(Receipt.OPEN.eq(false))
                .and(Receipt.TRAINING.eq(false))
                .and(ReceiptLine.TYPE.ne("CHANGE_IN"))
                .and(ReceiptLine.TYPE.ne("CHANGE_OUT"))
                .and(ReceiptLine.TYPE.ne("CHANGE_START"))
                .and(ReceiptLine.TYPE.ne("CHANGE_DIFF"))
                .and(ReceiptLine.CANCELED.eq(false))
                .get()!!.firstOrNull()?.get<BigDecimal>("val" as String)
        val sum: BigDecimal? = sumRaw ?: BigDecimal.ZERO
        // Same total, limited to receipts paid in cash; it is stored as the closing's cash payment
        // sum.
        val cashrebateRaw: BigDecimal? =
            receiptManager.store!!.select(ReceiptLine.PRICE.sum().`as`("val"))
                .leftJoin(Receipt::class.java).on(ReceiptLine.RECEIPT_ID.eq(Receipt.ID) as Condition)
                .where(Receipt.PAYMENT_TYPE.eq("cash"))
                .and(Receipt.OPEN.eq(false))
                .and(Receipt.TRAINING.eq(false))
                .and(ReceiptLine.CANCELED.eq(false))
                .and(ReceiptLine.TYPE.ne("CHANGE_IN"))
                .and(ReceiptLine.TYPE.ne("CHANGE_OUT"))
                .and(ReceiptLine.TYPE.ne("CHANGE_START"))
                .and(ReceiptLine.TYPE.ne("CHANGE_DIFF"))
                .and(Receipt.CLOSING_ID.eq(cl.id) as Condition)
                .get()!!.firstOrNull()?.get<BigDecimal>("val" as String)
        val cashrebate = cashrebateRaw ?: BigDecimal.ZERO
        // Sums for normal and training receipts plus the cancellation data go into the JSON
        // together with datamodel 2.
        val sums = sumsForClosing(cl, receiptManager.store!!, false)
        val sumstraining = sumsForClosing(cl, receiptManager.store!!, true)
        val canceled = canceledForClosing(cl, receiptManager.store!!)
        var json: JSONObject = JSONObject()
        json.put("sums", sums)
        json.put("training_sums", sumstraining)
        json.put("canceled", canceled)
        json.put("datamodel", 2)

        // The closing gets the current time and the cashier's id, user id and name; a null cashier
        // makes !! throw before open is set to false.
        cl.datetime = Date()
        cl.first_receipt = firstreceipt
        cl.last_receipt = lastreceipt
        cl.payment_sum = sum
        cl.payment_sum_cash = cashrebate
        cl.cash_counted = amount
        cl.json_data = json.toString()
        cl.cashier_numericid = receiptManager.cashier!!.numericId
        cl.cashier_userid = receiptManager.cashier!!.userId
        cl.cashier_name = receiptManager.cashier!!.name
        cl.open = false
        receiptManager.store!!.update(cl)

        // The current receipt is read again and attached to whatever closing currentClosing
        // returns at this point.
        val cur2 = receiptManager.current
        cur2.receipt.closing = receiptManager.currentClosing
        receiptManager.store!!.update(cur2.receipt)

        // When cash stays in the drawer, the counted amount is booked as a tax-free CHANGE_START
        // line at position 1 on a cash receipt. For example, 150.00 counted gives a 150.00 start
        // line.
        if (!emptyCash) {
            receiptManager.start(cur2.receipt)
            val rl = ReceiptLine()
            rl.receipt = cur2.receipt
            rl.type = "CHANGE_START"
            rl.positionid = 1
            rl.canceled = false
            rl.price = amount
            rl.tax_rate = BigDecimal.ZERO
            rl.tax_value = BigDecimal.ZERO
            rl.sale_text = inittext
            receiptManager!!.store!!.insert(rl)
            cur2.receipt.payment_type = "cash"
            receiptManager.end(cur2.receipt)
        }
        return cl
    }
}
// endregion
